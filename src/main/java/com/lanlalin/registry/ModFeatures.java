/*
 * Registers the shrine world-generation feature as "shrine_of_fortune", built with the
 * NoneFeatureConfiguration field it is given, so the feature takes no settings of its own.
 */
package com.lanlalin.registry;

import com.lanlalin.world.ShrineFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {

    private ModFeatures() {}

    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "lanlalin");

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> SHRINE = FEATURES.register(
            "shrine_of_fortune", () -> new ShrineFeature(NoneFeatureConfiguration.f_67815_));
}
