// Stand-in for Minecraft's byte, int, long, double, string and int array tags in one class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        return value instanceof int[] ints ? new ValueTag(id, ints.clone()) : this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte((Byte) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 6 -> out.writeDouble((Double) value);
            case 8 -> out.writeUTF((String) value);
            default -> {
                out.writeInt(((int[]) value).length);
                for (int i : (int[]) value) {
                    out.writeInt(i);
                }
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueTag tag && id == tag.id && Objects.deepEquals(value, tag.value);
    }

    @Override
    public int hashCode() {
        return value instanceof int[] ints ? Arrays.hashCode(ints) : value.hashCode();
    }
}
