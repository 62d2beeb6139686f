package com.lanlalin.item;

import java.util.Locale;

/** Source of truth for the 8 wand variants: charge cap, recharge time, cooldown and color. */
public enum WandType {
    /**
     * Columns are max charges, seconds per recharge, cooldown in ticks and RGB colour. For
     * example, STORM holds 3 charges, refills one every 20 s and has a 30-tick (1.5 s) cooldown.
     */
    EMBER(5, 8, 12, 0xFF7A2E),
    FROST(4, 10, 16, 0x8FE3FF),
    STORM(3, 20, 30, 0xFFF06B),
    SLIME(6, 6, 10, 0x7BE07B),
    SHIELD(2, 30, 40, 0xFFD23F),
    MENDING(3, 15, 30, 0xFF7BB0),
    BRIDGE(4, 10, 20, 0xE0C080),
    GUST(5, 7, 12, 0xD8F4FF);

    public final int maxCharges;
    /** seconds per recharged charge */
    public final int rechargeSeconds;
    public final int cooldownTicks;
    public final int color;

    WandType(int maxCharges, int rechargeSeconds, int cooldownTicks, int color) {
        this.maxCharges = maxCharges;
        this.rechargeSeconds = rechargeSeconds;
        this.cooldownTicks = cooldownTicks;
        this.color = color;
    }

    /**
     * Lower-case id used in translation keys, e.g. "ember" becomes
     * item.lanlalin.ember_wand.desc.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }
}
