/*
 * A block that holds one Lucky Block in its block entity and turns right-clicks into actions on
 * it. The server decides everything in m_6227_. An empty altar accepts a Lucky Block and records
 * the placer as owner. On a filled altar, non-owners are refused; for the owner, Luck Essence
 * blesses the block, sneaking with an empty hand salvages it for shards, and an empty hand
 * collects it. Comparator output follows the entity's stored item, and replacing the block with a
 * different one drops that item.
 */
package com.lanlalin.block;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.event.Advancements;
import com.lanlalin.item.LuckyBlockItem;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The Luck Altar.
 *
 * Behaviour:
 *  - Use it with a Lucky Block to place one block on it; the placing player becomes its owner.
 *  - Right-click it with an empty hand to collect the placed Lucky Block.
 *  - Sneak-right-click it with an empty hand to salvage the block into Luck Shards.
 *  - Using it with Luck Essence blesses the placed block, costing essence by tier.
 */
public class LuckAltarBlock extends BaseEntityBlock {

    /**
     * Three stacked boxes: a full-width base 4 units tall, a 10-wide column up to 11, and a
     * 14-wide top from 11 to 14.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            m_49796_(0, 0, 0, 16, 4, 16),
            m_49796_(3, 4, 3, 13, 11, 13),
            m_49796_(1, 11, 1, 15, 14, 15)
    );

    /**
     * Boolean key inside the stack's LuckyData tag; the block entity reads the same key to report
     * whether the stored block is blessed.
     */
    public static final String BLESSED = "blessed";

    public LuckAltarBlock(Properties props) {
        super(props);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LuckAltarBlockEntity(pos, state);
    }

    /** How much Luck Essence blessing an altar-placed block costs, scaled by tier. */
    public static int blessCost(LuckyTier tier) {
        // Cost grows with declaration order: the first LuckyTier costs 1 essence and the third
        // costs 3.
        return tier.ordinal() + 1;
    }

