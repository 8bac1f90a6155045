// Stand-in for Minecraft's CreativeModeTabs: keys of the host's tabs.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = new ResourceKey<>("minecraft:spawn_eggs");

    private CreativeModeTabs() {
    }
}
