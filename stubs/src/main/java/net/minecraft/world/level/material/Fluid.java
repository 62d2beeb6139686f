// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A fluid kind; the stand-in has empty and still water. */
public class Fluid {
    private final Supplier<Block> block;
    private final FluidState defaultState;

    public Fluid(Supplier<Block> block) {
        this.block = block;
        this.defaultState = new FluidState(this);
    }

    public FluidState m_76145_() { return defaultState; }

    BlockState hostLegacyBlock() { return block.get().m_49966_(); }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.FLUIDS.getKey(this)); }
}
