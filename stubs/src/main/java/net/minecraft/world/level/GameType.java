// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Abilities;

/** A player's game mode and the abilities it gives. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String m_46405_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public void m_46398_(Abilities a) {
        a.f_35937_ = this == CREATIVE;
        a.f_35936_ = this == CREATIVE || this == SPECTATOR;
        a.f_35934_ = this == CREATIVE || this == SPECTATOR;
        a.f_35938_ = this == SURVIVAL || this == CREATIVE;
        if (!a.f_35936_) a.f_35935_ = false;
        if (this == SPECTATOR) a.f_35935_ = true;
    }

    @Nullable
    public static GameType m_46402_(String name) {
        for (GameType t : values()) if (t.m_46405_().equalsIgnoreCase(name)) return t;
        return null;
    }
}
