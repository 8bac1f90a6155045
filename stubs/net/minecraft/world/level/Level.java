// Stand-in for Minecraft's Level: blocks over a flat terrain (stone up to y 63), block entities that tick, and entities by UUID.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>("minecraft:overworld");
    private static final int TERRAIN_TOP = 63;
    public final RandomSource f_46441_ = new RandomSource();
    public final boolean f_46443_;
    public final List<ItemStack> droppedItems = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    private int highestPlaced = TERRAIN_TOP;

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() <= TERRAIN_TOP ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    /**
     * Flags are ignored, so no neighbour updates or client sync happen, unlike Minecraft, which
     * acts on them.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        old.m_60734_().m_6810_(old, this, pos, state, false);
        blocks.put(pos, state);
        highestPlaced = Math.max(highestPlaced, pos.m_123342_());
        if (state.m_60734_() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /**
     * The heightmap type is ignored; this scans down from the highest block ever placed for the
     * first non-air block.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = highestPlaced; y >= m_141937_(); y--) {
            if (!m_8055_(new BlockPos(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    public ChunkAccess m_6325_(int chunkX, int chunkZ) {
        return new ChunkAccess();
    }

    public int m_141937_() {
        return -64;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * A repeated UUID replaces the stored entity and still gives true, unlike Minecraft, which
     * refuses an entity whose UUID already exists.
     */
    public boolean m_7967_(Entity entity) {
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_20148_());
    }

    public Collection<Entity> getEntities() {
        return entities.values();
    }

    /**
     * Each stored block entity is ticked every call, asking its block for a ticker each time,
     * unlike Minecraft, which ticks only those in loaded chunks.
     */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockState state = m_8055_(blockEntity.m_58899_());
            if (blockEntities.get(blockEntity.m_58899_()) == blockEntity && state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) entityBlock.m_142354_(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
                }
            }
        }
    }
}
