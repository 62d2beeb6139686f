package com.lanlalin.lore;

import com.lanlalin.data.PlayerLuckData;

import net.minecraft.util.RandomSource;

/** Twelve discoverable chronicle fragments, tracked per player as a bitset. */
public final class Chronicle {
    public static final int COUNT = 12;
    private Chronicle() {}

    /** Index of a fragment the player hasn't read yet, or -1 when the bitset is full. */
    public static int nextUnread(PlayerLuckData d, RandomSource rng) {
        // Only the low 12 bits count, so any higher bits set in chronicle do not shrink the unread
        // total.
        int remaining = COUNT - Integer.bitCount(d.chronicle & 0xFFF);
        if (remaining <= 0) return -1;
        // weighted toward the earliest unread fragment
        if (rng.m_188501_() < 0.7f) {
            for (int i = 0; i < COUNT; i++) if ((d.chronicle & (1 << i)) == 0) return i;
        }
        // Uniform pick among unread fragments: pick counts down once per unread bit, so pick 2
        // returns the third unread index.
        int pick = rng.m_188503_(remaining);
        for (int i = 0; i < COUNT; i++) {
            if ((d.chronicle & (1 << i)) == 0 && pick-- == 0) return i;
        }
        // Not reached while remaining matches the unread bits scanned below COUNT.
        return -1;
    }

    public static boolean read(PlayerLuckData d, int index) {
        return (d.chronicle & (1 << index)) != 0;
    }
}
