// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of particle (registered under its id); the ones that need parameters are described by their options. */
public class ParticleType<T extends ParticleOptions> {
    public ResourceLocation id() { return ForgeRegistries.PARTICLE_TYPES.getKey(this); }

    @Override
    public String toString() { return String.valueOf(id()); }
}
