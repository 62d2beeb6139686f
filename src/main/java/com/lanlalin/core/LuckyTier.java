/*
 * Lists the lucky item tiers, each with a chat formatting, a number of choices, a colour int and
 * six default rarity weights. Ids are the lowercase constant names, looked up case-insensitively
 * by byId, which returns null for unknown ids.
 */
package com.lanlalin.core;

import java.util.Locale;

import net.minecraft.ChatFormatting;

/** Lucky item tiers. Each tier has its own drop table and choice count. */
public enum LuckyTier {
    /**
     * Each array holds one weight per Rarity constant, common to mythic, and each row sums to 100.
     */
    RUSTY(ChatFormatting.GOLD, 1, 0xC8743A, new double[]{50, 30, 14, 5, 1, 0}),
    GOLDEN(ChatFormatting.YELLOW, 1, 0xFFD23F, new double[]{30, 32, 22, 11, 4, 1}),
    RADIANT(ChatFormatting.AQUA, 2, 0x6BF2FF, new double[]{10, 25, 30, 22, 10, 3}),
    MYTHIC(ChatFormatting.LIGHT_PURPLE, 3, 0xE070FF, new double[]{0, 5, 25, 35, 25, 10});

    public static final LuckyTier[] VALUES = values();

    public final ChatFormatting format;
    public final int choices;
    public final int color;
    /** Default rarity weights: common..mythic. */
    public final double[] defaultWeights;

    LuckyTier(ChatFormatting format, int choices, int color, double[] defaultWeights) {
        this.format = format;
        this.choices = choices;
        this.color = color;
        this.defaultWeights = defaultWeights;
    }

    public String id() { return name().toLowerCase(Locale.ROOT); }

    public static LuckyTier byId(String id) {
        for (LuckyTier t : VALUES) if (t.id().equalsIgnoreCase(id)) return t;
        return null;
    }
}
