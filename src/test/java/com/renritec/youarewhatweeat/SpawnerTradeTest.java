/*
 * Plays the whole customer cycle against spawners placed at POS, using one world folder per test
 * so that restart() stops and reopens the same save. A spawner spawns a single customer one tick
 * after placement, with request and payment drawn from its pools. An exact offer pays the player
 * and removes the customer, a wrong or short offer only repeats the request, and Items.f_42415_
 * cancels the order. Timers count ticks at 20 per second. After a trade or cancel the next
 * customer waits for the spawner's delay; a customer lost any other way returns within 60 seconds,
 * and the spawner gets a new id. Breaking the block in creative drops an item holding the pools
 * and delay.
 */
package com.renritec.youarewhatweeat;

import static org.junit.jupiter.api.Assertions.*;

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
    private static final BlockPos POS = new BlockPos(3, 64, 0);
    private Path worldDir;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        // Created once per test and reused by restart(), unlike Host.newServer, which picks a new
        // folder on each call.
        worldDir = Files.createTempDirectory(Host.GAME_DIR, "world");
        open();
    }

    private void open() throws Exception {
        server = MinecraftServer.start(worldDir);
        level = Host.overworld(server);
        player = server.join();
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    private void restart() throws Exception {
        stop();
        open();
    }

    private CustomerSpawnerBlockEntity place(ItemStack stack) {
        hold(stack);
        // Using the held stack on the top face of the block below puts the spawner at POS.
        player.useItemOn(POS.m_7918_(0, -1, 0), Direction.UP);
        return spawner();
    }

    private void hold(ItemStack stack) {
        player.m_150109_().m_6836_(0, stack);
    }

    private CustomerSpawnerBlockEntity spawner() {
        return (CustomerSpawnerBlockEntity) level.m_7702_(POS);
    }

    private CustomerNpcEntity customer() {
        // Customers stand at the block centre of POS's column, x 3.5 and z 0.5; this returns null
        // when there is none.
        return (CustomerNpcEntity) level.getEntities().stream().filter(e -> e.getX() == 3.5D && e.getZ() == 0.5D).findFirst().orElse(null);
    }

    private CustomerNpcEntity spawnCustomer() {
        place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        server.tick(1);
        return customer();
    }

    private void rightClick(CustomerNpcEntity customer, ItemStack held) {
        hold(held);
        customer.m_6071_(player, InteractionHand.MAIN_HAND);
    }

    private void trade(CustomerNpcEntity customer) {
        // Offers an exact copy of the request, so the trade succeeds.
        rightClick(customer, customer.getTradeRequest().m_41777_());
    }

    private String chat(int fromEnd) {
        // fromEnd 1 is the last chat line, and 2 is the one before it.
        return player.chat.get(player.chat.size() - fromEnd).getString();
    }

    private static List<String> lines(String key, int count) {
        return IntStream.rangeClosed(1, count).mapToObj(i -> Component.m_237115_(key + i).getString()).toList();
    }

    private static void setPools(CustomerSpawnerBlockEntity spawner, ItemStack request, ItemStack payment) {
        // Matches the menu layout: slot 0 is the first request slot and slot 54 the first payment
        // slot, and 81 slots cover both pools.
        SimpleContainer container = new SimpleContainer(81);
        container.m_6836_(0, request);
        container.m_6836_(54, payment);
        spawner.loadFromMenu(container);
    }

    @Test
    void placedSpawnerFacesThePlayerAndGetsAFreshIdentity() {
        UUID copied = UUID.randomUUID();
        ItemStack stack = new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get());
        CompoundTag blockEntityTag = new CompoundTag();
        blockEntityTag.m_128362_("SpawnerId", copied);
        stack.m_41700_("BlockEntityTag", blockEntityTag);
        // Placing at yaw 90 must give FACING EAST, and the SpawnerId copied in through
        // BlockEntityTag must be replaced by a new one.
        player.m_146922_(90.0F);
        assertNotEquals(copied, place(stack).getSpawnerId());
        assertEquals(Direction.EAST, level.m_8055_(POS).m_61143_(CustomerSpawnerBlock.FACING));
    }

    @Test
    void nextTickSpawnsOneCustomerWithARequestAndPaymentFromThePools() {
        CustomerNpcEntity customer = spawnCustomer();
        // The customer stands one block above the spawner at y 64 and faces north.
        assertEquals(65.0D, customer.getY());
        assertEquals(Direction.NORTH.m_122435_(), customer.getYRot());
        // With untouched pools, the request is one of three items and the payment one of three
        // others.
        assertTrue(List.of(Items.f_42406_, Items.f_42410_, Items.f_42580_).contains(customer.getTradeRequest().getItem()));
        assertTrue(List.of(Items.f_42616_, Items.f_42417_, Items.f_42416_).contains(customer.getTradePayment().getItem()));
        assertEquals(customer.getTradeRequest().getItem(), customer.getDisplayRequest().getItem());
        int skins = SkinManager.getAvailableSkins().size();
        // With no skin files the index is -1; otherwise it is below the skin count.
        assertTrue(skins == 0 ? customer.getSkinIndex() == -1 : customer.getSkinIndex() < skins);
        // After 100 more ticks there is still one customer, so no second one is added while the
        // first is alive.
        server.tick(100);
        assertEquals(1, level.getEntities().stream().filter(e -> e.getX() == 3.5D).count());
    }

    @Test
    void tradeAndCancelPayOrEndTheOrderAndWaitTheRespawnDelay() {
        CustomerNpcEntity customer = spawnCustomer();
        ItemStack request = customer.getTradeRequest();
        ItemStack payment = customer.getTradePayment();
        // A wrong item only repeats the request line in chat.
        rightClick(customer, new ItemStack(Items.f_42398_));
        assertEquals(CustomerNpcEntity.buildRequestLine(request).getString(), chat(1));

        // Offering two more than requested takes exactly the requested count and leaves 2 in hand.
        // The payment lands somewhere in inventory slots 1 to 35.
        rightClick(customer, new ItemStack(request.getItem(), request.m_41613_() + 2));
        assertEquals(2, player.m_21205_().m_41613_());
        assertTrue(IntStream.range(1, 36).anyMatch(i -> player.m_150109_().m_8020_(i).m_41613_() == payment.m_41613_()
                && ItemStack.m_150942_(player.m_150109_().m_8020_(i), payment)));
        // The thanks line, one of four translated lines, comes second to last, followed by the
        // reward line.
        assertTrue(lines("message.youarewhatweeat.customer.thanks.", 4).contains(chat(2)));
        assertEquals("Ваша награда: " + payment.m_41786_().getString() + " x" + payment.m_41613_(), chat(1));
        assertFalse(customer.m_6084_());
        // 60 * 20 = 1200 ticks: at tick 1199 there is still no customer, and at 1200 the next one
        // is there.
        server.tick(60 * 20 - 1);
        assertNull(customer());
        server.tick(1);

        // Two of Items.f_42415_ cancel the order and cost one. The customer leaves at once, and
        // the same 1200-tick wait follows.
        rightClick(customer(), new ItemStack(Items.f_42415_, 2));
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(lines("message.youarewhatweeat.customer.cancel.", 5).contains(chat(1)));
        assertNull(customer());
        server.tick(60 * 20 - 1);
        assertNull(customer());
        server.tick(1);
        assertNotNull(customer());
    }

    @Test
    void unboundCustomerAndCustomerWithoutOrderOnlyAnswer() {
        CustomerNpcEntity stray = ModEntities.CUSTOMER_NPC.get().m_20615_(level);
        // Only the position is set, not the spawner id, so the customer reports that it is not
        // bound.
        stray.setOwnerSpawnerPos(POS);
        stray.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("message.youarewhatweeat.customer.not_bound").getString(), chat(1));

        // With a real spawner's id set the customer is bound, but it was never given an order.
        stray.setOwnerSpawnerId(place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get())).getSpawnerId());
        stray.m_6071_(player, InteractionHand.MAIN_HAND);
        assertEquals(Component.m_237115_("message.youarewhatweeat.customer.no_order").getString(), chat(1));
    }

    @Test
    void customerCannotBeHurtOrPushedAndItsSavedDataKeepsItsOwner() {
        CustomerNpcEntity customer = spawnCustomer();
        // Damage is refused and health stays at 20. The customer also cannot be pushed, has no AI
        // and must be kept persistent.
        assertFalse(customer.m_6469_(new DamageSource(), 5.0F));
        assertEquals(20.0F, customer.getHealth());
        assertFalse(customer.m_6094_());
        assertTrue(customer.isNoAi());
        assertTrue(customer.isPersistenceRequired());

        // Saving and reloading through the entity type keeps the skin and the payment.
        CustomerNpcEntity copy = (CustomerNpcEntity) EntityType.loadEntity(customer.saveWithId(), level);
        assertEquals(customer.getSkinIndex(), copy.getSkinIndex());
        assertTrue(ItemStack.m_150942_(customer.getTradePayment(), copy.getTradePayment()));
    }

    @Test
    void creativeBreakDropsTheSettingsAndPlacingThemGivesANewSpawner() {
        player.setCreative(true);
        CustomerSpawnerBlockEntity spawner = place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get()));
        // Sets a request of 4 Items.f_42398_, a payment of 1 Items.f_42415_ and a 75-second delay
        // before the first customer spawns.
        setPools(spawner, new ItemStack(Items.f_42398_, 4), new ItemStack(Items.f_42415_, 1));
        spawner.setRespawnSeconds(75);
        server.tick(1);
        CustomerNpcEntity customer = customer();

        // Breaking the block in creative removes the customer and drops one item, whose tooltip
        // shows the saved delay.
        player.destroyBlock(POS);
        assertFalse(customer.m_6084_());
        ItemStack drop = level.droppedItems.get(0);
        List<Component> tooltip = new ArrayList<>();
        drop.getItem().m_7373_(drop, level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Сохраняет настройки заказов и наград", "Время спавна: 75 сек."), tooltip.stream().map(Component::getString).toList());

        // The drop restores the delay and pools, but the new spawner gets its own id, and the next
        // tick's customer uses the saved pools.
        assertEquals(75, place(drop).getRespawnSeconds());
        assertNotEquals(spawner.getSpawnerId(), spawner().getSpawnerId());
        server.tick(1);
        assertEquals(Items.f_42398_, customer().getTradeRequest().getItem());
        assertEquals(Items.f_42415_, customer().getTradePayment().getItem());
        // Replacing the block through setBlock also removes its customer.
        level.m_7731_(POS, Blocks.f_50069_.m_49966_(), 3);
        assertNull(customer());
    }

    @Test
    void savedSpawnerKeepsItsStateAndOneThatLostItsCustomerRenews() throws Exception {
        setPools(place(new ItemStack(ModItems.CUSTOMER_SPAWNER_ITEM.get())), new ItemStack(Items.f_42398_, 4), new ItemStack(Items.f_42415_, 1));
        spawner().setRespawnSeconds(75);
        server.tick(1);
        UUID id = spawner().getSpawnerId();
        UUID customer = spawner().getCurrentNpcUuid();

        restart();
        // After a restart the id, the current customer's UUID and the 75-second delay are all
        // kept.
        server.tick(5);
        assertEquals(id, spawner().getSpawnerId());
        assertEquals(customer, spawner().getCurrentNpcUuid());
        assertEquals(75, spawner().getRespawnSeconds());
        trade(customer());
        server.tick(1);

        restart();
        // The wait carries across the restart: 1 tick after the trade, then 75 * 20 - 2 = 1498
        // ticks with no customer, and tick 1500 brings one back.
        server.tick(75 * 20 - 2);
        assertNull(customer());
        server.tick(1);
        assertEquals(Items.f_42398_, customer().getTradeRequest().getItem());
        // Discarding the customer, instead of trading with it, makes this a lost customer.
        customer().m_146870_();

        restart();
        server.tick(2);
        // After the restart, a spawner that lost its customer has a new id and no customer. It
        // gets one within 60 * 20 ticks, even though its delay is 75 seconds.
        assertNotEquals(id, spawner().getSpawnerId());
        assertNull(customer());
        server.tick(60 * 20);
        assertNotNull(customer());
    }

    @Test
    void respawnDelayAboveSixtySecondsIsKeptAndALostCustomerReturnsWithinSixty() {
        CustomerNpcEntity customer = spawnCustomer();
        spawner().setRespawnSeconds(120);
        trade(customer);
        // At 61 * 20 = 1220 ticks after the trade there is still no customer, so the 120-second
        // delay is not cut to 60. By 2420 ticks one is there.
        server.tick(61 * 20);
        assertNull(customer());
        server.tick(60 * 20);
        // A discarded customer is gone on the next tick and back within 1200 ticks.
        customer().m_146870_();
        server.tick(1);
        assertNull(customer());
        server.tick(60 * 20);
        assertNotNull(customer());
    }

    @Test
    void tooFewOrOtherTagsOnlyRepeatTheRequest() {
        CustomerNpcEntity customer = spawnCustomer();
        ItemStack request = customer.getTradeRequest();
        // Offering one too few takes nothing from the hand and repeats the request.
        rightClick(customer, new ItemStack(request.getItem(), request.m_41613_() - 1));
        assertEquals(request.m_41613_() - 1, player.m_21205_().m_41613_());
        assertEquals(CustomerNpcEntity.buildRequestLine(request).getString(), chat(1));

        ItemStack tagged = request.m_41777_();
        // Adding a display tag to an exact copy makes the stacks differ, so nothing is taken and
        // the customer stays.
        tagged.m_41700_("display", new CompoundTag());
        rightClick(customer, tagged);
        assertEquals(request.m_41613_(), tagged.m_41613_());
        assertTrue(customer.m_6084_());
    }
}
