// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Composter: each compostable item put in raises the level with the item's chance; level 7 turns
 * to 8 (ready) 20 ticks later, and using a ready composter gives bone meal and empties it.
 */
public class ComposterBlock extends Block {
    public static final IntegerProperty f_51913_ = BlockStateProperties.f_61418_;
    public static final Object2FloatMap<ItemLike> f_51914_ = new Object2FloatOpenHashMap<>();

    public ComposterBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51913_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        int lvl = state.m_61143_(f_51913_);
        ItemStack held = player.m_21120_(hand);
        if (lvl == 8) {
            if (!level.f_46443_) {
                Item bone = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "bone_meal"));
                if (bone != null) m_49840_(level, pos.m_7494_(), new ItemStack(bone));
                level.m_7731_(pos, state.m_61124_(f_51913_, 0), 3);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // A compostable item at level 7 falls through to PASS here, while the game's composter
        // still answers success without using the item up.
        if (lvl < 7 && !held.m_41619_() && f_51914_.containsKey(held.m_41720_())) {
            if (!level.f_46443_) {
                float chance = f_51914_.getFloat(held.m_41720_());
                if ((lvl == 0 && chance > 0.0F) || level.f_46441_.m_188500_() < chance) {
                    BlockState next = state.m_61124_(f_51913_, lvl + 1);
                    // The game also plays the composter fill event here; this stub makes no sound
                    // or particles.
                    level.m_7731_(pos, next, 3);
                    if (lvl + 1 == 7) level.m_186460_(pos, this, 20);
                }
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.m_61143_(f_51913_) == 7) level.m_7731_(pos, state.m_61124_(f_51913_, 8), 3);
    }
}
