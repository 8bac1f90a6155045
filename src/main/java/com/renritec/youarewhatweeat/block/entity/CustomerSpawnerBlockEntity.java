/*
 * Keeps a customer spawner's trade pools and spawn timer, and on the server brings out one
 * customer NPC at a time. It waits for that NPC to finish or vanish before scheduling the next.
 * Each server tick first checks the saved NPC UUID against the live level, then spawns once game
 * time reaches nextSpawnGameTime. Trade callbacks, clearCurrentNpc and ensureUniqueSpawnerIdentity
 * reset that timer from outside. An NPC finds its spawner again through findForNpc, using its
 * stored position plus either the spawner id or its own UUID. The pools are edited through a
 * container whose first 54 slots hold requests and the next 27 hold payments, and all of this
 * state is saved in block entity NBT.
 */
package com.renritec.youarewhatweeat.block.entity;

import com.renritec.youarewhatweeat.ModConfigData;
import com.renritec.youarewhatweeat.block.CustomerSpawnerBlock;
import com.renritec.youarewhatweeat.block.ModBlockEntities;
import com.renritec.youarewhatweeat.entity.CustomerNpcEntity;
import com.renritec.youarewhatweeat.entity.ModEntities;
import com.renritec.youarewhatweeat.skin.SkinManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CustomerSpawnerBlockEntity extends BlockEntity {
    private static final int DEFAULT_RESPAWN_SECONDS = 60;
    private static final int FORCE_SPAWN_FALLBACK_SECONDS = 60;
    /**
     * Menu layout is 54 request slots (six rows of nine) followed by 27 payment slots, so payment
     * slot i sits at container index 54 + i.
     */
    private static final int REQUEST_SLOTS = 6 * 9;
    private static final int PAYMENT_SLOTS = 3 * 9;

    /**
     * Owner id stored on each spawned NPC; it is replaced when a tracked NPC is found gone after
     * load or when ensureUniqueSpawnerIdentity runs, so an NPC holding an old id can then match
     * only through its UUID in findForNpc.
     */
    private UUID spawnerId = UUID.randomUUID();
    private final NonNullList<ItemStack> requestPool = NonNullList.m_122779_();
    private final NonNullList<ItemStack> paymentPool = NonNullList.m_122779_();
    /**
     * Trade being served now, drawn as a copy from a pool; empty when no trade has been chosen.
     */
    private ItemStack currentRequest = ItemStack.f_41583_;
    private ItemStack currentPayment = ItemStack.f_41583_;
    // Long.MAX_VALUE means an NPC is out and no respawn is scheduled
    private long nextSpawnGameTime = 0;
    private int respawnSeconds = DEFAULT_RESPAWN_SECONDS;
    @Nullable
    private UUID currentNpcUuid;
    /**
     * Not saved, so every freshly loaded instance runs the post-load check once.
     */
    private boolean initializedInWorld = false;

    public CustomerSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CUSTOMER_SPAWNER.get(), pos, state);
        bootstrapDefaults();
    }

    /**
     * Seeds three default stacks into any empty pool and repairs a non-positive delay; the demo
     * draw calls it first so its random picks never index an empty list.
     */
    private void bootstrapDefaults() {
        if (requestPool.isEmpty()) {
            requestPool.add(new ItemStack(Items.f_42406_, 3));
            requestPool.add(new ItemStack(Items.f_42410_, 5));
            requestPool.add(new ItemStack(Items.f_42580_, 2));
        }
        if (paymentPool.isEmpty()) {
            paymentPool.add(new ItemStack(Items.f_42616_, 2));
            paymentPool.add(new ItemStack(Items.f_42417_, 1));
            paymentPool.add(new ItemStack(Items.f_42416_, 3));
        }
        if (respawnSeconds <= 0) {
            respawnSeconds = DEFAULT_RESPAWN_SECONDS;
        }
    }

    // Pulls the next spawn forward to at most the fallback delay from now
    private void scheduleForcedRespawn(ServerLevel level) {
        // Game time counts 20 ticks per second, so the fallback is 1200 ticks; at time 5000 the
        // spawn moves to 6200 unless it was already earlier.
        long fallbackTime = level.m_46467_() + (FORCE_SPAWN_FALLBACK_SECONDS * 20L);
        if (nextSpawnGameTime == Long.MAX_VALUE || nextSpawnGameTime > fallbackTime) {
            nextSpawnGameTime = fallbackTime;
            m_6596_();
        }
    }

    /**
     * Runs once per loaded instance, on the first server tick that sees the chunk's entities,
     * because the saved NPC UUID can only be checked against a live level.
     */
    private void initializeAfterWorldLoad(ServerLevel level) {
        if (initializedInWorld) {
            return;
        }

        initializedInWorld = true;
        // A saved NPC that is missing or dead frees the spawner: its trade is dropped, a respawn
        // is scheduled and the id changes, so that NPC no longer matches by spawner id if it turns
        // up again.
        if (currentNpcUuid != null) {
            Entity entity = level.m_8791_(currentNpcUuid);
            if (entity == null || !entity.m_6084_()) {
                currentNpcUuid = null;
                currentRequest = ItemStack.f_41583_;
                currentPayment = ItemStack.f_41583_;
                scheduleForcedRespawn(level);
                spawnerId = UUID.randomUUID();
                m_6596_();
            }
        } else {
            // Untracked but still parked at Long.MAX_VALUE: the same reset keeps the spawner from
            // waiting forever.
            if (nextSpawnGameTime == Long.MAX_VALUE) {
                currentRequest = ItemStack.f_41583_;
                currentPayment = ItemStack.f_41583_;
                scheduleForcedRespawn(level);
                spawnerId = UUID.randomUUID();
                m_6596_();
            }
        }
    }

    /**
     * Called every tick while no NPC is tracked; only a spawner still marked as waiting on an NPC
     * has its current trade cleared and its next spawn pulled within the fallback delay, so a
     * scheduled respawn keeps its full delay.
     */
    private void recoverSpawnState(ServerLevel level) {
        if (currentNpcUuid != null) {
            return;
        }

        if (nextSpawnGameTime == Long.MAX_VALUE) {
            currentRequest = ItemStack.f_41583_;
            currentPayment = ItemStack.f_41583_;
            scheduleForcedRespawn(level);
        }
        m_6596_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CustomerSpawnerBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Entities load after their chunk, so a tracked NPC is not looked up before they are in.
        if (blockEntity.currentNpcUuid != null && !serverLevel.m_143319_(new ChunkPos(pos).m_45588_())) {
            return;
        }
        blockEntity.initializeAfterWorldLoad(serverLevel);

        // A living NPC keeps the spawner idle; otherwise the tracking is dropped and the waiting
        // state recovered.
        if (blockEntity.currentNpcUuid != null) {
            Entity entity = serverLevel.m_8791_(blockEntity.currentNpcUuid);
            if (entity != null && entity.m_6084_()) {
                return;
            }
            blockEntity.currentNpcUuid = null;
            blockEntity.recoverSpawnState(serverLevel);
        }

        // Runs even after the NPC branch above already ran it; with no NPC out and a finite spawn
        // time it leaves that time alone, so a second call changes nothing.
        blockEntity.recoverSpawnState(serverLevel);

        // A timer of 0, as after ensureUniqueSpawnerIdentity or a load without that key, makes the
        // first tick that gets here spawn at once.
        if (serverLevel.m_46467_() < blockEntity.nextSpawnGameTime) {
            return;
        }

        blockEntity.spawnCustomer(serverLevel);
    }

    private void spawnCustomer(ServerLevel level) {
        // The timer is left unchanged, so this check repeats every tick until both pools hold
        // something.
        if (requestPool.isEmpty() || paymentPool.isEmpty()) {
            return;
        }

        RandomSource random = level.m_213780_();
        // Copies keep later edits to the pools from altering the drawn trade.
        currentRequest = requestPool.get(random.m_188503_(requestPool.size())).m_41777_();
        currentPayment = paymentPool.get(random.m_188503_(paymentPool.size())).m_41777_();

        // If no instance is created, the trade just drawn stays set but nothing is tracked, so the
        // next tick draws and tries again.
        CustomerNpcEntity npc = ModEntities.CUSTOMER_NPC.get().m_20615_(level);
        if (npc == null) {
            return;
        }

        float yaw = getSpawnYaw();
        // Centres the NPC on the block's top face.
        npc.m_6034_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 1.0D, f_58858_.m_123343_() + 0.5D);
        // View, head and body rotation all take the block's facing, so the customer faces out the
        // front.
        npc.m_146922_(yaw);
        npc.m_5616_(yaw);
        npc.m_5618_(yaw);
        npc.setOwnerSpawnerId(spawnerId);
        npc.setOwnerSpawnerPos(f_58858_);
        npc.setDisplayRequest(currentRequest);
        npc.setTradeRequest(currentRequest);
        npc.setTradePayment(currentPayment);
        // The index is -1 when no skins are available.
        npc.setSkinIndex(selectSkinIndex(random));

        level.m_7967_(npc);
        // From here the tick waits on this entity rather than on the clock.
        currentNpcUuid = npc.m_20148_();
        nextSpawnGameTime = Long.MAX_VALUE;
        m_6596_();
    }

    private float getSpawnYaw() {
        // Falls back to south when the block state has no FACING property.
        Direction direction = m_58900_().m_61138_(CustomerSpawnerBlock.FACING)
                ? m_58900_().m_61143_(CustomerSpawnerBlock.FACING)
                : Direction.SOUTH;
        return direction.m_122435_();
    }

    private int selectSkinIndex(RandomSource random) {
        int skinCount = SkinManager.getAvailableSkins().size();
        if (skinCount <= 0) {
            return -1;
        }
        return random.m_188503_(skinCount);
    }

    public void onTradeCompleted() {
        if (f_58857_ != null) {
            // The full delay runs from now: 60 seconds at time 1000 gives a spawn at 2200.
            nextSpawnGameTime = f_58857_.m_46467_() + getRespawnSeconds() * 20L;
        }
        currentNpcUuid = null;
        m_6596_();
    }

    /**
     * Scheduled like a completed trade; the current request and payment stay until the next spawn
     * replaces them.
     */
    public void onTradeCancelled() {
        if (f_58857_ != null) {
            nextSpawnGameTime = f_58857_.m_46467_() + getRespawnSeconds() * 20L;
        }
        currentNpcUuid = null;
        m_6596_();
    }

    public void copyToMenu(Container container) {
        // Every slot is written, with empty stacks past the pool size, so nothing from an earlier
        // fill lingers; pool entries beyond the slot count are not shown.
        for (int i = 0; i < REQUEST_SLOTS; i++) {
            container.m_6836_(i, i < requestPool.size() ? requestPool.get(i).m_41777_() : ItemStack.f_41583_);
        }
        for (int i = 0; i < PAYMENT_SLOTS; i++) {
            container.m_6836_(REQUEST_SLOTS + i, i < paymentPool.size() ? paymentPool.get(i).m_41777_() : ItemStack.f_41583_);
        }
    }

    /**
     * Rebuilds both pools from the container and skips empty slots, so the pools stay compact;
     * duplicate stacks stay separate entries, which weights the random draw toward them.
     */
    public void loadFromMenu(Container container) {
        requestPool.clear();
        paymentPool.clear();
        for (int i = 0; i < REQUEST_SLOTS; i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                requestPool.add(stack.m_41777_());
            }
        }
        for (int i = 0; i < PAYMENT_SLOTS; i++) {
            ItemStack stack = container.m_8020_(REQUEST_SLOTS + i);
            if (!stack.m_41619_()) {
                paymentPool.add(stack.m_41777_());
            }
        }
        // The current trade is cleared only when its pool is now empty; a trade missing from the
        // new pool stays in place.
        if (requestPool.isEmpty()) {
            currentRequest = ItemStack.f_41583_;
        }
        if (paymentPool.isEmpty()) {
            currentPayment = ItemStack.f_41583_;
        }
        m_6596_();
    }

    public int getRespawnSeconds() {
        // A non-positive value, which load can copy from the config, becomes the config value if
        // that is positive, else 60 seconds.
        if (respawnSeconds <= 0) {
            respawnSeconds = ModConfigData.respawnSeconds > 0 ? ModConfigData.respawnSeconds : DEFAULT_RESPAWN_SECONDS;
        }
        return respawnSeconds;
    }

    public void setRespawnSeconds(int respawnSeconds) {
        // Clamped to at least one second; flag 3 pushes the block update to clients and
        // neighbours, on the server side only.
        this.respawnSeconds = Math.max(1, respawnSeconds);
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public void adjustRespawnSeconds(int delta) {
        // With 1 and a delta of -5 the sum is -4, which setRespawnSeconds raises to 1.
        setRespawnSeconds(getRespawnSeconds() + delta);
    }

    /**
     * Draws a fresh request and payment without spawning and reports them to the player; the
     * tracked NPC and the timer stay untouched.
     */
    public void cycleDemoConfiguration(Player player) {
        bootstrapDefaults();

        RandomSource random = player.m_9236_().m_213780_();
        currentRequest = requestPool.get(random.m_188503_(requestPool.size())).m_41777_();
        currentPayment = paymentPool.get(random.m_188503_(paymentPool.size())).m_41777_();
        m_6596_();
        player.m_213846_(Component.m_237113_("Демо-настройка: запрос " + currentRequest.m_41786_().getString()
                + " x" + currentRequest.m_41613_() + ", оплата " + currentPayment.m_41786_().getString()
                + " x" + currentPayment.m_41613_()));
    }

    public void showStatus(Player player) {
        String requestText = currentRequest.m_41619_() ? "нет" : currentRequest.m_41786_().getString() + " x"
                + currentRequest.m_41613_();
        player.m_213846_(Component.m_237113_("Спавнер заказчика. Просьба: " + requestText + ", награда скрыта до обмена. Время нового NPC: "
                + getRespawnSeconds() + " сек."));
    }

    /**
     * On the server the fallback delay applies; elsewhere only a parked timer is set, to the full
     * respawn delay.
     */
    public void clearCurrentNpc() {
        currentNpcUuid = null;
        if (f_58857_ instanceof ServerLevel serverLevel) {
            scheduleForcedRespawn(serverLevel);
        } else {
            if (nextSpawnGameTime == Long.MAX_VALUE && f_58857_ != null) {
                nextSpawnGameTime = f_58857_.m_46467_() + getRespawnSeconds() * 20L;
            }
        }
        m_6596_();
    }

    @Nullable
    public UUID getCurrentNpcUuid() {
        return currentNpcUuid;
    }

    /**
     * Holds the pools, delay and current trade but no spawner id, timer or NPC UUID, so loading
     * this tag alone gives a random id, a zero timer and no tracked NPC.
     */
    public CompoundTag createItemBlockEntityTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("RespawnSeconds", getRespawnSeconds());
        tag.m_128365_("RequestPool", saveItemList(requestPool));
        tag.m_128365_("PaymentPool", saveItemList(paymentPool));
        if (!currentRequest.m_41619_()) {
            tag.m_128365_("CurrentRequest", currentRequest.m_41739_(new CompoundTag()));
        }
        if (!currentPayment.m_41619_()) {
            tag.m_128365_("CurrentPayment", currentPayment.m_41739_(new CompoundTag()));
        }
        return tag;
    }

    public UUID getSpawnerId() {
        return spawnerId;
    }

    public ItemStack getCurrentRequest() {
        return currentRequest;
    }

    public ItemStack getCurrentPayment() {
        return currentPayment;
    }

    @Nullable
    public static CustomerSpawnerBlockEntity findForNpc(ServerLevel level, @Nullable BlockPos spawnerPos, @Nullable UUID ownerSpawnerId, UUID npcUuid) {
        // Returns the spawner only when the block at the stored position is a spawner and either
        // its id equals the owner id or it tracks this NPC's UUID.
        if (spawnerPos == null) {
            return null;
        }

        BlockEntity blockEntity = level.m_7702_(spawnerPos);
        if (!(blockEntity instanceof CustomerSpawnerBlockEntity spawner)) {
            return null;
        }

        // Either match is enough, so an NPC still tracked by UUID finds a spawner whose id has
        // since changed.
        boolean sameSpawner = ownerSpawnerId != null && ownerSpawnerId.equals(spawner.getSpawnerId());
        boolean sameNpc = npcUuid.equals(spawner.currentNpcUuid);
        if (!sameSpawner && !sameNpc) {
            return null;
        }
        return spawner;
    }

    /**
     * Unlinks the spawner under a new id so it is ready to spawn; initializedInWorld is set so the
     * post-load check does not run after this reset.
     */
    public void ensureUniqueSpawnerIdentity() {
        if (!(f_58857_ instanceof ServerLevel)) {
            return;
        }

        initializedInWorld = true;
        currentNpcUuid = null;
        currentRequest = ItemStack.f_41583_;
        currentPayment = ItemStack.f_41583_;
        // A finite timer is kept, but a parked one becomes 0, so a spawn is due at once.
        if (nextSpawnGameTime == Long.MAX_VALUE) {
            nextSpawnGameTime = 0L;
        }
        spawnerId = UUID.randomUUID();
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128362_("SpawnerId", spawnerId);
        // Saved as is, Long.MAX_VALUE included, which the post-load check relies on to find a
        // spawner left waiting.
        tag.m_128356_("NextSpawnGameTime", nextSpawnGameTime);
        tag.m_128405_("RespawnSeconds", getRespawnSeconds());
        if (currentNpcUuid != null) {
            tag.m_128362_("CurrentNpcUuid", currentNpcUuid);
        }
        if (!currentRequest.m_41619_()) {
            tag.m_128365_("CurrentRequest", currentRequest.m_41739_(new CompoundTag()));
        }
        if (!currentPayment.m_41619_()) {
            tag.m_128365_("CurrentPayment", currentPayment.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("RequestPool", saveItemList(requestPool));
        tag.m_128365_("PaymentPool", saveItemList(paymentPool));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing id gets a fresh random one.
        spawnerId = tag.m_128403_("SpawnerId") ? tag.m_128342_("SpawnerId") : UUID.randomUUID();
        requestPool.clear();
        paymentPool.clear();
        // Type 10 selects compound entries, which is what saveItemList writes.
        loadItemList(tag.m_128437_("RequestPool", 10), requestPool);
        loadItemList(tag.m_128437_("PaymentPool", 10), paymentPool);
        currentRequest = tag.m_128441_("CurrentRequest") ? ItemStack.m_41712_(tag.m_128469_("CurrentRequest")) : ItemStack.f_41583_;
        currentPayment = tag.m_128441_("CurrentPayment") ? ItemStack.m_41712_(tag.m_128469_("CurrentPayment")) : ItemStack.f_41583_;
        // A missing entry reads as 0, so a spawn is due once the load checks pass.
        nextSpawnGameTime = tag.m_128454_("NextSpawnGameTime");
        // The config value is taken as it stands here; a non-positive one is replaced by
        // bootstrapDefaults below or by getRespawnSeconds.
        respawnSeconds = tag.m_128441_("RespawnSeconds") ? Math.max(1, tag.m_128451_("RespawnSeconds")) : ModConfigData.respawnSeconds;
        currentNpcUuid = tag.m_128403_("CurrentNpcUuid") ? tag.m_128342_("CurrentNpcUuid") : null;
        // Defaults fill only a tag saved without pools, so a pool the owner emptied stays empty.
        if (!tag.m_128441_("RequestPool") || !tag.m_128441_("PaymentPool")) {
            bootstrapDefaults();
        }
    }

    private ListTag saveItemList(List<ItemStack> list) {
        // Each stack, empty ones included, becomes one compound entry, in list order.
        ListTag tag = new ListTag();
        for (ItemStack stack : list) {
            tag.add(stack.m_41739_(new CompoundTag()));
        }
        return tag;
    }

    private void loadItemList(ListTag listTag, List<ItemStack> target) {
        // Entries are appended, so the caller clears the target first.
        for (Tag tag : listTag) {
            target.add(ItemStack.m_41712_((CompoundTag) tag));
        }
    }
}
