/*
 * Places the cafe template once in the overworld near the shared spawn and records in per-world
 * saved data that it did so. tryPlaceCafe returns at once when the saved flag is set. Otherwise it
 * samples rings of candidate sites, scores each by how uneven the sampled surface is, and takes
 * the flattest one. A fixed site east of spawn is used only when no candidate survives. Each site
 * is sunk BURY_DEPTH blocks below its averaged surface. After a successful placement the lowest
 * layers are drained and their border sealed, and only then is the flag set, so a failed attempt
 * leaves a later call free to try again.
 */
package com.renritec.youarewhatweeat.world;

import com.renritec.youarewhatweeat.YouAreWhatWeEat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public final class CafeStructureGenerator {
    /**
     * Key under which CafeStructureSavedData is stored in the overworld's data storage.
     */
    private static final String DATA_NAME = "youarewhatweeat_cafe_structure";
    private static final ResourceLocation CAFE_TEMPLATE_ID = new ResourceLocation("youarewhatweeat", "cafe");

    /**
     * Candidate centres closer than MIN_DISTANCE_FROM_SPAWN are rejected. MAX_DISTANCE_FROM_SPAWN
     * only sets the midpoint of the preferred band, (30 + 50) / 2 = 40, used to break ties, while
     * rings are sampled out to FALLBACK_MAX_DISTANCE.
     */
    private static final int MIN_DISTANCE_FROM_SPAWN = 30;
    private static final int MAX_DISTANCE_FROM_SPAWN = 50;
    private static final int FALLBACK_MAX_DISTANCE = 80;
    /**
     * Limits on the highest minus the lowest sampled surface height for the first and second
     * selection tiers in findPlacementPosition.
     */
    private static final int IDEAL_TERRAIN_VARIATION = 4;
    private static final int ACCEPTABLE_TERRAIN_VARIATION = 10;
    /**
     * How many blocks the template origin is lowered below the averaged sampled surface.
     */
    private static final int BURY_DEPTH = 6;
    private static final int WATERPROOF_LAYERS = 5;
    /**
     * Block that replaces water in the one-block ring around the footprint.
     */
    private static final BlockState WATER_FILL_BLOCK = Blocks.f_50069_.m_49966_();

    private CafeStructureGenerator() {
    }

    public static void tryPlaceCafe(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }

        // Checked before the template is looked up, so every call after a recorded success does no
        // work.
        CafeStructureSavedData savedData = CafeStructureSavedData.get(overworld);
        if (savedData.isPlaced()) {
            return;
        }

        // A missing template logs an error and returns without setting the flag, so later calls
        // look for it again.
        StructureTemplate template = overworld.m_215082_().m_230407_(CAFE_TEMPLATE_ID).orElse(null);
        if (template == null) {
            YouAreWhatWeEat.LOGGER.error("Could not find cafe structure template at data/{}/structures/cafe.nbt", "youarewhatweeat");
            return;
        }

        BlockPos sharedSpawn = overworld.m_220360_();
        VecSize templateSize = new VecSize(
                template.m_163801_().m_123341_(),
                template.m_163801_().m_123342_(),
                template.m_163801_().m_123343_());

        // Null only when evaluateCandidate rejected every ring point.
        BlockPos placementPos = findPlacementPosition(overworld, sharedSpawn, templateSize);
        if (placementPos == null) {
            placementPos = forcedFallbackPlacement(overworld, sharedSpawn, templateSize);
            YouAreWhatWeEat.LOGGER.warn("Using forced fallback placement for cafe at {} near world spawn {}", placementPos, sharedSpawn);
        }

        StructurePlaceSettings placeSettings = new StructurePlaceSettings()
                .m_74379_(Rotation.NONE)
                .m_74392_(false)
                .m_74402_(true);

        // The same position is passed as both positions. A false result logs and returns before
        // waterproofing and before the flag is set.
        boolean placed = template.m_230328_(
                overworld,
                placementPos,
                placementPos,
                placeSettings,
                overworld.f_46441_,
                2
        );

        if (!placed) {
            YouAreWhatWeEat.LOGGER.warn("Cafe structure placement failed at {}", placementPos);
            return;
        }

        // Runs after placement, so it works on the blocks the template has just written.
        waterproofBasement(overworld, placementPos, templateSize);

        // Flag and position are stored only after the placement succeeded.
        savedData.setPlaced(true);
        savedData.setPlacementPos(placementPos);
        savedData.m_77762_();
        YouAreWhatWeEat.LOGGER.info("Placed cafe structure at {} near world spawn {}", placementPos, sharedSpawn);
    }

    /**
     * Tries three tiers in sorted order: range at most 4, then at most 10, then any candidate.
     * Returns null only when the list is empty.
     */
    private static BlockPos findPlacementPosition(ServerLevel level, BlockPos spawnPos, VecSize templateSize) {
        List<Candidate> candidates = buildCandidates(level, spawnPos, templateSize);

        for (Candidate c : candidates) {
            if (c.terrainRange() <= IDEAL_TERRAIN_VARIATION) {
                return c.placement();
            }
        }

        for (Candidate c : candidates) {
            if (c.terrainRange() <= ACCEPTABLE_TERRAIN_VARIATION) {
                return c.placement();
            }
        }

        if (!candidates.isEmpty()) {
            return candidates.get(0).placement();
        }

        return null;
    }

    /**
     * Rings run at 30, 35, …, 80 blocks (11 distances) with 16 angles each, so up to 176 sites are
     * evaluated and each one loads its chunks.
     */
    private static List<Candidate> buildCandidates(ServerLevel level, BlockPos spawnPos, VecSize templateSize) {
        List<Candidate> result = new ArrayList<>();

        // Sample rings around spawn at increasing distances
        int angleSteps = 16;
        for (int distance = MIN_DISTANCE_FROM_SPAWN; distance <= FALLBACK_MAX_DISTANCE; distance += 5) {
            for (int i = 0; i < angleSteps; i++) {
                double angle = (Math.PI * 2.0 * i) / angleSteps;
                // Offsets are rounded, so a site's true distance can fall below its ring. At 45°
                // on ring 30 the offsets are 21 and 21, sqrt(882) ≈ 29.7, and evaluateCandidate
                // rejects it.
                int offsetX = (int) Math.round(Math.cos(angle) * distance);
                int offsetZ = (int) Math.round(Math.sin(angle) * distance);
                BlockPos center = spawnPos.m_7918_(offsetX, 0, offsetZ);

                Candidate c = evaluateCandidate(level, spawnPos, center, templateSize);
                if (c != null) {
                    result.add(c);
                }
            }
        }

        // Flattest first, then closest to the middle of the preferred distance band
        result.sort(Comparator
            .comparingInt(Candidate::terrainRange)
            .thenComparingDouble(c -> Math.abs(c.distanceFromSpawn() - ((MIN_DISTANCE_FROM_SPAWN + MAX_DISTANCE_FROM_SPAWN) / 2.0))));
        // Sorted by terrain range, then by distance from 40. For two sites with range 3 at 41 and
        // 36 blocks, the one at 41 comes first (1 against 4).
        return result;
    }

    /**
     * Scores one site centred on candidateCenter. It returns null when the site is under 30 blocks
     * from spawn, when the sunk origin would be too low, or when spawn lies inside the template's
     * box.
     */
    private static Candidate evaluateCandidate(ServerLevel level, BlockPos spawnPos, BlockPos candidateCenter, VecSize templateSize) {
        int startX = candidateCenter.m_123341_() - templateSize.x() / 2;
        int startZ = candidateCenter.m_123343_() - templateSize.z() / 2;

        int centerX = startX + templateSize.x() / 2;
        int centerZ = startZ + templateSize.z() / 2;
        // startX + size / 2 undoes the earlier subtraction, so this is the distance from spawn to
        // candidateCenter itself, with Y ignored.
        double distance = Math.sqrt(horizontalDistanceSquared(new BlockPos(centerX, spawnPos.m_123342_(), centerZ), spawnPos));
        if (distance < MIN_DISTANCE_FROM_SPAWN) {
            return null;
        }

        BlockPos approxPlacement = new BlockPos(startX, 0, startZ);
        loadArea(level, approxPlacement, templateSize);

        // Samples a grid at roughly quarter-size steps. A width of 15 gives a step of 3, and x =
        // 0, 3, …, 15 yields 6 columns. Sizes under 4 fall back to step 1.
        int xStep = Math.max(1, templateSize.x() / 4);
        int zStep = Math.max(1, templateSize.z() / 4);

        int minSurfaceY = Integer.MAX_VALUE;
        int maxSurfaceY = Integer.MIN_VALUE;
        long sumY = 0;
        int count = 0;

        for (int x = 0; x <= templateSize.x(); x += xStep) {
            for (int z = 0; z <= templateSize.z(); z += zStep) {
                // The loop reaches the full size, which is one past the last column, so it is
                // clamped to size − 1 to stay on the footprint's edge.
                int worldX = startX + Math.min(x, templateSize.x() - 1);
                int worldZ = startZ + Math.min(z, templateSize.z() - 1);
                int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldX, worldZ);
                minSurfaceY = Math.min(minSurfaceY, surfaceY);
                maxSurfaceY = Math.max(maxSurfaceY, surfaceY);
                sumY += surfaceY;
                count++;
            }
        }

        // Integer division truncates, so an average of 64.9 becomes 64 and the origin lands at 58.
        int avgSurfaceY = (int) (sumY / Math.max(1, count));
        int terrainRange = maxSurfaceY - minSurfaceY;

        BlockPos placementPos = new BlockPos(startX, avgSurfaceY - BURY_DEPTH, startZ);
        // Rejects a site whose sunk origin would sit less than four above the value returned by
        // level.m_141937_().
        if (placementPos.m_123342_() < level.m_141937_() + 4) {
            return null;
        }

        // The box test includes Y, so spawn counts as inside only when it also lies within the
        // template's vertical span.
        if (isSpawnInsideStructure(spawnPos, placementPos, templateSize)) {
            return null;
        }

        return new Candidate(placementPos, terrainRange, distance);
    }

    /**
     * Fixed site whose centre is 35 blocks in +X from spawn, at spawn's Z. It uses the same
     * sampling but checks neither flatness nor spawn overlap. Instead of rejecting a low origin,
     * it raises Y to four above level.m_141937_().
     */
    private static BlockPos forcedFallbackPlacement(ServerLevel level, BlockPos spawnPos, VecSize templateSize) {
        int offset = 35;
        int startX = spawnPos.m_123341_() + offset - templateSize.x() / 2;
        int startZ = spawnPos.m_123343_() - templateSize.z() / 2;

        BlockPos approx = new BlockPos(startX, 0, startZ);
        loadArea(level, approx, templateSize);

        long sumY = 0;
        int count = 0;
        int xStep = Math.max(1, templateSize.x() / 4);
        int zStep = Math.max(1, templateSize.z() / 4);

        for (int x = 0; x <= templateSize.x(); x += xStep) {
            for (int z = 0; z <= templateSize.z(); z += zStep) {
                int worldX = startX + Math.min(x, templateSize.x() - 1);
                int worldZ = startZ + Math.min(z, templateSize.z() - 1);
                sumY += level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldX, worldZ);
                count++;
            }
        }

        int avgSurfaceY = count > 0 ? (int) (sumY / count) : 70;
        int y = Math.max(level.m_141937_() + 4, avgSurfaceY - BURY_DEPTH);
        return new BlockPos(startX, y, startZ);
    }

    /**
     * Works on at most the lowest five layers, or fewer when the template is shorter. Inside the
     * footprint, water is replaced with air and a waterlogged block loses its water. In the
     * one-block ring around the footprint, water is replaced with WATER_FILL_BLOCK.
     */
    private static void waterproofBasement(ServerLevel level, BlockPos placementPos, VecSize templateSize) {
        // A template only 3 tall is treated on 3 layers, a taller one on 5.
        int maxLayer = Math.min(WATERPROOF_LAYERS, templateSize.y());
        int minX = placementPos.m_123341_();
        int minY = placementPos.m_123342_();
        int minZ = placementPos.m_123343_();
        int maxX = minX + templateSize.x() - 1;
        int maxZ = minZ + templateSize.z() - 1;

        for (int yOffset = 0; yOffset < maxLayer; yOffset++) {
            int worldY = minY + yOffset;

            // Drain water inside the footprint
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos currentPos = new BlockPos(x, worldY, z);
                    // Water inside the footprint is cleared. A block that has the f_61362_
                    // property keeps its block but has that property set to false, and any other
                    // block becomes air.
                    if (level.m_6425_(currentPos).m_205070_(FluidTags.f_13131_)) {
                        BlockState state = level.m_8055_(currentPos);
                        level.m_7731_(currentPos, state.m_61138_(BlockStateProperties.f_61362_)
                                ? state.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }

            // Seal water in the ring around the footprint
            for (int x = minX - 1; x <= maxX + 1; x++) {
                // This pass covers the full rows beyond both Z edges, corners included. The next
                // pass covers only the side columns, so no position is visited twice. A 15×15
                // footprint gives 17·2 + 15·2 = 64 ring positions per layer.
                sealIfWater(level, new BlockPos(x, worldY, minZ - 1));
                sealIfWater(level, new BlockPos(x, worldY, maxZ + 1));
            }

            for (int z = minZ; z <= maxZ; z++) {
                sealIfWater(level, new BlockPos(minX - 1, worldY, z));
                sealIfWater(level, new BlockPos(maxX + 1, worldY, z));
            }
        }
    }

    /**
     * Touches the position only when its fluid has the water tag, and leaves any other block in
     * place.
     */
    private static void sealIfWater(ServerLevel level, BlockPos pos) {
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
            level.m_7731_(pos, WATER_FILL_BLOCK, 3);
        }
    }

    /**
     * Calls level.m_6325_ for every chunk from the origin's chunk through the chunk holding origin
     * + size, one block past the far edge. With origin X 100 and width 15, that is X 100 to 115,
     * chunks 6 and 7. Y is ignored.
     */
    private static void loadArea(ServerLevel level, BlockPos placementPos, VecSize templateSize) {
        ChunkPos minChunk = new ChunkPos(placementPos);
        ChunkPos maxChunk = new ChunkPos(placementPos.m_7918_(templateSize.x(), 0, templateSize.z()));

        for (int chunkX = minChunk.f_45578_; chunkX <= maxChunk.f_45578_; chunkX++) {
            for (int chunkZ = minChunk.f_45579_; chunkZ <= maxChunk.f_45579_; chunkZ++) {
                level.m_6325_(chunkX, chunkZ);
            }
        }
    }

    /**
     * Inclusive box from the origin to origin + size − 1 on each axis.
     */
    private static boolean isSpawnInsideStructure(BlockPos spawnPos, BlockPos placementPos, VecSize templateSize) {
        int minX = placementPos.m_123341_();
        int minY = placementPos.m_123342_();
        int minZ = placementPos.m_123343_();
        int maxX = minX + templateSize.x() - 1;
        int maxY = minY + templateSize.y() - 1;
        int maxZ = minZ + templateSize.z() - 1;

        return spawnPos.m_123341_() >= minX && spawnPos.m_123341_() <= maxX
                && spawnPos.m_123342_() >= minY && spawnPos.m_123342_() <= maxY
                && spawnPos.m_123343_() >= minZ && spawnPos.m_123343_() <= maxZ;
    }

    /**
     * Only X and Z count, and the result is squared; callers take the square root.
     */
    private static double horizontalDistanceSquared(BlockPos first, BlockPos second) {
        long dx = first.m_123341_() - second.m_123341_();
        long dz = first.m_123343_() - second.m_123343_();
        return dx * dx + dz * dz;
    }

    /**
     * A scored site: the sunk origin corner, the surface height spread across samples, and the
     * centre's horizontal distance from spawn.
     */
    private record Candidate(BlockPos placement, int terrainRange, double distanceFromSpawn) {
    }

    /**
     * Template dimensions in blocks, read from the template when a placement is attempted.
     */
    private record VecSize(int x, int y, int z) {
    }

    /**
     * Per-world record of whether the cafe was placed and where, stored under DATA_NAME.
     */
    public static class CafeStructureSavedData extends SavedData {
        private static final String KEY_PLACED = "placed";
        private static final String KEY_X = "x";
        private static final String KEY_Y = "y";
        private static final String KEY_Z = "z";

        private boolean placed;
        private BlockPos placementPos = BlockPos.f_121853_;

        /**
         * Passes load for stored data and the no-argument constructor for new data, under
         * DATA_NAME.
         */
        public static CafeStructureSavedData get(ServerLevel level) {
            DimensionDataStorage storage = level.m_8895_();
            return storage.m_164861_(
                    CafeStructureSavedData::load,
                    CafeStructureSavedData::new,
                    DATA_NAME
            );
        }

        /**
         * The position is restored only when all three coordinate keys are present. Otherwise it
         * keeps the field's default.
         */
        public static CafeStructureSavedData load(CompoundTag tag) {
            CafeStructureSavedData data = new CafeStructureSavedData();
            data.placed = tag.m_128471_(KEY_PLACED);
            if (tag.m_128441_(KEY_X) && tag.m_128441_(KEY_Y) && tag.m_128441_(KEY_Z)) {
                data.placementPos = new BlockPos(tag.m_128451_(KEY_X), tag.m_128451_(KEY_Y), tag.m_128451_(KEY_Z));
            }
            return data;
        }

        /**
         * Writes the flag and all three coordinates on every save, so load finds a complete
         * position even before a placement has been recorded.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_(KEY_PLACED, placed);
            tag.m_128405_(KEY_X, placementPos.m_123341_());
            tag.m_128405_(KEY_Y, placementPos.m_123342_());
            tag.m_128405_(KEY_Z, placementPos.m_123343_());
            return tag;
        }

        public boolean isPlaced() {
            return placed;
        }

        public void setPlaced(boolean placed) {
            this.placed = placed;
        }

        public void setPlacementPos(BlockPos placementPos) {
            this.placementPos = placementPos;
        }
    }
}
