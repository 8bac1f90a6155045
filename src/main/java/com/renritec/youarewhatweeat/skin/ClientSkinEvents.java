/*
 * Client-only subscriber that, when the local player logs out, releases every cached skin texture
 * through SkinManager, so textures loaded in one session are not kept for the next.
 */
package com.renritec.youarewhatweeat.skin;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "youarewhatweeat", value = Dist.CLIENT)
public final class ClientSkinEvents {
    private ClientSkinEvents() {
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        SkinManager.clearClientCache();
    }
}
