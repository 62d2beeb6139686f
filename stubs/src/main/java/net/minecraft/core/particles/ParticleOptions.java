// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.core.particles;

/** What a particle is (its type, plus colour or block for some types); levels record the particles they send. */
public interface ParticleOptions {
    ParticleType<?> m_6012_();

    /** The particle's id with its parameters, e.g. "minecraft:dust 1.00 0.31 0.48 1.20". */
    String m_5942_();
}
