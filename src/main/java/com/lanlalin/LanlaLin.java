/*
 * Mod entry point: the constructor attaches each deferred register to the mod event bus, registers
 * the server config spec and subscribes commonSetup. commonSetup then adds the potted clover and
 * the composter chances, registers the network channel and registers the built-in outcomes. id
 * builds resource locations in this mod's namespace.
 */
package com.lanlalin;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.outcome.BuiltinOutcomes;
import com.lanlalin.registry.ModBlockEntities;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModCreativeTab;
import com.lanlalin.registry.ModEntities;
import com.lanlalin.registry.ModFeatures;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModLootModifiers;
import com.lanlalin.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(LanlaLin.MODID)
public class LanlaLin {

    public static final String MODID = "lanlalin";
    public static final Logger LOGGER = LogUtils.getLogger();

    public LanlaLin() {
        // Deferred registers must be attached to this bus during construction, before the registry
        // events fire; attaching them later would leave their entries unregistered.
        var bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModSounds.SOUNDS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModFeatures.FEATURES.register(bus);
        ModCreativeTab.TABS.register(bus);
        ModLootModifiers.SERIALIZERS.register(bus);

        // A SERVER config is loaded per world, so LuckyConfig values such as the clover bone meal
        // chance are read at play time, not inside this constructor.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, LuckyConfig.SPEC);

        bus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork moves the body onto the main thread, because setup events run in parallel
        // and these calls edit shared static maps.
        event.enqueueWork(() -> {
            // Register the potted clover with the vanilla flower pot
            ((FlowerPotBlock) Blocks.f_50276_).addPlant(ModBlocks.FOUR_LEAF_CLOVER.getId(), ModBlocks.POTTED_FOUR_LEAF_CLOVER);
            // Composter: 4-leaf clover compostable (65%), clover salad (100%)
            ComposterBlock.f_51914_.put(ModItems.FOUR_LEAF_CLOVER.get(), 0.65f);
            ComposterBlock.f_51914_.put(ModItems.CLOVER_SALAD.get(), 1.0f);
            LuckyNetwork.register();
            BuiltinOutcomes.registerAll();
        });
    }

    /**
     * For example, id("altar") gives "lanlalin:altar".
     */
    public static ResourceLocation id(String name) {
        return new ResourceLocation(MODID, name);
    }
}
