// Stand-in for Minecraft's Player: an inventory, a creative flag, an open menu and the chat lines it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final List<Component> chat = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    private boolean creative;

    protected Player(Level level) {
        super(null, level);
    }

    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21205_() {
        return inventory.getSelected();
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : ItemStack.f_41583_;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public void m_213846_(Component message) {
        chat.add(message);
    }

    /**
     * Closing sets the open menu to null, unlike Minecraft, which falls back to the player's own
     * inventory menu.
     */
    public void closeContainer() {
        containerMenu.m_6877_(this);
        containerMenu = null;
    }
}
