// Stand-in for Minecraft's BlockBehaviour: holds the block Properties builder.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    /**
     * The setters ignore their arguments, unlike Minecraft, which records them.
     */
    public static class Properties {
        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float hardness, float resistance) {
            return this;
        }

        public Properties m_222994_() {
            return this;
        }
    }
}
