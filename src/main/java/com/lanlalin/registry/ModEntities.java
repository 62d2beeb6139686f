/*
 * Registers the lucky throwable entity type in the MISC mob category, with the id string passed to
 * the builder's final call matching its registry name so the two stay in step.
 */
package com.lanlalin.registry;

import com.lanlalin.entity.LuckyThrowable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "lanlalin");

    public static final RegistryObject<EntityType<LuckyThrowable>> LUCKY_THROWABLE = ENTITIES.register(
            "lucky_throwable",
            () -> EntityType.Builder.<LuckyThrowable>m_20704_(LuckyThrowable::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("lucky_throwable"));
}
