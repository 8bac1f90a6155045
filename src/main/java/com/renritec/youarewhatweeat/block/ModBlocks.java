/*
 * Adds the customer spawner block to the shared `BLOCKS` register; `register()` has an empty body
 * and serves only to load this class so the static field runs.
 */
package com.renritec.youarewhatweeat.block;

import com.renritec.youarewhatweeat.YouAreWhatWeEat;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final RegistryObject<Block> CUSTOMER_SPAWNER = YouAreWhatWeEat.BLOCKS.register(
        "customer_spawner",
        () -> new CustomerSpawnerBlock(
            BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283748_)
                .m_60913_(-1.0F, 3600000.0F)
                .m_222994_()
        )
    );

    public static void register() {
    }
}