    // ---- comparator support ----
    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // With no altar entity at pos the output is 0; otherwise it follows comparatorSignal.
        if (level.m_7702_(pos) instanceof LuckAltarBlockEntity altar) {
            return altar.comparatorSignal();
        }
        return 0;
    }

    /** Luck Shards yielded by salvaging a block of this tier. */
    public static int salvageValue(LuckyTier tier) {
        // A switch expression without a default must name every LuckyTier constant, so adding a
        // tier stops compilation until that tier gets a value here.
        return switch (tier) {
            case RUSTY -> 2;
            case GOLDEN -> 5;
            case RADIANT -> 12;
            case MYTHIC -> 30;
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof LuckAltarBlockEntity altar)) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);

        // The client only reports success. All state changes happen on the server, and the two
        // casts below depend on that.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ServerLevel sl = (ServerLevel) level;
        ServerPlayer sp = (ServerPlayer) player;
        ItemStack onAltar = altar.getStack();

        // --- place ---
        if (onAltar.m_41619_()) {
            if (held.m_41720_() instanceof LuckyBlockItem luckyItem) {
                // Splits off a single item, so the altar holds one block even when the player
                // holds a stack.
                ItemStack one = held.m_41620_(1);
                // The owner is set just before setStack; setStack clears the owner only for an
                // empty stack, so this owner stays.
                altar.setOwner(player);
                altar.setStack(one);
                level.m_5594_(null, pos, SoundEvents.f_11859_, SoundSource.BLOCKS, 0.8f, 1.3f);
                CompoundTag tag = one.m_41737_("LuckyData");
                // A block that is already blessed gets a message that leaves out the blessing
                // cost.
                boolean already = tag != null && tag.m_128471_(BLESSED);
                player.m_5661_((already ?
                                Component.m_237110_("message.lanlalin.altar_placed_blessed", salvageValue(luckyItem.tier)) :
                                Component.m_237110_("message.lanlalin.altar_placed", blessCost(luckyItem.tier), salvageValue(luckyItem.tier)))
                        .m_130940_(ChatFormatting.AQUA), true);
                return InteractionResult.CONSUME;
            }
            player.m_5661_(Component.m_237115_("message.lanlalin.altar_empty")
                    .m_130940_(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }

        // The cast depends on the stored stack holding a LuckyBlockItem, as the place branch
        // ensures.
        LuckyTier tier = ((LuckyBlockItem) onAltar.m_41720_()).tier;

        // Ownership is checked before blessing, salvaging and collecting, so mayUse alone decides
        // who may act on a filled altar.
        if (!altar.mayUse(player)) {
            player.m_5661_(Component.m_237110_("message.lanlalin.altar_owned",
                    altar.getOwnerName()).m_130940_(ChatFormatting.RED), true);
            level.m_5594_(null, pos, SoundEvents.f_12507_, SoundSource.BLOCKS, 0.5f, 1.2f);
            return InteractionResult.CONSUME;
        }

        // --- bless with essence ---
        if (held.m_150930_(ModItems.LUCK_ESSENCE.get())) {
            // Unlike the lookup at placement, this result is used without a null check. Editing it
            // changes the very stack object that getStack returned from the entity.
            CompoundTag data = onAltar.m_41698_("LuckyData");
            if (data.m_128471_(BLESSED)) {
                player.m_5661_(Component.m_237115_("message.lanlalin.already_blessed")
                        .m_130940_(ChatFormatting.YELLOW), true);
                return InteractionResult.CONSUME;
            }
            int cost = blessCost(tier);
            // Example: a third-tier block costs 3, so a hand of 2 essence is refused. Players with
            // the f_35937_ ability flag skip both this check and the payment.
            if (held.m_41613_() < cost && !player.m_150110_().f_35937_) {
                player.m_5661_(Component.m_237110_("message.lanlalin.bless_cost", cost)
                        .m_130940_(ChatFormatting.RED), true);
                return InteractionResult.CONSUME;
            }
            if (!player.m_150110_().f_35937_) held.m_41774_(cost);
            data.m_128379_(BLESSED, true);
            // Storing the edited stack again sends the change through setStack's save and
            // block-update calls.
            altar.setStack(onAltar);
            level.m_5594_(null, pos, ModSounds.ALTAR_BLESS.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
            sl.m_8767_(ParticleTypes.f_123767_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.6, pos.m_123343_() + 0.5,
                    40, 0.3, 0.4, 0.3, 0.25);
            OutcomeHelpers.ring(sl, Vec3.m_82512_(pos).m_82520_(0, 0.6, 0),
                    OutcomeHelpers.dust(0xFFD23F, 1.2f), 0.9, 28);
            player.m_5661_(Component.m_237115_("message.lanlalin.blessed")
                    .m_130940_(ChatFormatting.GOLD), true);
            Advancements.award(sp, "blessed");
            return InteractionResult.CONSUME;
        }

        // --- salvage ---
        if (held.m_41619_() && player.m_6144_()) {
            // Shards depend on tier alone, so a blessed block salvages for the same count.
            int shards = salvageValue(tier);
            altar.setStack(ItemStack.f_41583_);
            level.m_5594_(null, pos, ModSounds.ALTAR_SALVAGE.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
            sl.m_8767_(OutcomeHelpers.dust(tier.color, 1.4f), pos.m_123341_() + 0.5, pos.m_123342_() + 1.5,
                    pos.m_123343_() + 0.5, 30, 0.3, 0.3, 0.3, 0);
            OutcomeHelpers.burstAt(sl, Vec3.m_82512_(pos).m_82520_(0, 1.2, 0), sp, sl.f_46441_,
                    OutcomeHelpers.shard(shards));
            player.m_5661_(Component.m_237110_("message.lanlalin.salvaged", shards)
                    .m_130940_(ChatFormatting.GREEN), true);
            Advancements.award(sp, "salvager");
            return InteractionResult.CONSUME;
        }

        // --- collect ---
        if (held.m_41619_()) {
            // The slot is emptied first, which also releases ownership. onAltar still refers to
            // the previous stack object, so it can be handed out afterwards.
            altar.setStack(ItemStack.f_41583_);
            // If the add call reports failure, the stack is dropped at the position above the
            // altar.
            if (!player.m_150109_().m_36054_(onAltar)) {
                m_49840_(level, pos.m_7494_(), onAltar);
            }
            level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.6f, 1.2f);
            return InteractionResult.CONSUME;
        }

        // Reached when the player holds something other than essence over a filled altar.
        player.m_5661_(Component.m_237115_("message.lanlalin.altar_help")
                .m_130940_(ChatFormatting.GRAY), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block counts, so a state change of the altar itself keeps
        // the item. The drop happens before super removes the block entity.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof LuckAltarBlockEntity altar
                && !altar.getStack().m_41619_()) {
            m_49840_(level, pos, altar.getStack());
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    /** Ambient motes: sparkles, plus a blessed aura once blessed. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // About one call in three spawns a mote within 0.5 of the centre horizontally and 1.3
        // above the base.
        if (random.m_188503_(3) == 0) {
            level.m_7106_(ParticleTypes.f_123809_,
                    pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5),
                    pos.m_123342_() + 1.3,
                    pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5),
                    0, -0.4, 0);
        }
        // A blessed stored block adds a second particle on about half of the calls, within 0.3 of
        // the centre and 1.4 to 1.8 above the base.
        if (level.m_7702_(pos) instanceof LuckAltarBlockEntity altar
                && altar.isBlessed() && random.m_188503_(2) == 0) {
            level.m_7106_(ParticleTypes.f_175828_,
                    pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.6,
                    pos.m_123342_() + 1.4 + random.m_188500_() * 0.4,
                    pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.6,
                    0, 0.02, 0);
        }
    }
}
