// Stand-in for Minecraft's BlockPlaceContext: who places which stack against which face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public BlockPlaceContext(Player player, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public Player getPlayer() {
        return player;
    }

    public Level getLevel() {
        return player.m_9236_();
    }

    public ItemStack getItemInHand() {
        return stack;
    }

    /**
     * This always offsets from the clicked face, unlike Minecraft, which returns the clicked
     * position itself when that block can be replaced.
     */
    public BlockPos getClickedPos() {
        return hit.getBlockPos().relative(hit.getDirection());
    }

    public Direction m_8125_() {
        return Direction.fromYRot(player.getYRot());
    }
}
