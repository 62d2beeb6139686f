// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, named by its id (e.g. minecraft:entity.player.levelup); the host shows the id when one plays. */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    public ResourceLocation m_11660_() { return location; }

    @Override
    public String toString() { return location.toString(); }
}
