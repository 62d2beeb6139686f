// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

/** A potion type (swiftness, long fire resistance...): its id and the effects a drink gives. */
public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** The id, e.g. "minecraft:long_swiftness", as stored in a potion stack's "Potion" tag. */
    public String id() { return "minecraft:" + name; }

    public List<MobEffectInstance> m_43488_() { return effects; }
}
