// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Only diamond exists here; Minecraft also has wood, stone, iron, gold and netherite.
     */
    DIAMOND(1561, 3.0F, () -> Ingredient.m_43929_(Items.f_42415_));

    private final int uses;
    private final float damage;
    private final Supplier<Ingredient> repair;

    Tiers(int uses, float damage, Supplier<Ingredient> repair) {
        this.uses = uses;
        this.damage = damage;
        this.repair = repair;
    }

    @Override
    public int m_6609_() { return uses; }

    @Override
    public float m_6631_() { return damage; }

    @Override
    public Ingredient m_6282_() { return repair.get(); }
}
