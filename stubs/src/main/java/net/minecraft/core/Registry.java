// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/** Vanilla view of a registry; the one implementation is net.minecraftforge.registries.ForgeRegistry. */
public interface Registry<T> extends Iterable<T> {
    /** get(id): the entry, the registry's default entry (air for blocks and items), or null. */
    T m_7745_(ResourceLocation id);

    /** getKey(value): the entry's id, or null when it is not registered. */
    ResourceLocation m_7981_(T value);
}
