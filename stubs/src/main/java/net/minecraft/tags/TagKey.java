// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A named tag of one registry, and the store of all tag contents. Contents are entry ids or "#ns:path"
 * references to other tags of the same registry, resolved when asked. Built-in entries (the vanilla and
 * Forge data the stand-in cannot ship as files) survive {@link #clearData()}; data-pack entries do not.
 */
public final class TagKey<T> {
    private static final Map<TagKey<?>, List<String>> BUILT_IN = new HashMap<>();
    private static final Map<TagKey<?>, List<String>> DATA = new HashMap<>();
    private static final Set<TagKey<?>> REPLACED = new HashSet<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create(registry, id) */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public ResourceKey<? extends Registry<T>> registry() {
        return registry;
    }

    public ResourceLocation location() {
        return location;
    }

    /** Adds built-in entries (ids or "#tag" references). */
    public synchronized TagKey<T> addBuiltIn(String... entries) {
        BUILT_IN.computeIfAbsent(this, k -> new ArrayList<>()).addAll(List.of(entries));
        return this;
    }

    /** Loads one data-pack tag file's values; replace drops the built-in entries and earlier files. */
    public static synchronized void loadData(TagKey<?> tag, Collection<String> entries, boolean replace) {
        List<String> list = DATA.computeIfAbsent(tag, k -> new ArrayList<>());
        if (replace) {
            list.clear();
            REPLACED.add(tag);
        }
        list.addAll(entries);
    }

    /** Forgets every data-pack tag (before a reload). */
    public static synchronized void clearData() {
        DATA.clear();
        REPLACED.clear();
    }

    /** The ids in this tag, with referenced tags expanded. */
    public synchronized Set<ResourceLocation> ids() {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        collect(this, out, new HashSet<>());
        return out;
    }

    private static void collect(TagKey<?> tag, Set<ResourceLocation> out, Set<TagKey<?>> seen) {
        if (!seen.add(tag)) return;
        List<String> entries = new ArrayList<>();
        if (!REPLACED.contains(tag)) entries.addAll(BUILT_IN.getOrDefault(tag, List.of()));
        entries.addAll(DATA.getOrDefault(tag, List.of()));
        for (String e : entries) {
            if (e.startsWith("#")) collect(new TagKey<>(tag.registry, new ResourceLocation(e.substring(1))), out, seen);
            else out.add(new ResourceLocation(e));
        }
    }

    public boolean contains(ResourceLocation id) {
        return ids().contains(id);
    }

    /** Whether the registered value's id is in this tag. */
    public boolean isIn(T value) {
        ResourceLocation id = ForgeRegistry.of(registry).m_7981_(value);
        return id != null && contains(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && registry.equals(t.registry) && location.equals(t.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.m_135782_() + " / " + location + "]";
    }
}
