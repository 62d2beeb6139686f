/*
 * Ranks outcome rarities by declaration order, which atLeast compares by ordinal, so reordering
 * the constants changes every comparison. Each rarity carries a 0xRRGGBB colour, a chat formatting
 * and a star string; r(), g() and b() split the colour into 0..1 floats.
 */
package com.lanlalin.core;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Outcome rarities, ordered weakest to strongest. */
public enum Rarity {
    COMMON(0xB8C4CC, ChatFormatting.GRAY, "\u25c6"),
    UNCOMMON(0x55E06A, ChatFormatting.GREEN, "\u25c6\u25c6"),
    RARE(0x4FA8FF, ChatFormatting.AQUA, "\u2605"),
    EPIC(0xC05CFF, ChatFormatting.LIGHT_PURPLE, "\u2605\u2605"),
    LEGENDARY(0xFFB627, ChatFormatting.GOLD, "\u2605\u2605\u2605"),
    MYTHIC(0xFF4F7B, ChatFormatting.RED, "\u2726\u2726\u2726");

    public static final Rarity[] VALUES = values();

    public final int color;
    public final ChatFormatting format;
    public final String stars;

    Rarity(int color, ChatFormatting format, String stars) {
        this.color = color;
        this.format = format;
        this.stars = stars;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Component displayName() {
        return Component.m_237115_("rarity.lanlalin." + id()).m_130940_(format);
    }

    public boolean atLeast(Rarity other) {
        return ordinal() >= other.ordinal();
    }

    /**
     * Shift and mask pick one byte, e.g. EPIC 0xC05CFF gives red 0xC0 = 192, and 192/255 ≈ 0.753.
     */
    public float r() { return ((color >> 16) & 0xFF) / 255f; }
    public float g() { return ((color >> 8) & 0xFF) / 255f; }
    public float b() { return (color & 0xFF) / 255f; }

    public static Rarity byId(String id) {
        for (Rarity r : VALUES) if (r.id().equalsIgnoreCase(id)) return r;
        return null;
    }

    public static Rarity byOrdinal(int o) {
        // Out-of-range ordinals fall back to COMMON instead of throwing, unlike byId, which
        // returns null.
        return o >= 0 && o < VALUES.length ? VALUES[o] : COMMON;
    }
}
