// Stand-in for Minecraft's GuiGraphics: draws fills into an image and keeps the strings it drew with their positions.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<Text> strings = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    /**
     * Overwrites pixels with no alpha blending, and draws nothing when x2 ≤ x1 or y2 ≤ y1, where
     * Minecraft swaps the corners.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        for (int x = Math.max(0, x1 + offsetX); x < Math.min(image.getWidth(), x2 + offsetX); x++) {
            for (int y = Math.max(0, y1 + offsetY); y < Math.min(image.getHeight(), y2 + offsetY); y++) {
                image.setRGB(x, y, color);
            }
        }
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Records the text instead of drawing it; colour and shadow are ignored.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new Text(text, x + offsetX, y + offsetY));
        return x + font.m_92895_(text);
    }

    public record Text(String text, int x, int y) {
    }
}
