package com.renritec.youarewhatweeat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renritec.youarewhatweeat.block.CustomerSpawnerBlock;
import com.renritec.youarewhatweeat.block.entity.CustomerSpawnerBlockEntity;
import com.renritec.youarewhatweeat.entity.CustomerNpcEntity;
import com.renritec.youarewhatweeat.entity.ModEntities;
import com.renritec.youarewhatweeat.item.ModItems;
import com.renritec.youarewhatweeat.skin.SkinManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnerTradeTest {
    private Path worldDir;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        worldDir = Files.createTempDirectory(Host.GAME_DIR, "world");
        server = MinecraftServer.start(worldDir);
        level = Host.overworld(server);
        player = server.join();
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    private void restart() throws Exception {
        server.stop();
        server = MinecraftServer.start(worldDir);
        level = Host.overworld(server);
        player = server.join();
    }

    private BlockPos place(ItemStack stack) {
        hold(stack);
        player.useItemOn(new BlockPos(3, 63, 0), Direction.UP);
        return new BlockPos(3, 64, 0);
    }

    private void hold(ItemStack stack) {
        player.m_150109_().m_6836_(0, stack);
    }

    private CustomerSpawnerBlockEntity spawner(BlockPos pos) {
        return (CustomerSpawnerBlockEntity) level.m_7702_(pos);
    }

    private CustomerNpcEntity customer(BlockPos pos) {
        return (CustomerNpcEntity) level.getEntities().stream()
                .filter(e -> e instanceof CustomerNpcEntity && e.getX() == pos.m_123341_() + 0.5D && e.getZ() == pos.m_123343_() + 0.5D)
                .findFirst().orElse(null);
    }

    private String chat(int fromEnd) {
        return player.chat.get(player.chat.size() - fromEnd).getString();
    }

    private static List<String> lines(String key, int count) {
        return IntStream.rangeClosed(1, count).mapToObj(i -> Component.m_237115_(key + i).getString()).toList();
    }

    private static void setPools(CustomerSpawnerBlockEntity spawner, ItemStack request, ItemStack payment) {
        SimpleContainer container = new SimpleContainer(81);
        container.m_6836_(0, request);
        container.m_6836_(54, payment);
        spawner.loadFromMenu(container);
    }

    private BlockPos spawnedCustomerSpawner() {
        BlockPos pos = place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        server.tick(1);
        return pos;
    }

    private void trade(CustomerNpcEntity customer) {
        ItemStack request = customer.getTradeRequest();
        hold(new ItemStack(request.getItem(), request.m_41613_()));
        customer.m_6071_(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void placedSpawnerFacesThePlayerAndGetsAFreshIdentity() {
        UUID copied = UUID.randomUUID();
        ItemStack stack = new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get());
        CompoundTag blockEntityTag = new CompoundTag();
        blockEntityTag.m_128362_("SpawnerId", copied);
        stack.m_41700_("BlockEntityTag", blockEntityTag);
        player.m_146922_(90.0F);
        BlockPos pos = place(stack);
        assertEquals(Direction.EAST, level.getBlockState(pos).m_61143_(CustomerSpawnerBlock.FACING));
        assertNotEquals(copied, spawner(pos).getSpawnerId());
    }

    @Test
    void nextTickSpawnsOneCustomerWithARequestAndPaymentFromThePools() {
        BlockPos pos = spawnedCustomerSpawner();
        CustomerNpcEntity customer = customer(pos);
        assertEquals(pos.m_123342_() + 1.0D, customer.getY());
        assertEquals(Direction.NORTH.m_122435_(), customer.getYRot());
        assertTrue(List.of(Items.f_42406_, Items.f_42410_, Items.f_42580_).contains(customer.getTradeRequest().getItem()));
        assertTrue(List.of(Items.f_42616_, Items.f_42417_, Items.f_42416_).contains(customer.getTradePayment().getItem()));
        assertEquals(customer.getTradeRequest().getItem(), customer.getDisplayRequest().getItem());
        int skins = SkinManager.getAvailableSkins().size();
        assertTrue(skins == 0 ? customer.getSkinIndex() == -1 : customer.getSkinIndex() < skins);
        server.tick(100);
        assertEquals(1, level.getEntities().stream().filter(e -> e.getX() == 3.5D).count());
    }

    @Test
    void tradeAndCancelPayOrEndTheOrderAndWaitTheRespawnDelay() {
        BlockPos pos = spawnedCustomerSpawner();
        CustomerNpcEntity customer = customer(pos);
        ItemStack request = customer.getTradeRequest();
        ItemStack payment = customer.getTradePayment();
        hold(new ItemStack(Items.f_42398_));
        customer.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(CustomerNpcEntity.buildRequestLine(request).getString(), chat(1));

        hold(new ItemStack(request.getItem(), request.m_41613_() + 2));
        customer.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(2, player.m_21205_().m_41613_());
        assertTrue(IntStream.range(0, 36).anyMatch(i -> ItemStack.m_150942_(player.m_150109_().m_8020_(i), payment)
                && player.m_150109_().m_8020_(i).m_41613_() == payment.m_41613_()));
        assertTrue(lines("message.youarewhatweeat.customer.thanks.", 4).contains(chat(2)));
        assertEquals("Ваша награда: " + payment.m_41786_().getString() + " x" + payment.m_41613_(), chat(1));
        assertFalse(customer.m_6084_());
        server.tick(60 * 20 - 1);
        assertNull(customer(pos));
        server.tick(1);
        CustomerNpcEntity next = customer(pos);

        hold(new ItemStack(Items.f_42415_, 2));
        next.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(lines("message.youarewhatweeat.customer.cancel.", 5).contains(chat(1)));
        assertNull(customer(pos));
        server.tick(60 * 20 - 1);
        assertNull(customer(pos));
        server.tick(1);
        assertNotNull(customer(pos));
    }

    @Test
    void unboundCustomerAndCustomerWithoutOrderOnlyAnswer() {
        CustomerNpcEntity stray = ModEntities.CUSTOMER_NPC.get().m_20615_(level);
        stray.setOwnerSpawnerPos(new BlockPos(100, 64, 100));
        stray.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("message.youarewhatweeat.customer.not_bound").getString(), chat(1));

        BlockPos pos = place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        CustomerNpcEntity idle = ModEntities.CUSTOMER_NPC.get().m_20615_(level);
        idle.setOwnerSpawnerPos(pos);
        idle.setOwnerSpawnerId(spawner(pos).getSpawnerId());
        idle.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("message.youarewhatweeat.customer.no_order").getString(), chat(1));
    }

    @Test
    void customerCannotBeHurtOrPushedAndItsSavedDataKeepsItsOwner() {
        BlockPos pos = spawnedCustomerSpawner();
        CustomerNpcEntity customer = customer(pos);
        assertFalse(customer.m_6469_(new DamageSource(), 5.0F));
        assertEquals(20.0F, customer.getHealth());
        assertFalse(customer.m_6094_());
        assertTrue(customer.isNoAi());
        assertTrue(customer.isPersistenceRequired());

        CustomerNpcEntity copy = (CustomerNpcEntity) EntityType.loadEntity(customer.saveWithId(), level);
        assertEquals(customer.getSkinIndex(), copy.getSkinIndex());
        assertTrue(ItemStack.m_150942_(customer.getTradeRequest(), copy.getTradeRequest()));
        assertTrue(ItemStack.m_150942_(customer.getTradePayment(), copy.getTradePayment()));
        customer.m_146870_();
        level.m_7967_(copy);
        trade(copy);
        assertFalse(copy.m_6084_());
        assertTrue(chat(1).startsWith("Ваша награда: "));
    }

    @Test
    void creativeBreakDropsTheSettingsAndPlacingThemGivesANewSpawner() {
        player.setCreative(true);
        BlockPos pos = place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        setPools(spawner(pos), new ItemStack(Items.f_42398_, 4), new ItemStack(Items.f_42415_, 1));
        spawner(pos).setRespawnSeconds(75);
        UUID oldId = spawner(pos).getSpawnerId();
        server.tick(1);
        CustomerNpcEntity customer = customer(pos);

        player.destroyBlock(pos);
        assertFalse(customer.m_6084_());
        ItemStack drop = level.droppedItems.get(0);
        List<Component> tooltip = new ArrayList<>();
        drop.getItem().m_7373_(drop, level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Сохраняет настройки заказов и наград", "Время спавна: 75 сек."), tooltip.stream().map(Component::getString).toList());

        BlockPos placed = place(drop);
        assertEquals(75, spawner(placed).getRespawnSeconds());
        assertNotEquals(oldId, spawner(placed).getSpawnerId());
        server.tick(1);
        assertEquals(Items.f_42398_, customer(placed).getTradeRequest().getItem());
        assertEquals(Items.f_42415_, customer(placed).getTradePayment().getItem());
        level.m_7731_(placed, Blocks.f_50069_.m_49966_(), 3);
        assertNull(customer(placed));
    }

    @Test
    void savedSpawnerKeepsItsStateAndOneThatLostItsCustomerRenews() throws Exception {
        BlockPos pos = place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        setPools(spawner(pos), new ItemStack(Items.f_42398_, 4), new ItemStack(Items.f_42415_, 1));
        spawner(pos).setRespawnSeconds(75);
        server.tick(1);
        UUID id = spawner(pos).getSpawnerId();
        UUID customer = spawner(pos).getCurrentNpcUuid();

        restart();
        server.tick(5);
        assertEquals(id, spawner(pos).getSpawnerId());
        assertEquals(customer, spawner(pos).getCurrentNpcUuid());
        assertEquals(75, spawner(pos).getRespawnSeconds());
        assertEquals(Items.f_42398_, customer(pos).getTradeRequest().getItem());
        trade(customer(pos));
        server.tick(1);

        restart();
        server.tick(75 * 20 - 2);
        assertNull(customer(pos));
        server.tick(1);
        assertNotNull(customer(pos));
        customer(pos).m_146870_();

        restart();
        server.tick(1);
        assertNotEquals(id, spawner(pos).getSpawnerId());
        assertNull(customer(pos));
        server.tick(60 * 20);
        assertNotNull(customer(pos));
    }

    @Test
    void respawnDelayAboveSixtySecondsIsKept() {
        BlockPos pos = spawnedCustomerSpawner();
        spawner(pos).setRespawnSeconds(120);
        trade(customer(pos));
        server.tick(61 * 20);
        assertNull(customer(pos));
        server.tick(60 * 20);
        assertNotNull(customer(pos));
    }

    @Test
    void tooFewOrOtherTagsOnlyRepeatTheRequest() {
        BlockPos pos = spawnedCustomerSpawner();
        CustomerNpcEntity customer = customer(pos);
        ItemStack request = customer.getTradeRequest();
        hold(new ItemStack(request.getItem(), request.m_41613_() - 1));
        customer.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(request.m_41613_() - 1, player.m_21205_().m_41613_());
        assertEquals(CustomerNpcEntity.buildRequestLine(request).getString(), chat(1));

        ItemStack tagged = new ItemStack(request.getItem(), request.m_41613_());
        tagged.m_41700_("display", new CompoundTag());
        hold(tagged);
        customer.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(request.m_41613_(), tagged.m_41613_());
        assertTrue(customer.m_6084_());
    }

    @Test
    void emptyPoolSpawnsNothingUntilAnItemIsAdded() {
        BlockPos pos = place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        setPools(spawner(pos), new ItemStack(Items.f_42406_, 1), ItemStack.f_41583_);
        server.tick(20);
        assertNull(customer(pos));
        setPools(spawner(pos), new ItemStack(Items.f_42406_, 1), new ItemStack(Items.f_42616_, 1));
        server.tick(1);
        assertNotNull(customer(pos));
    }

    @Test
    void spawnerThatLostItsCustomerGetsANewOneWithinSixtySeconds() {
        BlockPos pos = spawnedCustomerSpawner();
        customer(pos).m_146870_();
        server.tick(1);
        assertNull(customer(pos));
        server.tick(60 * 20);
        assertNotNull(customer(pos));
    }
}
