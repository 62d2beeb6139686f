/*
 * Registers the mod's blocks: one Lucky Block per tier, put into an EnumMap by a static loop, plus
 * temporal obsidian, the fortune platform, the altar, the clover and its pot, and the lantern.
 * Each entry is a deferred supplier, so block objects exist only after registration, and the get
 * calls on these fields, including lucky(tier), need that to have happened.
 */
package com.lanlalin.registry;

import com.lanlalin.block.CloverBlock;
import com.lanlalin.block.LuckAltarBlock;
import com.lanlalin.block.LuckyBlock;
import com.lanlalin.block.LuckyLanternBlock;
import com.lanlalin.block.TemporalBlock;
import com.lanlalin.core.LuckyTier;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    private ModBlocks() {}

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "lanlalin");

    /** One Lucky Block per tier. */
    public static final Map<LuckyTier, RegistryObject<LuckyBlock>> LUCKY = new EnumMap<>(LuckyTier.class);

    static {
        // Each tier's registry name is its id() followed by "_lucky_block", and its RegistryObject
        // is stored under that tier.
        for (LuckyTier tier : LuckyTier.VALUES) {
            // RUSTY, GOLDEN and RADIANT each get their own map colour and every other tier shares
            // the fallback; RUSTY alone gets a different sound; the light lambda gives ordinal × 3
            // + 3, for example 3 for ordinal 0 and 9 for ordinal 2; PushReaction.BLOCK keeps
            // pistons from moving the block.
            LUCKY.put(tier, BLOCKS.register(tier.id() + "_lucky_block",
                    () -> new LuckyBlock(tier, BlockBehaviour.Properties.m_284310_()
                            .m_284180_(tier == LuckyTier.RUSTY ? MapColor.f_283750_
                                    : tier == LuckyTier.GOLDEN ? MapColor.f_283757_
                                    : tier == LuckyTier.RADIANT ? MapColor.f_283821_ : MapColor.f_283889_)
                            .m_60913_(0.6F, 6.0F)
                            .m_60918_(tier == LuckyTier.RUSTY ? SoundType.f_154663_ : SoundType.f_56743_)
                            .m_60953_(s -> tier.ordinal() * 3 + 3)
                            .m_278166_(PushReaction.BLOCK)
                            .m_60955_())));
        }
    }

    /**
     * Resolves the registered block for a tier, so it must be called only after block
     * registration.
     */
    public static LuckyBlock lucky(LuckyTier tier) {
        return LUCKY.get(tier).get();
    }

    /**
     * The light lambda returns a constant 4, and PushReaction.BLOCK makes the block immovable by
     * pistons.
     */
    public static final RegistryObject<TemporalBlock> TEMPORAL_OBSIDIAN = BLOCKS.register("temporal_obsidian",
            () -> new TemporalBlock(1.0F, Block.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(22.0F, 1200.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)
                    .m_60953_(s -> 4)
                    .m_278166_(PushReaction.BLOCK)));

    /**
     * PushReaction.DESTROY breaks this platform when a piston pushes it, unlike the obsidian
     * above, which cannot be moved.
     */
    public static final RegistryObject<TemporalBlock> FORTUNE_PLATFORM = BLOCKS.register("fortune_platform",
            () -> new TemporalBlock(0.34F, Block.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(0.3F, 3.0F)
                    .m_60918_(SoundType.f_154654_)
                    .m_60953_(s -> 7)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<LuckAltarBlock> LUCK_ALTAR = BLOCKS.register("luck_altar",
            () -> new LuckAltarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(2.5F, 9.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_154678_)
                    .m_60953_(s -> 5)
                    .m_60955_()));

    public static final RegistryObject<CloverBlock> FOUR_LEAF_CLOVER = BLOCKS.register(
            "four_leaf_clover",
            () -> new CloverBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283915_)
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56740_)
                    .m_222979_(BlockBehaviour.OffsetType.XZ)
                    .m_278166_(PushReaction.DESTROY)));

    /**
     * The clover is passed as its RegistryObject so it is resolved lazily, and the pot's
     * properties are copied with m_60926_ from an existing vanilla block.
     */
    public static final RegistryObject<FlowerPotBlock> POTTED_FOUR_LEAF_CLOVER = BLOCKS.register(
            "potted_four_leaf_clover",
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.f_50276_,
                    FOUR_LEAF_CLOVER, BlockBehaviour.Properties.m_60926_(Blocks.f_50232_)));

    /**
     * The field is declared as LanternBlock but holds a LuckyLanternBlock whose properties are
     * copied from a vanilla block, with the map colour overridden and a constant light value of
     * 15.
     */
    public static final RegistryObject<LanternBlock> LUCKY_LANTERN = BLOCKS.register("lucky_lantern",
            () -> new LuckyLanternBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50681_)
                    .m_284180_(MapColor.f_283812_)
                    .m_60953_(s -> 15)));
}
