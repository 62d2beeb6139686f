// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.packs.resources;

/** Something that (re)loads from the data packs at start and on /reload. */
public interface PreparableReloadListener {
    void hostReload(ResourceManager manager);
}
