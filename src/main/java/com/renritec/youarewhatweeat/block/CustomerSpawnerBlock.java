/*
 * A block with a facing that owns a `CustomerSpawnerBlockEntity` and ties the block's lifetime to
 * the NPC that entity tracks. On placement it stores a facing and, where `f_46443_` is false, asks
 * the block entity to make its identity unique. A player with `m_7500_()` true who holds
 * `Items.f_42398_` opens `CustomerSpawnerMenu` on it, and the same kind of player breaking it gets
 * a drop carrying the block entity's data. Replacing it with a different block discards the
 * tracked NPC and clears its UUID, and a ticker feeds `CustomerSpawnerBlockEntity.serverTick`.
 */
package com.renritec.youarewhatweeat.block;

import com.renritec.youarewhatweeat.block.entity.CustomerSpawnerBlockEntity;
import com.renritec.youarewhatweeat.menu.CustomerSpawnerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class CustomerSpawnerBlock extends BaseEntityBlock implements EntityBlock {
    /**
     * `FACING` is the only property this block adds to its state definition (see `m_7926_`).
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public CustomerSpawnerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The registered default faces `NORTH`; `m_5573_` starts from `m_49966_()` and overwrites
        // that facing.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public RenderShape m_7514_(BlockState blockState) {
        return RenderShape.MODEL;
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing comes from the placement context's `m_8125_()` direction passed through
        // `m_122424_()`.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // `FACING` must be declared here for the `m_61124_` calls in this class to accept it.
        builder.m_61104_(FACING);
    }

    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is expressed as a `Rotation` computed from the current `FACING` and applied
        // through `m_60717_`.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    public InteractionResult m_6227_(
        BlockState state,
        Level level,
        BlockPos pos,
        Player player,
        InteractionHand hand,
        BlockHitResult hit
    ) {
        var blockEntity = level.m_7702_(pos);
        // Any other block entity, or none, lets the interaction pass on.
        if (!(blockEntity instanceof CustomerSpawnerBlockEntity spawner)) {
            return InteractionResult.PASS;
        }

        // Only a player with `m_7500_()` true whose `m_21205_()` stack is `Items.f_42398_` gets
        // the menu; everyone else gets `PASS`.
        if (player.m_7500_() && player.m_21205_().m_150930_(Items.f_42398_)) {
            // The screen opens only where `f_46443_` is false and the player is a `ServerPlayer`,
            // which `NetworkHooks.openScreen` needs; `pos` is sent along with it.
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                    @Override
                    public Component m_5446_() {
                        return Component.m_237113_("Customer Spawner");
                    }

                    @Override
                    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
                        // The menu is built directly around the spawner found above.
                        return new CustomerSpawnerMenu(containerId, playerInventory, spawner);
                    }
                }, pos);
            }
            // Both sides return `m_19078_` of their own `f_46443_` value, so the click is not
            // passed on even on the side that opens nothing.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only where `f_46443_` is false and for a player with `m_7500_()` true; the block entity
        // is read here, before handing on to super.
        if (!level.f_46443_ && player.m_7500_() && level.m_7702_(pos) instanceof CustomerSpawnerBlockEntity spawner) {
            ItemStack drop = new ItemStack(this);
            CompoundTag blockEntityTag = spawner.createItemBlockEntityTag();
            // The data is stored under "BlockEntityTag" so that placing the dropped stack can
            // restore it; `m_6402_` then checks the identity of such copies.
            drop.m_41700_("BlockEntityTag", blockEntityTag);
            m_49840_(level, pos, drop);
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // When `newState` passes `m_60713_` for its own `m_60734_()` value, only the parent logic
        // runs and the tracked NPC and its UUID are left as they are.
        if (state.m_60713_(newState.m_60734_())) {
            super.m_6810_(state, level, pos, newState, isMoving);
            return;
        }

        if (!level.f_46443_) {
            var blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof CustomerSpawnerBlockEntity spawner) {
                var currentNpcUuid = spawner.getCurrentNpcUuid();
                if (currentNpcUuid != null && level instanceof ServerLevel serverLevel) {
                    // The NPC is looked up by its stored UUID; if the lookup returns null nothing
                    // is discarded, but the UUID is still cleared below.
                    var entity = serverLevel.m_8791_(currentNpcUuid);
                    if (entity != null) {
                        entity.m_146870_();
                    }
                }
                // Clearing happens whenever a spawner block entity is found, so no stale UUID
                // stays on it.
                spawner.clearCurrentNpc();
            }
        }

        // Super runs last, so the block entity is still reachable for the cleanup above.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public BlockState m_7417_(
        BlockState state,
        Direction direction,
        BlockState neighborState,
        LevelAccessor level,
        BlockPos currentPos,
        BlockPos neighborPos
    ) {
        return super.m_7417_(state, direction, neighborState, level, currentPos, neighborPos);
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CustomerSpawnerBlockEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (!level.f_46443_) {
            var blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof CustomerSpawnerBlockEntity spawner) {
                // Runs after super on every placement where `f_46443_` is false, including stacks
                // that carry the "BlockEntityTag" written in `m_5707_`, so copies of one spawner
                // get their identity checked.
                spawner.ensureUniqueSpawnerIdentity();
            }
        }
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned where `f_46443_` is true, so `serverTick` runs only on the other
        // side; otherwise `m_152132_` pairs the requested type with `CUSTOMER_SPAWNER` and the
        // `serverTick` lambda.
        return level.f_46443_
            ? null
            : m_152132_(
                type,
                ModBlockEntities.CUSTOMER_SPAWNER.get(),
                (lvl, pos, blockState, entity) -> CustomerSpawnerBlockEntity.serverTick(lvl, pos, blockState, entity));
    }
}
