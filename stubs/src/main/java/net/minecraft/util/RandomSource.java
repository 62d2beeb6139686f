// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.util;

import java.util.Random;
import java.util.SplittableRandom;

/**
 * A pseudo-random source. Unseeded sources take their seeds from one host-wide sequence: after
 * {@link #setHostSeed(long)} every source created later rolls the same numbers on every run.
 */
public interface RandomSource {
    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    /** A uniform int in [0, bound). */
    int m_188503_(int bound);

    int m_188502_();

    long m_188505_();

    double m_188583_();

    static RandomSource m_216327_() { return new JavaRandomSource(HostSeed.next()); }

    static RandomSource m_216335_(long seed) { return new JavaRandomSource(seed); }

    /** Seeds the host-wide sequence that unseeded sources are seeded from. */
    static void setHostSeed(long seed) { HostSeed.set(seed); }

    final class HostSeed {
        private static SplittableRandom seeds = new SplittableRandom();

        private HostSeed() {}

        static synchronized void set(long seed) { seeds = new SplittableRandom(seed); }

        static synchronized long next() { return seeds.nextLong(); }
    }

    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(long seed) { this.random = new Random(seed); }

        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public int m_188502_() { return random.nextInt(); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
