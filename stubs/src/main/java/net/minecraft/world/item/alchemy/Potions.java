// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** The vanilla potion types the mod hands out. */
public class Potions {
    public static final Potion f_43611_ = new Potion("long_fire_resistance", new MobEffectInstance(MobEffects.f_19607_, 9600));
    public static final Potion f_43612_ = new Potion("swiftness", new MobEffectInstance(MobEffects.f_19596_, 3600));
    public static final Potion f_43613_ = new Potion("long_swiftness", new MobEffectInstance(MobEffects.f_19596_, 9600));
    public static final Potion f_43615_ = new Potion("slowness", new MobEffectInstance(MobEffects.f_19597_, 1800));
    public static final Potion f_43623_ = new Potion("healing");
}
