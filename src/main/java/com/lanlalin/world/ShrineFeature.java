/*
 * Builds a shrine on the surface when the 5x5 columns around the heightmap position pass site
 * checks, and returns false otherwise. After the checks it builds, in order: a floor one below the
 * lowest sampled surface, filler beneath it and cleared plants above, four corner pillars topped
 * with unlit lucky lanterns, an altar holding a lucky block, a chest with the LOOT table, up to
 * three stairs, and clovers outside the platform. Every block is written through set, and the
 * context's random source drives every choice.
 */
package com.lanlalin.world;

import com.lanlalin.LanlaLin;
import com.lanlalin.block.CloverBlock;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.registry.ModBlocks;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * 世界地表生成：「命運神廟」— 在平坦地表放置 5x5 平台、四角柱與幸運燈、
 * 中央祭壇上的幸運方塊、戰利品寶箱、階梯，以及周圍的四葉草。
 */
public class ShrineFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Loot table id given to the chest, together with a seed drawn from the feature's random
     * source.
     */
    public static final ResourceLocation LOOT = LanlaLin.id("chests/shrine_of_fortune");

    public ShrineFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    /**
     * All rejections happen in the site loop before the first block is written, so a false result
     * leaves the world untouched; once building starts, the method returns true.
     */
    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.m_159774_();
        RandomSource r = ctx.m_225041_();
        BlockPos origin = ctx.m_159777_();
        // center is the surface position of the origin column, and its y seeds both min and max.
        BlockPos center = level.m_5452_(Heightmap.Types.WORLD_SURFACE_WG, origin);
        int y0 = center.m_123342_();
        int min = y0, max = y0;
        // 開闊度：5x5 地表高度差 ≤2、地面為指定方塊、無液體
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            BlockPos top = level.m_5452_(Heightmap.Types.WORLD_SURFACE_WG, center.m_7918_(dx, 0, dz));
            BlockState below = level.m_8055_(top.m_7495_());
            // One column whose ground block is outside both tags and not the single listed block
            // rejects the whole site.
            if (!below.m_204336_(BlockTags.f_144274_) && !below.m_204336_(BlockTags.f_13061_)
                    && !below.m_60713_(Blocks.f_49992_)) return false;
            if (!level.m_6425_(top).m_76178_() || !level.m_6425_(top.m_7495_()).m_76178_()) return false;
            min = Math.min(min, top.m_123342_());
            max = Math.max(max, top.m_123342_());
        }
        // Surface heights of 64 to 66 differ by 2 and pass; 64 to 67 differ by 3 and reject the
        // site.
        if (max - min > 2) return false;
        // The floor goes one below the lowest sampled top. On higher columns, only plant-tag
        // blocks are removed above it, so other ground above the floor stays.
        int floorY = min - 1;
        BlockPos base = new BlockPos(center.m_123341_(), floorY, center.m_123343_());
        BlockState[] floor = {Blocks.f_50223_.m_49966_(), Blocks.f_50222_.m_49966_(),
                Blocks.f_50224_.m_49966_(), Blocks.f_152544_.m_49966_()};
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            BlockPos p = base.m_7918_(dx, 0, dz);
            set(level, p, floor[r.m_188503_(floor.length)]);
            // Only the two blocks directly beneath each floor block are checked, so any gap three
            // or more blocks down stays open.
            for (int fy = 1; fy <= 2; fy++) if (level.m_8055_(p.m_6625_(fy)).m_60795_())
                set(level, p.m_6625_(fy), Blocks.f_50652_.m_49966_()); // 填補平台下方的空洞
            for (int up = 1; up <= 4; up++) clearPlant(level, p.m_6630_(up));
        }
        // 四角柱：高 2–3，頂層有一半機率換成另一種方塊，柱頂放幸運燈
        for (int[] c : new int[][]{{-2,-2},{2,-2},{-2,2},{2,2}}) {
            // h is 2 or 3, so with the pillar starting one above the floor, the lantern lands at
            // floor plus 3 or floor plus 4.
            int h = 2 + r.m_188503_(2);
            BlockPos p = base.m_7918_(c[0], 1, c[1]);
            for (int i = 0; i < h; i++)
                set(level, p.m_6630_(i), ((i == h - 1 && r.m_188499_())
                        ? Blocks.f_50225_ : Blocks.f_50607_).m_49966_());
            set(level, p.m_6630_(h), ModBlocks.LUCKY_LANTERN.get().m_49966_()
                    .m_61124_(LanternBlock.f_153459_, false));
        }
        // 祭壇：底座上放幸運方塊（15% 機率為金色）
        set(level, base.m_7494_(), Blocks.f_50225_.m_49966_());
        // A random float below 0.15 picks GOLDEN, otherwise RUSTY; the lucky block sits at floor
        // plus 2, on the altar base.
        LuckyTier tier = r.m_188501_() < 0.15f ? LuckyTier.GOLDEN : LuckyTier.RUSTY;
        set(level, base.m_6630_(2), ModBlocks.lucky(tier).m_49966_());
        // 寶箱：位於祭壇一側兩格處，填入戰利品表
        Direction face = Direction.Plane.HORIZONTAL.m_235690_(r);
        // The chest goes two blocks from the altar column, one above the floor, on the
        // face.m_122424_() side, and its state takes face.
        BlockPos chest = base.m_7494_().m_5484_(face.m_122424_(), 2);
        set(level, chest, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, face));
        // If the block entity there is not a RandomizableContainerBlockEntity, no loot table is
        // set.
        if (level.m_7702_(chest) instanceof RandomizableContainerBlockEntity be)
            be.m_59626_(LOOT, r.m_188505_());
        // 階梯：其餘三個方向各有 60% 機率放置
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Skipping the chest's side keeps a stair from overwriting the chest; the other three
            // sides are each tried once.
            if (d == face.m_122424_()) continue;
            BlockPos s = base.m_7494_().m_5484_(d, 2);
            // Each of the three stair sides passes independently at 60%, so a shrine gets anywhere
            // from zero to three stairs.
            if (r.m_188501_() < 0.6f)
                set(level, s, Blocks.f_50631_.m_49966_().m_61124_(StairBlock.f_56841_,
                        d.m_122424_())); // 面向祭壇
        }
        // 在平台外圍的草地上撒四葉草
        for (int i = 0; i < 10; i++) {
            // Offsets run from -4 to 4 on each axis, a 9x9 area around the altar, over 10 tries
            // that may hit the same spot.
            BlockPos g = level.m_5452_(Heightmap.Types.WORLD_SURFACE_WG,
                    base.m_7918_(r.m_188503_(9) - 4, 0, r.m_188503_(9) - 4));
            // Keeps only spots outside the 5x5 platform, where at least one axis is more than 2
            // from the centre, so clovers never land on the floor.
            if (Math.abs(g.m_123341_() - base.m_123341_()) > 2
                    || Math.abs(g.m_123343_() - base.m_123343_()) > 2)
                if (level.m_8055_(g).m_60795_() && level.m_8055_(g.m_7495_()).m_60713_(Blocks.f_50440_))
                    set(level, g, ModBlocks.FOUR_LEAF_CLOVER.get().m_49966_());
        }
        return true;
    }

    private static void set(WorldGenLevel level, BlockPos p, BlockState s) {
        // Every block in this feature is written with the same flag 2.
        level.m_7731_(p, s, 2);
    }

    private static void clearPlant(WorldGenLevel level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        // Only blocks in these three tags become air; anything else above the floor is left in
        // place.
        if (s.m_204336_(BlockTags.f_278411_) || s.m_204336_(BlockTags.f_13041_)
                || s.m_204336_(BlockTags.f_13104_))
            level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2);
    }
}
