// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.packs.resources;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Reads data-pack files (data/<namespace>/<path>). */
public interface ResourceManager {
    /** The text of data/<ns>/<path> for the id ns:path, or null. */
    @Nullable
    String hostRead(ResourceLocation file);

    /** Every data/<ns>/<directory>/**.json, keyed ns:<path inside directory without .json>, with its text. */
    Map<ResourceLocation, String> hostListJson(String directory);
}
