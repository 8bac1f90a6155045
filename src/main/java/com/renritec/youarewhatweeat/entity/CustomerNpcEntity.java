/*
 * Stationary, undamageable customer mob that asks a player for one item and pays with another. A
 * right-click on the server finds the owning CustomerSpawnerBlockEntity from the stored spawner
 * position and id. It then takes the request and payment from the entity's own synced stacks, or
 * from the spawner when those are empty, and either cancels, completes the trade or repeats the
 * request; both cancel and completion notify the spawner and remove the NPC. The stacks and the
 * skin index live in synced entity data and are saved to NBT together with the spawner link.
 */
package com.renritec.youarewhatweeat.entity;

import com.renritec.youarewhatweeat.block.entity.CustomerSpawnerBlockEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CustomerNpcEntity extends Mob {
    /**
     * Synced slots that clients can read; each gets its default in m_8097_, which must define
     * every accessor before any get or set.
     */
    private static final EntityDataAccessor<ItemStack> DISPLAY_REQUEST =
            SynchedEntityData.m_135353_(CustomerNpcEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> TRADE_REQUEST =
            SynchedEntityData.m_135353_(CustomerNpcEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<ItemStack> TRADE_PAYMENT =
            SynchedEntityData.m_135353_(CustomerNpcEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Integer> SKIN_INDEX =
            SynchedEntityData.m_135353_(CustomerNpcEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Translation keys for chat lines; one key is drawn at random for each thank-you or cancel
     * message.
     */
    private static final String[] THANK_YOU_LINE_KEYS = new String[] {
            "message.youarewhatweeat.customer.thanks.1",
            "message.youarewhatweeat.customer.thanks.2",
            "message.youarewhatweeat.customer.thanks.3",
            "message.youarewhatweeat.customer.thanks.4"
    };
    private static final String[] CANCEL_LINE_KEYS = new String[] {
            "message.youarewhatweeat.customer.cancel.1",
            "message.youarewhatweeat.customer.cancel.2",
            "message.youarewhatweeat.customer.cancel.3",
            "message.youarewhatweeat.customer.cancel.4",
            "message.youarewhatweeat.customer.cancel.5"
    };

    /**
     * Link to the owning spawner, filled through the setters below and persisted in NBT; either
     * value may be null, and both are passed to findForNpc together with this NPC's own UUID.
     */
    @Nullable private UUID ownerSpawnerId;
    @Nullable private BlockPos ownerSpawnerPos;

    public CustomerNpcEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
        // With no AI the mob does not move or look around on its own, and persistence keeps it
        // from despawning when players are far away.
        this.m_21557_(true);
        this.m_21530_();
    }

    /**
     * Health 20, follow range 16 and movement speed 0, which backs up the disabled AI in keeping
     * the mob in place.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    public void setOwnerSpawnerId(@Nullable UUID ownerSpawnerId) {
        this.ownerSpawnerId = ownerSpawnerId;
    }

    public void setOwnerSpawnerPos(@Nullable BlockPos ownerSpawnerPos) {
        this.ownerSpawnerPos = ownerSpawnerPos;
    }

    public ItemStack getDisplayRequest() {
        return this.f_19804_.m_135370_(DISPLAY_REQUEST);
    }

    /**
     * Setters store a copy, so later changes to the caller's stack cannot alter the synced value.
     */
    public void setDisplayRequest(ItemStack stack) {
        this.f_19804_.m_135381_(DISPLAY_REQUEST, stack.m_41777_());
    }

    public ItemStack getTradeRequest() {
        return this.f_19804_.m_135370_(TRADE_REQUEST);
    }

    public void setTradeRequest(ItemStack stack) {
        this.f_19804_.m_135381_(TRADE_REQUEST, stack.m_41777_());
    }

    public ItemStack getTradePayment() {
        return this.f_19804_.m_135370_(TRADE_PAYMENT);
    }

    public void setTradePayment(ItemStack stack) {
        this.f_19804_.m_135381_(TRADE_PAYMENT, stack.m_41777_());
    }

    public int getSkinIndex() {
        return this.f_19804_.m_135370_(SKIN_INDEX);
    }

    public void setSkinIndex(int skinIndex) {
        this.f_19804_.m_135381_(SKIN_INDEX, skinIndex);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Clients return SUCCESS at once, while the spawner lookup, messages and item changes all
        // happen on the server.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }

        CustomerSpawnerBlockEntity spawner =
                CustomerSpawnerBlockEntity.findForNpc(serverLevel, this.ownerSpawnerPos, this.ownerSpawnerId, this.m_20148_());
        // Null when no spawner matches; the player is then told the NPC is unbound and nothing
        // else changes.
        if (spawner == null) {
            player.m_213846_(Component.m_237115_("message.youarewhatweeat.customer.not_bound"));
            return InteractionResult.CONSUME;
        }

        ItemStack heldStack = player.m_21120_(hand);
        ItemStack request = this.getTradeRequest();
        ItemStack payment = this.getTradePayment();
        // Per-NPC stacks take priority; an empty one falls back to the spawner's current order or
        // payment.
        if (request.m_41619_()) {
            request = spawner.getCurrentRequest();
        }
        if (payment.m_41619_()) {
            payment = spawner.getCurrentPayment();
        }

        if (request.m_41619_()) {
            player.m_213846_(Component.m_237115_("message.youarewhatweeat.customer.no_order"));
            return InteractionResult.CONSUME;
        }

        // Cancel is checked before the trade, so holding the cancel item always cancels, even when
        // the request is that same item; one item is used up, the spawner is told, and the NPC is
        // removed.
        if (!heldStack.m_41619_() && heldStack.m_150930_(Items.f_42415_)) {
            heldStack.m_41774_(1);
            player.m_213846_(this.getRandomCancelLine(serverLevel.m_213780_()));
            spawner.onTradeCancelled();
            this.m_146870_();
            return InteractionResult.CONSUME;
        }

        // Requires the same item and tags and at least the requested count: holding 5 against a
        // request of 3 passes and leaves 2, while holding 2 fails and only repeats the request.
        if (!heldStack.m_41619_()
                && ItemStack.m_150942_(heldStack, request)
                && heldStack.m_41613_() >= request.m_41613_()) {
            heldStack.m_41774_(request.m_41613_());
            // A copy is handed over so the inventory never shares the NPC's or spawner's payment
            // stack, and the reward line then reads the name and count from the unchanged
            // original.
            player.m_150109_().m_150079_(payment.m_41777_());
            player.m_213846_(this.getRandomThankYouLine(serverLevel.m_213780_()));
            player.m_213846_(Component.m_237110_(
                    "message.youarewhatweeat.customer.reward",
                    payment.m_41786_(),
                    payment.m_41613_()));
            spawner.onTradeCompleted();
            this.m_146870_();
            return InteractionResult.CONSUME;
        }

        player.m_213846_(buildRequestLine(request));
        return InteractionResult.CONSUME;
    }

    /**
     * Static so that other code can show the same line; the key receives the item's display name
     * and the stack count as its two arguments.
     */
    public static Component buildRequestLine(ItemStack request) {
        return Component.m_237110_(
                "message.youarewhatweeat.customer.request",
                request.m_41786_(),
                request.m_41613_());
    }

    private Component getRandomThankYouLine(RandomSource random) {
        // nextInt over the array length gives an index from 0 to length minus 1, so each of the
        // four keys is equally likely.
        return Component.m_237115_(THANK_YOU_LINE_KEYS[random.m_188503_(THANK_YOU_LINE_KEYS.length)]);
    }

    private Component getRandomCancelLine(RandomSource random) {
        return Component.m_237115_(CANCEL_LINE_KEYS[random.m_188503_(CANCEL_LINE_KEYS.length)]);
    }

    /**
     * Damage of every source is rejected here, so hurt never reports a hit taken.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Not pushable, so other entities cannot shove it off its spot.
     */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DISPLAY_REQUEST, ItemStack.f_41583_);
        this.f_19804_.m_135372_(TRADE_REQUEST, ItemStack.f_41583_);
        this.f_19804_.m_135372_(TRADE_PAYMENT, ItemStack.f_41583_);
        // The skin index stays -1 until setSkinIndex is called or a save is loaded.
        this.f_19804_.m_135372_(SKIN_INDEX, -1);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Null links and empty stacks are skipped, and loading then leaves those fields at their
        // defaults; the skin index is always written.
        super.m_7380_(tag);
        if (this.ownerSpawnerId != null) {
            tag.m_128362_("OwnerSpawnerId", this.ownerSpawnerId);
        }
        if (this.ownerSpawnerPos != null) {
            tag.m_128405_("OwnerSpawnerX", this.ownerSpawnerPos.m_123341_());
            tag.m_128405_("OwnerSpawnerY", this.ownerSpawnerPos.m_123342_());
            tag.m_128405_("OwnerSpawnerZ", this.ownerSpawnerPos.m_123343_());
        }
        if (!this.getDisplayRequest().m_41619_()) {
            tag.m_128365_("DisplayRequest", this.getDisplayRequest().m_41739_(new CompoundTag()));
        }
        if (!this.getTradeRequest().m_41619_()) {
            tag.m_128365_("TradeRequest", this.getTradeRequest().m_41739_(new CompoundTag()));
        }
        if (!this.getTradePayment().m_41619_()) {
            tag.m_128365_("TradePayment", this.getTradePayment().m_41739_(new CompoundTag()));
        }
        tag.m_128405_("SkinIndex", this.getSkinIndex());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerSpawnerId")) {
            this.ownerSpawnerId = tag.m_128342_("OwnerSpawnerId");
        }
        // The position is restored only when all three coordinates are present, so a partial save
        // never yields a position filled in with zeros.
        if (tag.m_128441_("OwnerSpawnerX") && tag.m_128441_("OwnerSpawnerY") && tag.m_128441_("OwnerSpawnerZ")) {
            this.ownerSpawnerPos = new BlockPos(
                    tag.m_128451_("OwnerSpawnerX"),
                    tag.m_128451_("OwnerSpawnerY"),
                    tag.m_128451_("OwnerSpawnerZ"));
        }
        if (tag.m_128441_("DisplayRequest")) {
            this.setDisplayRequest(ItemStack.m_41712_(tag.m_128469_("DisplayRequest")));
        }
        if (tag.m_128441_("TradeRequest")) {
            this.setTradeRequest(ItemStack.m_41712_(tag.m_128469_("TradeRequest")));
        }
        if (tag.m_128441_("TradePayment")) {
            this.setTradePayment(ItemStack.m_41712_(tag.m_128469_("TradePayment")));
        }
        // Read without a presence check: a tag lacking SkinIndex yields 0, not the -1 default.
        this.setSkinIndex(tag.m_128451_("SkinIndex"));
    }
}
