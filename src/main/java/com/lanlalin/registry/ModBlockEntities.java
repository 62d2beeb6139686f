/*
 * Registers the two block entity types under the lanlalin namespace: one shared by every tier of
 * Lucky Block and one for the Luck Altar.
 */
package com.lanlalin.registry;

import com.lanlalin.block.LuckAltarBlockEntity;
import com.lanlalin.block.LuckyBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "lanlalin");

    /**
     * The valid-block array is built from every entry in ModBlocks.LUCKY when the supplier runs,
     * so a new tier's block is included automatically.
     */
    public static final RegistryObject<BlockEntityType<LuckyBlockEntity>> LUCKY_BLOCK =
            BLOCK_ENTITIES.register("lucky_block", () -> BlockEntityType.Builder
                    .m_155273_(LuckyBlockEntity::new,
                            ModBlocks.LUCKY.values().stream().map(RegistryObject::get).toArray(Block[]::new))
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<LuckAltarBlockEntity>> LUCK_ALTAR =
            BLOCK_ENTITIES.register("luck_altar", () -> BlockEntityType.Builder
                    .m_155273_(LuckAltarBlockEntity::new, ModBlocks.LUCK_ALTAR.get())
                    .m_58966_(null));
}
