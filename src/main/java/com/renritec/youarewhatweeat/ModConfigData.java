package com.renritec.youarewhatweeat;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Common config values, copied into static fields whenever a {@link ModConfigEvent} fires.
 */
@Mod.EventBusSubscriber(modid = YouAreWhatWeEat.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfigData {
    /**
     * Built once in static init; the spec must be complete before it is registered as the common
     * config.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Values outside 1..3600 are rejected by the spec's range check.
     */
    private static final ForgeConfigSpec.IntValue RESPAWN_SECONDS = BUILDER
            .comment("Seconds before a new customer respawns after a completed trade.")
            .defineInRange("respawnSeconds", 60, 1, 3600);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /** Seconds to wait after a successful trade before spawning the next customer. Default 60 (1 minute). */
    public static int respawnSeconds;

    /**
     * Fires on both load and reload, so edits to the config file reach respawnSeconds without a
     * restart.
     */
    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        respawnSeconds = RESPAWN_SECONDS.get();
    }
}
