/*
 * Client screen for the customer spawner menu that draws grey panels for the request, reward and
 * inventory areas, labels them, and shows the respawn delay between two buttons that step it by
 * five. A press is first applied to the local menu and then sent to the server by id, and the
 * delay label reads the value back from the menu on each frame.
 */
package com.renritec.youarewhatweeat.client.screen;

import com.renritec.youarewhatweeat.menu.CustomerSpawnerMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CustomerSpawnerScreen extends AbstractContainerScreen<CustomerSpawnerMenu> {
    /**
     * These ids are passed to CustomerSpawnerMenu.clickRespawnButton and to the server, so the
     * menu must handle the same values.
     */
    private static final int BUTTON_DECREASE_RESPAWN = 0;
    private static final int BUTTON_INCREASE_RESPAWN = 1;

    public CustomerSpawnerScreen(CustomerSpawnerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Panel is 176 by 320; the title sits just above it, since the request heading takes y 6,
        // and the inventory label sits at y 226, below the respawn controls.
        this.f_97726_ = 176;
        this.f_97727_ = 320;
        this.f_97729_ = -10;
        this.f_97731_ = 226;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // leftPos and topPos are computed by super's init, so it must run first; the two button x
        // ranges, 26 to 62 and 114 to 150, mirror each other about the panel's centre at 88.
        int left = this.f_97735_;
        int top = this.f_97736_;
        this.m_142416_(Button.m_253074_(Component.m_237113_("-5"), button -> this.pressMenuButton(BUTTON_DECREASE_RESPAWN))
                .m_252987_(left + 26, top + 198, 36, 20)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("+5"), button -> this.pressMenuButton(BUTTON_INCREASE_RESPAWN))
                .m_252987_(left + 114, top + 198, 36, 20)
                .m_253136_());
    }

    /**
     * Only when the local menu accepts the id is it forwarded to the server with the menu's
     * container id; with no game mode or no player, nothing happens.
     */
    private void pressMenuButton(int buttonId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91072_ != null && minecraft.f_91074_ != null
                && this.f_97732_.clickRespawnButton(minecraft.f_91074_, buttonId)) {
            minecraft.f_91072_.m_105208_(this.f_97732_.f_38840_, buttonId);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        // Background fills use absolute screen coordinates, unlike the labels, and each colour is
        // opaque ARGB.
        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFF2B2B2B);
        guiGraphics.m_280509_(left + 7, top + 17, left + 169, top + 125, 0xFF4A4A4A);
        guiGraphics.m_280509_(left + 7, top + 143, left + 169, top + 197, 0xFF4A4A4A);
        // This darker strip sits behind both buttons and the delay text, spanning y 197 to 220 and
        // x 25 to 151, one pixel beyond the 20-pixel-high buttons at y 198.
        guiGraphics.m_280509_(left + 25, top + 197, left + 151, top + 220, 0xFF3A3A3A);
        guiGraphics.m_280509_(left + 7, top + 237, left + 169, top + 291, 0xFF4A4A4A);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Что NPC может попросить"), 8, 6, 0xE0E0E0, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Что NPC может дать"), 8, 132, 0xE0E0E0, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Новый NPC через"), 54, 186, 0xE0E0E0, false);

        String respawnText = this.f_97732_.getRespawnSeconds() + " сек.";
        // Centres the text in the 176-wide panel: a text 40 pixels wide gives x = (176 - 40) / 2 =
        // 68, so it ends at 108, between the button edges at 62 and 114.
        int respawnTextX = (this.f_97726_ - this.f_96547_.m_92895_(respawnText)) / 2;
        guiGraphics.m_280056_(this.f_96547_, respawnText, respawnTextX, 204, 0xFFD27F, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xE0E0E0, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The world is dimmed before the screen draws, and the hovered slot's tooltip is drawn
        // last so that it appears on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
