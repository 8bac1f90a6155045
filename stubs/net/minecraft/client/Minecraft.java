// Stand-in for Minecraft's client: its textures, renderers, the joined player and level, and the open screen.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static Minecraft instance;
    public final TextureManager textureManager = new TextureManager();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public MultiPlayerGameMode f_91072_;
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    /**
     * Minecraft has no such method; here the client level, player and game mode come straight from
     * a server player rather than from a network login.
     */
    public void join(ServerPlayer player) {
        level = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(level);
        f_91072_ = new MultiPlayerGameMode(player);
    }

    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        f_91074_ = null;
        f_91072_ = null;
        screen = null;
    }
}
