package com.lanlalin.registry;

import com.lanlalin.loot.ChestLuckyModifier;
import com.lanlalin.loot.GrassCloverModifier;
import com.lanlalin.loot.OreShardModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {
    private ModLootModifiers() { }

    /**
     * Each codec is registered as lanlalin:<name>. Global loot modifier JSON files select it
     * by that ID in their "type" field, so renaming one here breaks every file that uses the old
     * name.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
        DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "lanlalin");

    public static final RegistryObject<Codec<OreShardModifier>> ORE_SHARD =
        SERIALIZERS.register("ore_shard", OreShardModifier.CODEC);
    public static final RegistryObject<Codec<ChestLuckyModifier>> CHEST_LUCKY =
        SERIALIZERS.register("chest_lucky", ChestLuckyModifier.CODEC);
    public static final RegistryObject<Codec<GrassCloverModifier>> GRASS_CLOVER =
        SERIALIZERS.register("grass_clover", GrassCloverModifier.CODEC);
}
