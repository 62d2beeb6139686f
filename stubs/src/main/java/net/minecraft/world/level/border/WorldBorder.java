// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** The world border: a square around 0,0, 59999968 blocks wide. */
public class WorldBorder {
    private static final double HALF_SIZE = 2.9999984E7;

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > -HALF_SIZE && pos.m_123341_() < HALF_SIZE
                && pos.m_123343_() + 1 > -HALF_SIZE && pos.m_123343_() < HALF_SIZE;
    }
}
