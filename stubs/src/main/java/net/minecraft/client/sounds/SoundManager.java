// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;

/** Plays client sounds: the player is told the sound's id. */
public class SoundManager {
    public void m_120367_(SoundInstance sound) {
        ServerPlayer p = Minecraft.m_91087_().serverPlayer();
        if (p != null && sound.getLocation() != null) p.show("sound", sound.getLocation().toString());
    }
}
