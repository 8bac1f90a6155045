// Stand-in for Minecraft's Mirror: a flip; no job mirrors a block, so it gives no turn.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE;

    public Rotation m_54846_(Direction direction) {
        return Rotation.NONE;
    }
}
