// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed; the stand-in places it unrotated with its entities.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    /**
     * Setters ignore their arguments here.
     */
    public StructurePlaceSettings m_74379_(Rotation rotation) {
        return this;
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        return this;
    }

    public StructurePlaceSettings m_74402_(boolean knownShape) {
        return this;
    }
}
