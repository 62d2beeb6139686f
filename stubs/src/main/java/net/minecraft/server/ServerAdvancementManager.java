// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The advancements loaded from the data (data/<ns>/advancements/*.json); the host hands it the JSON. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /** Replaces the loaded advancements with these (id = namespace:path without .json); bad ones are logged and skipped. */
    public void load(Map<ResourceLocation, JsonElement> jsons) {
        advancements.clear();
        for (Map.Entry<ResourceLocation, JsonElement> e : jsons.entrySet()) {
            try {
                advancements.put(e.getKey(), Advancement.fromJson(e.getKey(), e.getValue().getAsJsonObject()));
            } catch (RuntimeException ex) {
                LogUtils.getLogger().error("Parsing error loading advancement {}: {}", e.getKey(), ex.getMessage());
            }
        }
        LogUtils.getLogger().info("Loaded {} advancements", advancements.size());
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) { return advancements.get(id); }

    public Collection<Advancement> m_136028_() { return advancements.values(); }
}
