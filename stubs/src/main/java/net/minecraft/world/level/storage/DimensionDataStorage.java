// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data by name, loaded from and saved to <dataFolder>/<name>.dat (SNBT text). */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    @Nullable
    private final Path dataFolder;

    public DimensionDataStorage(@Nullable Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** The data of that name: already loaded, read from its file, or newly created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T found = m_164858_(load, name);
        if (found != null) return found;
        T made = create.get();
        m_164855_(name, made);
        return made;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData d = cache.get(name);
        if (d != null) return (T) d;
        CompoundTag root = read(name);
        if (root == null) return null;
        T loaded = load.apply(root.m_128469_("data"));
        cache.put(name, loaded);
        return loaded;
    }

    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }

    @Nullable
    private CompoundTag read(String name) {
        if (dataFolder == null) return null;
        try {
            return NbtIo.readText(dataFolder.resolve(name + ".dat"));
        } catch (IOException | RuntimeException e) {
            org.slf4j.LoggerFactory.getLogger(DimensionDataStorage.class).error("Could not load data {}", name, e);
            return null;
        }
    }

    /** Saves every dirty data to its file. */
    public void m_78151_() {
        if (dataFolder == null) return;
        cache.forEach((name, data) -> data.m_77757_(dataFolder.resolve(name + ".dat")));
    }
}
