// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public String m_19036_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public static Difficulty hostByName(String name) {
        for (Difficulty d : values()) if (d.m_19036_().equalsIgnoreCase(name)) return d;
        return null;
    }
}
