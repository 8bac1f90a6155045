// Stand-in for Forge's NetworkHooks: opens a menu on the server and, when a client runs, its menu and screen there.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextContainerId;

    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        // Ids come from one counter shared by all players that never wraps; the game counts per
        // player, from 1 to 100.
        AbstractContainerMenu menu = provider.m_7208_(++nextContainerId, player.m_150109_(), player);
        player.containerMenu = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null || minecraft.f_91074_ == null) {
            return;
        }
        FriendlyByteBuf data = new FriendlyByteBuf();
        data.writeBlockPos(pos);
        AbstractContainerMenu clientMenu = menu.getType().create(menu.f_38840_, minecraft.f_91074_.m_150109_(), data);
        minecraft.f_91074_.containerMenu = clientMenu;
        menu.copyTo(clientMenu);
        Screen screen = MenuScreens.create(menu.getType(), clientMenu, minecraft.f_91074_.m_150109_(), provider.m_5446_());
        screen.init(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        minecraft.screen = screen;
    }
}
