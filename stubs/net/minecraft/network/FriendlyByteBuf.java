// Stand-in for Minecraft's FriendlyByteBuf: a buffer that carries block positions from server to client.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ArrayDeque<Integer> ints = new ArrayDeque<>();

    public void writeBlockPos(BlockPos pos) {
        ints.add(pos.m_123341_());
        ints.add(pos.m_123342_());
        ints.add(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(ints.poll(), ints.poll(), ints.poll());
    }
}
