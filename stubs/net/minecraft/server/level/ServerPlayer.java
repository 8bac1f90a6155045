// Stand-in for Minecraft's ServerPlayer: a player on the server who uses items on blocks and breaks them as the host does.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        BlockState state = m_9236_().m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(pos, face);
        InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, InteractionHand.MAIN_HAND, hit);
        ItemStack stack = m_21205_();
        // After a pass only block items act; Minecraft calls any item's useOn, and skips the
        // block's use for a sneaking player holding items.
        if (result != InteractionResult.PASS || !(stack.getItem() instanceof BlockItem blockItem)) {
            return result;
        }
        return blockItem.place(new BlockPlaceContext(this, stack, hit));
    }

    public void destroyBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        state.m_60734_().m_5707_(m_9236_(), pos, state, this);
        m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
