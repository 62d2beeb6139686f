// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.packs.resources;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/** Loads every data/<ns>/<directory>/**.json as JSON and hands the map to m_5787_. */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    /** A file that is not valid JSON is logged and left out. */
    @Override
    public void hostReload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        manager.hostListJson(directory).forEach((id, text) -> {
            try {
                JsonElement json = gson.fromJson(text, JsonElement.class);
                if (json == null) throw new com.google.gson.JsonParseException("empty file");
                files.put(id, json);
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse data file {} from {}: {}", id, directory, e.getMessage());
            }
        });
        m_5787_(files, manager, ProfilerFiller.f_18554_);
    }
}
