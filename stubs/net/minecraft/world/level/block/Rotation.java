// Stand-in for Minecraft's Rotation: quarter turns about the vertical axis; no job turns a block, so a facing stays as it is.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE;

    public Direction m_55954_(Direction direction) {
        return direction;
    }
}
