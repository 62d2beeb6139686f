// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks of the stand-in: the flat world's, the ones the mod names, and a few the host
 * needs (ores for forge:ores, the composter). Each registers under its vanilla id on class init.
 * Constants the mod does not name have plain names.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().hostAir()));
    public static final Block STONE = register("stone", new Block(stone(1.5F, 6.0F).hostDrops("minecraft:cobblestone")));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)
            .m_60918_(SoundType.f_56740_).hostDrops("minecraft:dirt")));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50652_ = register("cobblestone", new Block(stone(2.0F, 6.0F)));
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_,
            Properties.m_284310_().m_60910_().m_60978_(100.0F).hostReplaceable().m_278166_(PushReaction.DESTROY)));
    /**
     * Vanilla grass, fern and tall grass sometimes drop wheat seeds and drop themselves when cut
     * with shears; the empty drops id makes them drop nothing in this stub.
     */
    public static final Block f_50034_ = register("grass", new BushBlock(plant(BlockBehaviour.OffsetType.XYZ).hostReplaceable().hostDrops("")));
    public static final Block f_50035_ = register("fern", new BushBlock(plant(BlockBehaviour.OffsetType.XYZ).hostReplaceable().hostDrops("")));
    public static final Block f_50359_ = register("tall_grass", new BushBlock(plant(BlockBehaviour.OffsetType.XZ).hostReplaceable().hostDrops("")));
    public static final Block f_50111_ = register("dandelion", new BushBlock(plant(BlockBehaviour.OffsetType.XZ)));
    public static final Block f_50112_ = register("poppy", new BushBlock(plant(BlockBehaviour.OffsetType.XZ)));
    public static final Block f_50114_ = register("allium", new BushBlock(plant(BlockBehaviour.OffsetType.XZ)));
    public static final Block f_50115_ = register("azure_bluet", new BushBlock(plant(BlockBehaviour.OffsetType.XZ)));
    public static final Block f_50120_ = register("oxeye_daisy", new BushBlock(plant(BlockBehaviour.OffsetType.XZ)));
    public static final Block f_50121_ = register("cornflower", new BushBlock(plant(BlockBehaviour.OffsetType.XZ)));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F)
            .m_60918_(SoundType.f_56736_)));
    public static final Block f_50222_ = register("stone_bricks", new Block(stone(1.5F, 6.0F)));
    public static final Block f_50223_ = register("mossy_stone_bricks", new Block(stone(1.5F, 6.0F)));
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(stone(1.5F, 6.0F)));
    public static final Block f_50225_ = register("chiseled_stone_bricks", new Block(stone(1.5F, 6.0F)));
    public static final Block f_152544_ = register("moss_block", new Block(Properties.m_284310_().m_60978_(0.1F)
            .m_284180_(MapColor.f_283915_)));
    public static final Block f_50607_ = register("polished_andesite", new Block(stone(1.5F, 6.0F)));
    public static final Block f_50631_ = register("stone_brick_stairs", new StairBlock(stone(1.5F, 6.0F)));
    public static final Block f_50681_ = register("lantern", new LanternBlock(Properties.m_284310_().m_60978_(3.5F)
            .m_60953_(s -> 15).m_60955_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50276_ = register("flower_pot", new FlowerPotBlock(null, () -> f_50016_, pot()));
    public static final Block f_50232_ = register("potted_dandelion",
            new FlowerPotBlock(() -> (FlowerPotBlock) f_50276_, () -> f_50111_, pot()));
    public static final Block COMPOSTER = register("composter", new ComposterBlock(Properties.m_284310_().m_60978_(0.6F)
            .m_60918_(SoundType.f_56736_)));

    private static final String[][] ORES = {
        {"coal_ore", "coal"}, {"iron_ore", "raw_iron"}, {"copper_ore", "raw_copper"}, {"gold_ore", "raw_gold"},
        {"redstone_ore", "redstone"}, {"lapis_ore", "lapis_lazuli"}, {"diamond_ore", "diamond"},
        {"emerald_ore", "emerald"}
    };

    static {
        ((FlowerPotBlock) f_50276_).addPlant(new ResourceLocation("minecraft", "dandelion"), () -> f_50232_);
        for (String[] ore : ORES) {
            // Each ore here drops exactly one of its item, but vanilla loot tables give several
            // redstone, lapis or raw copper and apply Fortune and Silk Touch.
            register(ore[0], new Block(stone(3.0F, 3.0F).hostDrops("minecraft:" + ore[1])));
        }
    }

    /** The ids of the ore blocks (the contents of forge:ores). */
    public static String[] hostOreIds() {
        // The real forge:ores tag also holds the deepslate and nether ores, while these ids cover
        // only the eight stone ores registered above.
        String[] ids = new String[ORES.length];
        for (int i = 0; i < ORES.length; i++) ids[i] = "minecraft:" + ORES[i][0];
        return ids;
    }

    private static Properties stone(float hardness, float resistance) {
        return Properties.m_284310_().m_60913_(hardness, resistance).m_60999_().m_284180_(MapColor.f_283947_);
    }

    private static Properties plant(BlockBehaviour.OffsetType offset) {
        return Properties.m_284310_().m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_222979_(offset)
                .m_278166_(PushReaction.DESTROY).m_284180_(MapColor.f_283915_);
    }

    private static Properties pot() {
        return Properties.m_284310_().m_60966_().m_60955_().m_278166_(PushReaction.DESTROY);
    }

    private static <B extends Block> B register(String name, B block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
