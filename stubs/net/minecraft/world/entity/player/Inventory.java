// Stand-in for Minecraft's Inventory: a player's 36 slots; the selected hotbar slot is the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class Inventory implements Container {
    public final Player f_35978_;
    /**
     * Only the 36 main slots exist here; Minecraft's Inventory also keeps armor and off-hand
     * lists.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);
    public int selected;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /**
     * Any selected index reads that slot directly, unlike Minecraft, which gives an empty stack
     * when selected is outside the hotbar.
     */
    public ItemStack getSelected() {
        return items.get(selected);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void setChanged() {
    }

    public void m_150079_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                    int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                    slot.setCount(slot.m_41613_() + moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    items.set(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        if (!stack.m_41619_()) {
            Block.m_49840_(f_35978_.m_9236_(), f_35978_.blockPosition(), stack);
        }
    }
}
