// Stand-in for Minecraft's AbstractContainerMenu: slots and data slots of an open menu, shift-click moves, and the host's sync to the client menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /**
     * This stub returns the type even when it is null, unlike Minecraft, which throws when a menu
     * has no type.
     */
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public void copyTo(AbstractContainerMenu client) {
        for (int i = 0; i < f_38839_.size(); i++) {
            client.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            client.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
        }
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public void m_6199_(Container container) {
    }

    public void m_6877_(Player player) {
    }

    /**
     * The player is ignored, so only the block is checked, unlike Minecraft's matching helper,
     * which also requires the player within 8 blocks of the position.
     */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.level().m_8055_(access.pos()).m_60713_(block);
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean fromEnd) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(fromEnd ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                if (pass == 0 && !target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int amount = Math.min(stack.m_41613_(), stack.getMaxStackSize() - target.m_41613_());
                    if (amount > 0) {
                        target.setCount(target.m_41613_() + amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && target.m_41619_()) {
                    slot.m_5852_(stack.split(stack.getMaxStackSize()));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
