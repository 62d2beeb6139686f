// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

/** Where a living entity holds or wears a stack. Armor slots map to the player's armor inventory (feet = 0). */
public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    public int m_20749_() { return index; }
    public String m_20751_() { return name().toLowerCase(java.util.Locale.ROOT); }
}
