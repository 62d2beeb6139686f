// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** A tool material: durability, attack damage bonus and repair material. */
public interface Tier {
    int m_6609_();

    float m_6631_();

    Ingredient m_6282_();
}
