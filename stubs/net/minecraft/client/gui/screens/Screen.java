// Stand-in for Minecraft's Screen: a titled window of the given size whose buttons are pressed by clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected final Font f_96547_ = new Font();
    private final List<Button> buttons = new ArrayList<>();
    public int width;
    public int height;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T button) {
        buttons.add(button);
        return button;
    }

    /**
     * Presses every button under the point, while Minecraft stops at the first widget that handles
     * the click.
     */
    public void mouseClicked(double mouseX, double mouseY) {
        for (Button button : buttons) {
            if (button.isMouseOver(mouseX, mouseY)) {
                button.onPress();
            }
        }
    }

    /**
     * Draws no buttons, unlike Minecraft.
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public void m_280273_(GuiGraphics guiGraphics) {
    }
}
