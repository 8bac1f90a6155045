/*
 * Checks, on real servers from Host, where the café structure lands and what it clears. The first
 * test reads the spot from the saved data and checks the spawner there. It then looks for the
 * customer above that spawner after one tick, and restarts a world to show that a removed spawner
 * stays removed. The other two tests first wipe the café's top layer and spawner and clear the
 * placed flag, so that tryPlaceCafe runs again on changed terrain.
 */
package com.renritec.youarewhatweeat;

import static org.junit.jupiter.api.Assertions.*;

import com.renritec.youarewhatweeat.block.ModBlocks;
import com.renritec.youarewhatweeat.world.CafeStructureGenerator;
import com.renritec.youarewhatweeat.world.CafeStructureGenerator.CafeStructureSavedData;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CafeTest {
    /**
     * Corner of the 9 by 9 footprint. Its centre, (36 + 4, -4 + 4) = (40, 0), lies 40 blocks from
     * the origin.
     */
    private static final BlockPos FLAT_SPOT = new BlockPos(36, 58, -4);
    private MinecraftServer server;
    private ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        server = Host.newServer();
        level = Host.overworld(server);
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    private BlockPos placement() {
        // Reads the stored corner by writing the saved data into a fresh tag and taking its x, y
        // and z ints.
        CompoundTag saved = CafeStructureSavedData.get(level).m_7176_(new CompoundTag());
        return new BlockPos(saved.m_128451_("x"), saved.m_128451_("y"), saved.m_128451_("z"));
    }

    private void removeCafeAndForgetIt() {
        // Clears only the layer at offset 6 (y 64) and the spawner at offset (4, 7, 4), leaving
        // the lower layers in place. It also resets the placed flag, so the next call to
        // tryPlaceCafe is not skipped.
        for (int x = 0; x < 9; x++) {
            for (int z = 0; z < 9; z++) {
                level.m_7731_(FLAT_SPOT.m_7918_(x, 6, z), Blocks.f_50016_.m_49966_(), 3);
            }
        }
        level.m_7731_(FLAT_SPOT.m_7918_(4, 7, 4), Blocks.f_50016_.m_49966_(), 3);
        CafeStructureSavedData.get(level).setPlaced(false);
    }

    @Test
    void cafeIsPlacedOnceNearSpawnAndServesCustomers() throws Exception {
        assertTrue(CafeStructureSavedData.get(level).isPlaced());
        assertEquals(FLAT_SPOT, placement());
        BlockPos spawner = FLAT_SPOT.m_7918_(4, 7, 4);
        assertEquals(Blocks.f_50069_, level.m_8055_(FLAT_SPOT.m_7918_(0, 6, 8)).m_60734_());
        assertEquals(ModBlocks.CUSTOMER_SPAWNER.get(), level.m_8055_(spawner).m_60734_());
        server.tick(1);
        // Exact double match: the customer must stand at the spawner's block centre in x and one
        // block above it.
        assertTrue(level.getEntities().stream().anyMatch(e -> e.getX() == spawner.m_123341_() + 0.5D && e.getY() == spawner.m_123342_() + 1));

        // A new folder gives a fresh world, and the café is placed on its first start. The second
        // start, after the spawner was set to air, must not place it again.
        Path world = Files.createTempDirectory(Host.GAME_DIR, "world");
        server.stop();
        server = MinecraftServer.start(world);
        level = Host.overworld(server);
        level.m_7731_(spawner, Blocks.f_50016_.m_49966_(), 3);
        server.stop();
        server = MinecraftServer.start(world);
        level = Host.overworld(server);
        assertTrue(level.m_8055_(spawner).isAir());
    }

    @Test
    void flatterSpotIsTakenOverTheOneNearestFortyBlocks() {
        removeCafeAndForgetIt();
        // This column of Blocks.f_50069_ at x 40, z 0, from y 64 up to 71, covers the centre of
        // FLAT_SPOT's footprint, so that site must lose.
        for (int y = 64; y < 72; y++) {
            level.m_7731_(new BlockPos(40, y, 0), Blocks.f_50069_.m_49966_(), 3);
        }
        CafeStructureGenerator.tryPlaceCafe(server);
        BlockPos placement = placement();
        assertNotEquals(FLAT_SPOT, placement);
        // Distance of the footprint centre (the corner plus 4) from the origin. It must be 30 to
        // 80 blocks, at the same y of 58.
        double distance = Math.hypot(placement.m_123341_() + 4, placement.m_123343_() + 4);
        assertTrue(distance >= 30 && distance <= 80 && placement.m_123342_() == 58);
        assertEquals(ModBlocks.CUSTOMER_SPAWNER.get(), level.m_8055_(placement.m_7918_(4, 7, 4)).m_60734_());
    }

    @Test
    void waterInTheBuriedLayersIsDrainedInsideAndSealedAround() {
        removeCafeAndForgetIt();
        // Offsets from the corner: inside at (1, 2, 1), ring one block past the low-x edge, beyond
        // two blocks out, above at height 5, and a waterlogged slab on the floor.
        BlockPos inside = FLAT_SPOT.m_7918_(1, 2, 1);
        BlockPos ring = FLAT_SPOT.m_7918_(-1, 2, 0);
        BlockPos beyond = FLAT_SPOT.m_7918_(-2, 2, 0);
        BlockPos above = FLAT_SPOT.m_7918_(1, 5, 1);
        BlockPos slab = FLAT_SPOT.m_7918_(2, 0, 2);
        for (BlockPos pos : new BlockPos[] { inside, ring, beyond, above }) {
            level.m_7731_(pos, Blocks.WATER.m_49966_(), 3);
        }
        level.m_7731_(slab, Blocks.OAK_SLAB.m_49966_().m_61124_(BlockStateProperties.f_61362_, true), 3);
        CafeStructureGenerator.tryPlaceCafe(server);
        assertEquals(FLAT_SPOT, placement());
        assertTrue(level.m_8055_(inside).isAir());
        // The slab survives but loses its waterlogged value, ending in its default state.
        assertEquals(Blocks.OAK_SLAB.m_49966_(), level.m_8055_(slab));
        // The ring cell becomes Blocks.f_50069_. The cells two out and at height 5 keep their
        // water, so sealing reaches one block out and draining does not reach offset 5.
        assertEquals(Blocks.f_50069_, level.m_8055_(ring).m_60734_());
        assertEquals(Blocks.WATER, level.m_8055_(beyond).m_60734_());
        assertEquals(Blocks.WATER, level.m_8055_(above).m_60734_());
    }
}
