// Stand-in for Minecraft's MultiPlayerGameMode: sends menu button clicks to the server player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != null && menu.f_38840_ == containerId) {
            // Runs the server menu's click at once instead of sending a packet.
            menu.m_6366_(serverPlayer, buttonId);
            menu.copyTo(Minecraft.m_91087_().f_91074_.containerMenu);
        }
    }
}
