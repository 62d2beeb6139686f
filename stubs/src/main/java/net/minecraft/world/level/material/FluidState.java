// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

/** The fluid in a block space (source only: the stand-in has no flowing fluids). */
public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() { return fluid == Fluids.f_76191_; }

    public boolean m_205070_(TagKey<Fluid> tag) { return tag.isIn(fluid); }

    public BlockState m_76188_() { return fluid.hostLegacyBlock(); }
}
