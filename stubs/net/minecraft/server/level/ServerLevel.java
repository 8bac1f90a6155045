// Stand-in for Minecraft's ServerLevel: the overworld of a server, saved to and loaded from its world folder.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final Path file;
    private final DimensionDataStorage dataStorage;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private ListTag unloadedEntities = new ListTag();

    public ServerLevel(Path worldFolder) throws IOException {
        super(false);
        this.file = worldFolder.resolve("level.dat");
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                load(NbtIo.readCompressed(in));
            }
        }
    }

    private void load(CompoundTag tag) {
        gameTime = tag.m_128454_("Time");
        for (Tag block : tag.m_128437_("Blocks", Tag.TAG_COMPOUND)) {
            m_7731_(pos((CompoundTag) block), BlockState.load(((CompoundTag) block).m_128469_("State")), 0);
        }
        for (Tag blockEntity : tag.m_128437_("BlockEntities", Tag.TAG_COMPOUND)) {
            m_7702_(pos((CompoundTag) blockEntity)).m_142466_((CompoundTag) blockEntity);
        }
        unloadedEntities = tag.m_128437_("Entities", Tag.TAG_COMPOUND);
    }

    // Saved entities join at the end of the first tick, as the host loads them after their chunk.
    @Override
    public void tick() {
        super.tick();
        unloadedEntities.forEach(entity -> m_7967_(EntityType.loadEntity((CompoundTag) entity, this)));
        unloadedEntities = new ListTag();
    }

    public boolean m_143319_(long chunkPos) {
        // The chunk position is ignored and the answer covers all chunks at once; Minecraft
        // answers for the given chunk.
        return unloadedEntities.isEmpty();
    }

    private static BlockPos pos(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
    }

    public void save() throws IOException {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Time", gameTime);
        ListTag blockList = new ListTag();
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("x", block.getKey().m_123341_());
            entry.m_128405_("y", block.getKey().m_123342_());
            entry.m_128405_("z", block.getKey().m_123343_());
            entry.m_128365_("State", block.getValue().save());
            blockList.add(entry);
        }
        tag.m_128365_("Blocks", blockList);
        ListTag blockEntityList = new ListTag();
        for (BlockEntity blockEntity : blockEntities.values()) {
            blockEntityList.add(blockEntity.saveWithFullMetadata());
        }
        tag.m_128365_("BlockEntities", blockEntityList);
        ListTag entityList = new ListTag();
        entityList.addAll(unloadedEntities);
        for (Entity entity : entities.values()) {
            entityList.add(entity.saveWithId());
        }
        tag.m_128365_("Entities", entityList);
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) {
            NbtIo.writeCompressed(tag, out);
        }
        dataStorage.save();
    }

    public Entity m_8791_(UUID uuid) {
        return entities.get(uuid);
    }

    public StructureTemplateManager m_215082_() {
        return structureManager;
    }

    public BlockPos m_220360_() {
        // The spawn point is fixed here; Minecraft reads it from the level data.
        return new BlockPos(0, 64, 0);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
