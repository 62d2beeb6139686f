// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/** Forge's names for the registries; each is the same store as the BuiltInRegistries field of its kind. */
public class ForgeRegistries {
    /**
     * Forge has more registries here, such as POTIONS, MENU_TYPES, RECIPE_SERIALIZERS and BIOMES;
     * this stub has only the kinds below, and it has BIOMES only as a key in Keys.
     */
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Keys.ITEMS);
    public static final IForgeRegistry<Fluid> FLUIDS = ForgeRegistry.of(Keys.FLUIDS);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.of(Keys.ENCHANTMENTS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of(Keys.BLOCK_ENTITY_TYPES);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.of(Keys.ATTRIBUTES);
    public static final IForgeRegistry<Feature<?>> FEATURES = ForgeRegistry.of(Keys.FEATURES);

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("item");
        public static final ResourceKey<Registry<Fluid>> FLUIDS = key("fluid");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = key("sound_event");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("mob_effect");
        public static final ResourceKey<Registry<Enchantment>> ENCHANTMENTS = key("enchantment");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<Attribute>> ATTRIBUTES = key("attribute");
        public static final ResourceKey<Registry<Feature<?>>> FEATURES = key("worldgen/feature");
        public static final ResourceKey<Registry<Biome>> BIOMES = key("worldgen/biome");
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "global_loot_modifier_serializers"));

        private static <T> ResourceKey<Registry<T>> key(String path) {
            return ResourceKey.createRegistryKey(new ResourceLocation("minecraft", path));
        }

        private Keys() {}
    }
}
