// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** Vanilla names for the registry stores; the same objects as ForgeRegistries.X. */
public class BuiltInRegistries {
    /** SOUND_EVENT */
    public static final Registry<SoundEvent> f_256894_ = ForgeRegistry.of(ForgeRegistries.Keys.SOUND_EVENTS);
    /** ITEM */
    public static final Registry<Item> f_257033_ = ForgeRegistry.of(ForgeRegistries.Keys.ITEMS);
    /** MOB_EFFECT */
    public static final Registry<MobEffect> f_256974_ = ForgeRegistry.of(ForgeRegistries.Keys.MOB_EFFECTS);
}
