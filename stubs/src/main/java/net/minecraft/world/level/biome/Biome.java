// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** A biome; the stand-in's flat world is all plains. */
public class Biome {
    private static final ResourceKey<Biome> PLAINS_KEY =
            ResourceKey.create(Registries.f_256952_, new ResourceLocation("minecraft", "plains"));
    public static final Biome PLAINS = new Biome();
    private static final Holder<Biome> PLAINS_HOLDER = Holder.Reference.of(PLAINS_KEY, PLAINS);

    static {
        ForgeRegistry.of(Registries.f_256952_).register(PLAINS_KEY.m_135782_(), PLAINS);
    }

    /** The holder (with its key, so biome tags apply) of the plains biome. */
    public static Holder<Biome> hostPlains() {
        return PLAINS_HOLDER;
    }
}
