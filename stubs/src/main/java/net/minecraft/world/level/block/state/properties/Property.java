// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/** A named block state property with a fixed, ordered set of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String m_61708_() { return name; }

    public Class<T> m_61709_() { return clazz; }

    public abstract Collection<T> m_6908_();

    /** The value as written in a block state string, e.g. "true", "3", "north". */
    public String m_6940_(T value) { return value.toString().toLowerCase(java.util.Locale.ROOT); }

    public Optional<T> m_6215_(String text) {
        for (T v : m_6908_()) if (m_6940_(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public String toString() { return name; }
}
