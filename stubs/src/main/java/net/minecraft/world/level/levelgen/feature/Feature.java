// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** Something world generation places (here: on /place feature or when the host generates). */
public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    /** Places the feature; false when the spot does not suit it (then nothing was changed). */
    public abstract boolean m_142674_(FeaturePlaceContext<FC> ctx);

    /** Reads the configured feature's "config" JSON and places the feature at origin. */
    public boolean hostPlace(WorldGenLevel level, RandomSource random, BlockPos origin, JsonElement config) {
        return m_142674_(new FeaturePlaceContext<>(level, random, origin, configCodec.decodeJson(config)));
    }
}
