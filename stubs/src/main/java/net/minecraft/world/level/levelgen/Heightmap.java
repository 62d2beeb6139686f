// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

/** Column heights; the level computes them from its block map. */
public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(s -> !s.m_60795_() && s.m_60819_().m_76178_()),
        OCEAN_FLOOR(s -> !s.m_60795_() && s.m_60819_().m_76178_()),
        MOTION_BLOCKING(s -> !s.m_60795_() && (s.m_60734_().hostProperties().hostHasCollision() || !s.m_60819_().m_76178_())),
        MOTION_BLOCKING_NO_LEAVES(s -> !s.m_60795_() && (s.m_60734_().hostProperties().hostHasCollision() || !s.m_60819_().m_76178_()));

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        /** Whether a block of this state counts as the column's top for this heightmap. */
        public boolean hostCounts(BlockState state) {
            return counts.test(state);
        }
    }
}
