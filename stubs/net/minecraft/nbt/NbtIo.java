// Stand-in for Minecraft's NbtIo: reads and writes gzipped binary NBT files.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        // The root type is skipped and always read as a compound, where Minecraft throws an
        // IOException for any other root.
        data.readByte();
        data.readUTF();
        return (CompoundTag) read(Tag.TAG_COMPOUND, data);
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            data.writeByte(Tag.TAG_COMPOUND);
            data.writeUTF("");
            tag.write(data);
        }
    }

    private static Tag read(int id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new ValueTag(id, in.readByte());
            case 3: return new ValueTag(id, in.readInt());
            case 4: return new ValueTag(id, in.readLong());
            case 6: return new ValueTag(id, in.readDouble());
            case 8: return new ValueTag(id, in.readUTF());
            case 9:
                ListTag list = new ListTag();
                byte type = in.readByte();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(type, in));
                }
                return list;
            case 10:
                CompoundTag compound = new CompoundTag();
                for (byte type2 = in.readByte(); type2 != 0; type2 = in.readByte()) {
                    compound.m_128365_(in.readUTF(), read(type2, in));
                }
                return compound;
            case 11:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return new ValueTag(id, ints);
            // Short, float, byte array and long array tags end here, though Minecraft reads them.
            default:
                throw new IOException("Unknown tag type " + id);
        }
    }
}
