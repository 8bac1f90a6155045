// Stand-in for Minecraft's server: one overworld in a world folder, its players, its ticks and its stop.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    private final ServerLevel overworld;

    private MinecraftServer(Path worldFolder) throws IOException {
        this.overworld = new ServerLevel(worldFolder);
    }

    public static MinecraftServer start(Path worldFolder) throws IOException {
        MinecraftServer server = new MinecraftServer(worldFolder);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        // Every dimension but the overworld gives null here, while Minecraft's server also holds
        // the nether and the end.
        return dimension == Level.f_46428_ ? overworld : null;
    }

    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(overworld);
        player.m_6034_(0.5D, 64.0D, 0.5D);
        if (Minecraft.m_91087_() != null) {
            Minecraft.m_91087_().join(player);
        }
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            overworld.tick();
        }
    }

    public void stop() throws IOException {
        if (Minecraft.m_91087_() != null && Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().disconnect();
        }
        overworld.save();
    }
}
