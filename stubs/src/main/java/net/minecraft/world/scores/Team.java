// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.scores;

/** A scoreboard team (the stand-in keeps no scoreboard, so entities have none unless the host makes one). */
public abstract class Team {
    public abstract String m_5758_();

    public boolean m_83536_(Team other) { return other != null && this == other; }
}
