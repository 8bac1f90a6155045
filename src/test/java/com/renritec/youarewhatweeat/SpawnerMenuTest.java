/*
 * Drives the spawner's menu and screen through a creative player on a real server and client.
 * Setup places the spawner at POS, keeps its block entity, and gives the player Items.f_42398_ in
 * hotbar slot 0, which is the stack open() uses on the block. Menu slots run as 54 request slots,
 * 27 payment slots, the 27 main inventory slots and the 9 hotbar slots, 117 in all. Edits reach
 * the block entity's pools while the menu is still open. Clicks and drawing positions are measured
 * from the corner of a 176 by 320 panel centred in the GUI.
 */
package com.renritec.youarewhatweeat;

import static org.junit.jupiter.api.Assertions.*;

import com.renritec.youarewhatweeat.block.ModBlocks;
import com.renritec.youarewhatweeat.block.entity.CustomerSpawnerBlockEntity;
import com.renritec.youarewhatweeat.client.screen.CustomerSpawnerScreen;
import com.renritec.youarewhatweeat.entity.CustomerNpcEntity;
import com.renritec.youarewhatweeat.menu.CustomerSpawnerMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnerMenuTest {
    private static final BlockPos POS = new BlockPos(3, 64, 0);
    /**
     * Centres the 176 by 320 panel; the click and text offsets below are measured from this
     * corner.
     */
    private static final int LEFT = (Minecraft.GUI_WIDTH - 176) / 2;
    private static final int TOP = (Minecraft.GUI_HEIGHT - 320) / 2;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private CustomerSpawnerBlockEntity spawner;

    @BeforeEach
    void start() throws Exception {
        server = Host.newServer();
        level = Host.overworld(server);
        player = server.join();
        level.m_7731_(POS, ModBlocks.CUSTOMER_SPAWNER.get().m_49966_(), 3);
        spawner = (CustomerSpawnerBlockEntity) level.m_7702_(POS);
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42398_));
        player.setCreative(true);
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    private CustomerSpawnerMenu open() {
        // CONSUME is the result when the menu opens, and the open menu is then read from the
        // server player.
        assertEquals(InteractionResult.CONSUME, player.useItemOn(POS, Direction.UP));
        return (CustomerSpawnerMenu) player.containerMenu;
    }

    private CustomerSpawnerScreen screen() {
        return (CustomerSpawnerScreen) Minecraft.m_91087_().screen;
    }

    private void click(int x, int y) {
        screen().mouseClicked(LEFT + x, TOP + y);
    }

    private GuiGraphics draw() {
        GuiGraphics graphics = new GuiGraphics(screen().width, screen().height);
        screen().m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    private static boolean drew(GuiGraphics graphics, String text, int x, int y) {
        return graphics.strings.stream().anyMatch(s -> s.text().equals(text) && s.x() == LEFT + x && s.y() == TOP + y);
    }

    private int poolSize(String pool) {
        // Counts entries of the named list in the tag the spawner would give its item. List type
        // 10 means compound tags, one per stack.
        return spawner.createItemBlockEntityTag().m_128437_(pool, 10).size();
    }

    @Test
    void creativePlayerWithStickOpensTheMenuAndTheScreen() {
        // Main inventory slot 9 is the first after the hotbar, so it shows as menu slot 81, the
        // first slot after the 54 + 27 pool slots.
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42415_, 7));
        CustomerSpawnerMenu menu = open();
        // Slots 0 and 54 open holding the default request and payment pools.
        assertEquals(Items.f_42406_, menu.f_38839_.get(0).m_7993_().getItem());
        assertEquals(Items.f_42616_, menu.f_38839_.get(54).m_7993_().getItem());
        assertEquals(7, menu.f_38839_.get(81).m_7993_().m_41613_());
        // Hotbar slot 0 follows the 27 main slots: 81 + 27 = 108.
        assertEquals(Items.f_42398_, menu.f_38839_.get(108).m_7993_().getItem());
        assertEquals(117, menu.f_38839_.size());
        CustomerSpawnerMenu clientMenu = (CustomerSpawnerMenu) Minecraft.m_91087_().f_91074_.containerMenu;
        assertNotNull(screen());
        // The client copy of the menu received the second request stack with its count of 5.
        assertEquals(5, clientMenu.f_38839_.get(1).m_7993_().m_41613_());
    }

    @Test
    void openIsRefusedWithoutCreativeOrWithoutStick() {
        player.setCreative(false);
        // A player who is not creative gets PASS and no menu.
        assertEquals(InteractionResult.PASS, player.useItemOn(POS, Direction.UP));
        player.setCreative(true);
        // A creative player holding something else in slot 0 also gets PASS.
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42406_));
        assertEquals(InteractionResult.PASS, player.useItemOn(POS, Direction.UP));
        assertNull(player.containerMenu);
        assertNull(Minecraft.m_91087_().screen);
    }

    @Test
    void editsBecomeThePoolsAtOnceAndShiftClickMovesStacks() {
        CustomerSpawnerMenu menu = open();
        menu.f_38839_.get(1).m_5852_(ItemStack.f_41583_);
        menu.f_38839_.get(2).m_5852_(ItemStack.f_41583_);
        // Emptying slots 1 and 2 leaves one request at once, while the menu is still open.
        assertEquals(1, poolSize("RequestPool"));
        // Shift-moving slot 0 empties the request pool. Reloading the block entity from its own
        // save shows that the empty pool is what persists.
        menu.m_7648_(player, 0);
        spawner.m_142466_(spawner.saveWithFullMetadata());
        assertEquals(0, poolSize("RequestPool"));
        // The moved stack lands in slot 116, the last hotbar slot.
        assertEquals(Items.f_42406_, menu.f_38839_.get(116).m_7993_().getItem());
        server.tick(20);
        // With no request to offer, no customer appears at x 3.5 even after 20 ticks.
        assertTrue(level.getEntities().stream().noneMatch(e -> e.getX() == 3.5D));

        // Shift-moving the hotbar stack from slot 108 puts it in request slot 0. Closing the menu
        // keeps that pool, so the next tick's customer asks for it.
        menu.m_7648_(player, 108);
        assertEquals(Items.f_42398_, menu.f_38839_.get(0).m_7993_().getItem());
        player.closeContainer();
        assertEquals(1, poolSize("RequestPool"));
        server.tick(1);
        CustomerNpcEntity customer = (CustomerNpcEntity) level.getEntities().stream().filter(e -> e.getX() == 3.5D).findFirst().orElseThrow();
        assertEquals(Items.f_42398_, customer.getTradeRequest().getItem());
    }

    @Test
    void respawnButtonsChangeTheSecondsOnTheServerAndTheScreenShowsThem() {
        open();
        // The click at (120, 205) raises the default 60 to 65. The screen then draws the new value
        // at x = (176 - 42) / 2 = 67, y 204.
        click(120, 205);
        assertEquals(65, spawner.getRespawnSeconds());
        assertTrue(drew(draw(), "65 сек.", (176 - 42) / 2, 204));

        spawner.setRespawnSeconds(3);
        // The click at (30, 205) takes 3 down to 1, not below.
        click(30, 205);
        assertEquals(1, spawner.getRespawnSeconds());
    }

    @Test
    void screenDrawsItsPanelAreasAndLabels() {
        open();
        GuiGraphics graphics = draw();
        // Checks one background pixel, one pixel of each area at y 18, 150 and 240, and one at
        // (30, 210), near the lower click.
        assertEquals(0xFF2B2B2B, graphics.image.getRGB(LEFT + 1, TOP + 1));
        for (int y : List.of(18, 150, 240)) {
            assertEquals(0xFF4A4A4A, graphics.image.getRGB(LEFT + 8, TOP + y));
        }
        assertEquals(0xFF3A3A3A, graphics.image.getRGB(LEFT + 30, TOP + 210));
        // The title is drawn 10 pixels above the panel top, and the inventory label shows up as
        // its translation key.
        assertTrue(drew(graphics, "Customer Spawner", 8, -10));
        assertTrue(drew(graphics, "Что NPC может попросить", 8, 6));
        assertTrue(drew(graphics, "Что NPC может дать", 8, 132));
        assertTrue(drew(graphics, "Новый NPC через", 54, 186));
        assertTrue(drew(graphics, "container.inventory", 8, 226));
    }
}
