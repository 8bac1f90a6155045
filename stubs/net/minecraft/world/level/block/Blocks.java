// Stand-in for Minecraft's Blocks: the host blocks the mod and the flat world use, and a slab that holds water.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air");
    public static final Block f_50069_ = register("stone");
    /**
     * Water is a plain Block here, not the liquid block Minecraft uses.
     */
    public static final Block WATER = register("water");
    public static final Block OAK_SLAB = ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "oak_slab"), new Block(BlockBehaviour.Properties.m_284310_()) {
        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(BlockStateProperties.f_61362_);
        }
    });

    private Blocks() {
    }

    private static Block register(String name) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), new Block(BlockBehaviour.Properties.m_284310_()));
    }
}
