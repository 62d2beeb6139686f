/*
 * Bundles what an outcome's action needs when it fires: the server level, the block position, an
 * optional player, the tier, the rarity and the random source.
 */
package com.lanlalin.outcome;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public record OutcomeContext(ServerLevel level, BlockPos pos, @Nullable ServerPlayer player,
                             LuckyTier tier, Rarity rarity, RandomSource random) {

    /**
     * Datapack outcome commands use this point as their command source position.
     */
    public Vec3 center() {
        return Vec3.m_82512_(pos);
    }
}
