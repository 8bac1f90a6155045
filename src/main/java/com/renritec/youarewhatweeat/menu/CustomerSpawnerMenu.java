/*
 * Container menu for configuring a customer spawner, with 54 request slots and 27 payment slots
 * backed by a local SimpleContainer, followed by the player's 27 inventory and 9 hotbar slots. The
 * block entity fills that container once during construction. After that, container changes
 * reported to m_6199_, and closing the menu, write the contents back through loadFromMenu. The
 * respawn time is tracked as a DataSlot that reads and writes the block entity directly, and
 * button ids 0 and 1 adjust it by 5 seconds.
 */
package com.renritec.youarewhatweeat.menu;

import com.renritec.youarewhatweeat.block.ModBlocks;
import com.renritec.youarewhatweeat.block.entity.CustomerSpawnerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CustomerSpawnerMenu extends AbstractContainerMenu {
    private static final int REQUEST_ROWS = 6;
    private static final int PAYMENT_ROWS = 3;
    /**
     * Menu slot layout is requests 0–53, payment 54–80 and player slots from 81 on, so for the
     * first 81 slots the menu slot index equals the container index.
     */
    private static final int REQUEST_SLOTS = REQUEST_ROWS * 9;
    private static final int PAYMENT_SLOTS = PAYMENT_ROWS * 9;
    private static final int PAYMENT_START_SLOT = REQUEST_SLOTS;
    private static final int MENU_SLOTS = REQUEST_SLOTS + PAYMENT_SLOTS;

    private static final int BUTTON_DECREASE_RESPAWN = 0;
    private static final int BUTTON_INCREASE_RESPAWN = 1;

    private final SimpleContainer configContainer;
    private final CustomerSpawnerBlockEntity blockEntity;
    private final Level level;
    private final ContainerLevelAccess access;
    private final DataSlot respawnSecondsData;

    /**
     * Buffer constructor used by the menu type factory in ModMenus; the buffer carries the block
     * position, which is looked up in the player's level.
     */
    public CustomerSpawnerMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, buffer));
    }

    public CustomerSpawnerMenu(int containerId, Inventory playerInventory, CustomerSpawnerBlockEntity blockEntity) {
        super(ModMenus.CUSTOMER_SPAWNER.get(), containerId);
        this.blockEntity = blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();
        this.access = ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_());
        this.configContainer = new SimpleContainer(MENU_SLOTS);
        // Reads and writes go straight to the block entity rather than to a cached int, so the
        // tracked value is always the block entity's current respawn time.
        this.respawnSecondsData = new DataSlot() {
            @Override
            public int m_6501_() {
                return blockEntity.getRespawnSeconds();
            }

            @Override
            public void m_6422_(int data) {
                blockEntity.setRespawnSeconds(data);
            }
        };
        this.m_38895_(respawnSecondsData);

        blockEntity.copyToMenu(configContainer);
        // Listens only after the fill above, so copyToMenu's own writes do not reach the pools.
        configContainer.m_19164_(this::m_6199_);
        addConfigSlots();
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
    }

    /**
     * Throws IllegalStateException instead of returning null, so the menu is never built around a
     * missing or wrong block entity.
     */
    private static CustomerSpawnerBlockEntity getBlockEntity(Inventory inventory, FriendlyByteBuf buffer) {
        Level level = inventory.f_35978_.m_9236_();
        BlockPos pos = buffer.m_130135_();
        BlockEntity entity = level.m_7702_(pos);
        if (entity instanceof CustomerSpawnerBlockEntity spawner) {
            return spawner;
        }
        throw new IllegalStateException("Expected CustomerSpawnerBlockEntity");
    }

    private void addConfigSlots() {
        // Запросы (макс. 6 строк)
        for (int row = 0; row < REQUEST_ROWS; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Row-major index: row 2, col 3 gives 3 + 2 * 9 = 21; x starts at 8 with 18-pixel
                // spacing.
                int slotIndex = col + row * 9;
                this.m_38897_(new Slot(configContainer, slotIndex, 8 + col * 18, 18 + row * 18));
            }
        }

        // Награда (макс. 3 строки)
        for (int row = 0; row < PAYMENT_ROWS; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Offset by 54, so row 0 col 0 is container slot 54; y leaves an 18-pixel gap
                // below the six request rows, putting the first payment row at 18 + 108 + 18 =
                // 144.
                int slotIndex = PAYMENT_START_SLOT + col + row * 9;
                this.m_38897_(new Slot(configContainer, slotIndex, 8 + col * 18, 18 + REQUEST_ROWS * 18 + 18 + row * 18));
            }
        }
    }

    private void addPlayerInventory(Inventory playerInventory) {
        // Start y is 18 + 108 + 18 + 54 + 40 = 238; the index adds 9 because player inventory
        // indices 0–8 are the hotbar, added separately below.
        int startY = 18 + REQUEST_ROWS * 18 + 18 + PAYMENT_ROWS * 18 + 40;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        // Hotbar sits 58 below the inventory start, at y = 296, using player inventory indices
        // 0–8.
        int startY = 18 + REQUEST_ROWS * 18 + 18 + PAYMENT_ROWS * 18 + 40 + 58;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, startY));
        }
    }

    public int getRespawnSeconds() {
        return this.respawnSecondsData.m_6501_();
    }

    /**
     * Public entry point that delegates to the button handler below.
     */
    public boolean clickRespawnButton(Player player, int buttonId) {
        return this.m_6366_(player, buttonId);
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Id 0 lowers and id 1 raises the respawn time by 5 seconds through the block entity; any
        // other id is rejected with false.
        if (id == BUTTON_DECREASE_RESPAWN) {
            blockEntity.adjustRespawnSeconds(-5);
            return true;
        }
        if (id == BUTTON_INCREASE_RESPAWN) {
            blockEntity.adjustRespawnSeconds(5);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, ModBlocks.CUSTOMER_SPAWNER.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click routing: a menu slot (index < 81) sends its stack into the player slots from
        // 81 to the end, with the true flag; a player slot sends it into menu slots 0–80. If the
        // move fails, an empty stack is returned.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < MENU_SLOTS) {
            if (!this.m_38903_(stack, MENU_SLOTS, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, MENU_SLOTS, false)) {
            return ItemStack.f_41583_;
        }

        // The copy taken before the move is returned; a slot left empty is set to the empty stack,
        // otherwise m_6654_ is called on it.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // Only the config container is pushed to the block entity; other containers reaching this
        // hook go only to the superclass.
        if (container == configContainer) {
            blockEntity.loadFromMenu(container);
        }
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Writes the container back once more on close, so the block entity holds the final
        // contents even if no change notification preceded it.
        blockEntity.loadFromMenu(configContainer);
    }
}
