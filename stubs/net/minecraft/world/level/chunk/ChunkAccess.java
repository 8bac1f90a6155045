// Stand-in for Minecraft's ChunkAccess: a loaded chunk; the flat world has all of them loaded.
package net.minecraft.world.level.chunk;

public class ChunkAccess {
}
