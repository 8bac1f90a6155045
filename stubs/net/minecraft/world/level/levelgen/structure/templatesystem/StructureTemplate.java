// Stand-in for Minecraft's StructureTemplate: a size and blocks read from a structure file, placed into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final Vec3i size;
    private final List<CompoundTag> blocks = new ArrayList<>();
    private final List<BlockState> palette = new ArrayList<>();

    public StructureTemplate(CompoundTag tag) {
        ListTag sizeTag = tag.m_128437_("size", 3);
        this.size = new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2));
        ListTag paletteTag = tag.m_128437_("palette", 10);
        for (int i = 0; i < paletteTag.size(); i++) {
            palette.add(BlockState.load(paletteTag.getCompound(i)));
        }
        ListTag blocksTag = tag.m_128437_("blocks", 10);
        for (int i = 0; i < blocksTag.size(); i++) {
            blocks.add(blocksTag.getCompound(i));
        }
    }

    public Vec3i m_163801_() {
        return size;
    }

    /**
     * This ignores the pivot, settings and random, which Minecraft uses for rotation, mirroring,
     * processors and entities. Each block is set at pos plus its stored offset.
     */
    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        for (CompoundTag block : blocks) {
            ListTag at = block.m_128437_("pos", 3);
            BlockPos target = pos.m_7918_(at.getInt(0), at.getInt(1), at.getInt(2));
            level.m_7731_(target, palette.get(block.m_128451_("state")), flags);
            BlockEntity blockEntity = level.m_7702_(target);
            if (block.m_128441_("nbt") && blockEntity != null) {
                blockEntity.m_142466_(block.m_128469_("nbt"));
            }
        }
        return !blocks.isEmpty();
    }
}
