// Stand-in for Minecraft's NonNullList: an ArrayList made by the host's factories.
package net.minecraft.core;

import java.util.ArrayList;

/**
 * Takes nulls; Minecraft's rejects them.
 */
public class NonNullList<E> extends ArrayList<E> {
    public static <E> NonNullList<E> m_122779_() {
        return new NonNullList<>();
    }

    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<>();
        for (int i = 0; i < size; i++) {
            list.add(fill);
        }
        return list;
    }
}
