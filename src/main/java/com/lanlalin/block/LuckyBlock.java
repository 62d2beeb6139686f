/*
 * Implements a tiered lucky block whose per-block data lives in a LuckyBlockEntity at the same
 * position. Breaking is intercepted: a lock turns the player away, sneaking pockets the block as
 * an item, and otherwise the entity begins opening. The OPENING state property then switches
 * rendering, stops mining and raises explosion resistance. Right-clicks with the luck shard,
 * golden key or lucky lens change the entity's focus, key count or sealed rarity, after first
 * checking the lock. Placement loads the entity from the stack and may claim it for the placer,
 * and ambient effects read the same entity state to pick particles.
 */
package com.lanlalin.block;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.event.Advancements;
import com.lanlalin.network.ClientLuckCache;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModBlockEntities;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The tiered lucky block. The {@link #OPENING} property marks a block whose opening is in progress.
 */
public class LuckyBlock extends BaseEntityBlock {

    /**
     * Shared by every tier's block; it is the only block state property this class adds, and the
     * constructor starts it at false.
     */
    public static final BooleanProperty OPENING = BooleanProperty.m_61465_("opening");

    /**
     * Fixed per block instance; it supplies the base choice count shown after adding a key,
     * selects the item returned in item form, and sets the ambient particle rate.
     */
    public final LuckyTier tier;

    public LuckyBlock(LuckyTier tier, BlockBehaviour.Properties props) {
        super(props);
        this.tier = tier;
        // Blocks start in the non-opening state, so they render as the static model and can be
        // mined until an opening begins.
        m_49959_(f_49792_.m_61090_().m_61124_(OPENING, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // OPENING must be registered here so that the default state set in the constructor and
        // each state read of it in this class refer to a property the state definition holds.
        builder.m_61104_(OPENING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The animated renderer is used only while opening; otherwise the static model.
        return state.m_61143_(OPENING) ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LuckyBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The clientTick lambda is chosen when the level's f_46443_ flag is set and serverTick
        // otherwise; m_152132_ is given the registered LUCKY_BLOCK type to match against the
        // requested type.
        return m_152132_(type, ModBlockEntities.LUCKY_BLOCK.get(),
                level.f_46443_
                        ? (lvl, pos, st, be) -> LuckyBlockEntity.clientTick(lvl, pos, st, (LuckyBlockEntity) be)
                        : (lvl, pos, st, be) -> LuckyBlockEntity.serverTick(lvl, pos, st, (LuckyBlockEntity) be));
    }

    // ---- Breaking --------------------------------------------------------------------------------

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player,
            boolean willHarvest, FluidState fluid) {
        // Positions without a LuckyBlockEntity fall back to the default break behaviour.
        if (!(level.m_7702_(pos) instanceof LuckyBlockEntity lucky)) {
            return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
        }
        if (lucky.isOpening()) return false; // already opening
        // Every lucky-block path returns false. The block is removed only in the sneaking branch,
        // through m_7471_, and only on the server side, after this check.
        if (level.f_46443_) return false;
        // The cast relies on the f_46443_ check above having left only the non-client side.
        ServerPlayer sp = (ServerPlayer) player;

        if (lucky.lockedFor(player)) {
            lockedMessage(level, pos, player, lucky);
            // Re-send the block so the client's break attempt has no visual effect.
            level.m_7260_(pos, state, state, 3);
            return false;
        }

        if (player.m_6144_()) {
            // Sneaking break = pocket the block as an item.
            ItemStack save = lucky.toItem();
            level.m_7471_(pos, false);
            // The stack goes to the inventory through m_36054_ unless the ability flag f_35937_ is
            // set and m_36063_ reports true. If m_36054_ returns false, the stack is dropped at
            // the block's position, so the item is not lost.
            if (!player.m_150110_().f_35937_ || !player.m_150109_().m_36063_(save)) {
                if (!player.m_150109_().m_36054_(save)) Block.m_49840_(level, pos, save);
            }
            level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.6f, 1.4f);
            return false;
        }

        // Returning false keeps the block in place while the entity runs its opening.
        lucky.beginOpening((ServerLevel) level, sp);
        return false;
    }

    // ---- Right-clicks ----------------------------------------------------------------------------

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Blocks that are already opening ignore right-clicks entirely, including the lock
        // message.
        if (!(level.m_7702_(pos) instanceof LuckyBlockEntity lucky) || lucky.isOpening()) {
            return InteractionResult.PASS;
        }

        // While locked, the shard, lens and key only show the lock message.
        if ((held.m_150930_(ModItems.LUCK_SHARD.get()) || held.m_150930_(ModItems.LUCKY_LENS.get()) || held.m_150930_(ModItems.GOLDEN_KEY.get()))
                && lucky.lockedFor(player)) {
            if (!level.f_46443_) lockedMessage(level, pos, player, lucky);
            // The lock check comes before every item branch, so a locked block never has its
            // focus, keys or seal changed by another player.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Luck shard: set (or cycle) this block's focus.
        if (held.m_150930_(ModItems.LUCK_SHARD.get())) {
            // The client gets an early success; all state changes, sounds and messages below run
            // only on the server.
            if (level.f_46443_) return InteractionResult.SUCCESS;
            // The focus cycles through Category in next() order, starting at COMBAT from no focus.
            // It returns to no focus when next() would wrap back to COMBAT, and also when it would
            // land on TRIAL.
            Category next = lucky.getFocus() == null ? Category.COMBAT
                    : (lucky.getFocus().next() == Category.COMBAT ? null : lucky.getFocus().next());
            if (next == Category.TRIAL) next = null; // Trial can't be focused
            lucky.setFocus(next);
            // One shard is used per click unless the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            level.m_5594_(null, pos, ModSounds.FOCUS_SET.get(), SoundSource.BLOCKS, 0.8f,
                    next == null ? 0.7f : 1.0f + next.ordinal() * 0.06f);
            player.m_5661_(next == null
                    ? Component.m_237115_("message.lanlalin.focus_cleared").m_130940_(ChatFormatting.GRAY)
                    : Component.m_237110_("message.lanlalin.focus_set", next.displayName()), true);
            ((ServerLevel) level).m_8767_(OutcomeHelpers.dust(next == null ? 0xAAAAAA : next.color, 1.2f),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5, 16, 0.3, 0.1, 0.3, 0.0);
            // The advancement is granted on every shard use, including one that clears the focus.
            Advancements.award((ServerPlayer) player, "focused");
            return InteractionResult.CONSUME;
        }

        // Golden key: store one more.
        if (held.m_150930_(ModItems.GOLDEN_KEY.get())) {
            // Same client/server split as the shard branch: the key count changes only on the
            // server.
            if (level.f_46443_) return InteractionResult.SUCCESS;
            // When addKey refuses, the key is not consumed and the message shows the MAX_KEYS cap.
            if (!lucky.addKey()) {
                player.m_5661_(Component.m_237110_("message.lanlalin.key_max",
                        LuckyBlockEntity.MAX_KEYS).m_130940_(ChatFormatting.GRAY), true);
                return InteractionResult.CONSUME;
            }
            // The key is used only after addKey has accepted it. Each accepted key adds one step
            // of TRINKET quest progress.
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            Quests.progress((ServerPlayer) player, Quests.Type.TRINKET, 1);
            level.m_5594_(null, pos, ModSounds.KEY_UNLOCK.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
            // Shows the total number of choices: the tier's base choices plus the stored keys, capped at
            // 4 as the open is.
            player.m_5661_(Component.m_237110_("message.lanlalin.key_added",
                    Math.min(4, tier.choices + lucky.getKeys())).m_130940_(ChatFormatting.GOLD), true);
            ((ServerLevel) level).m_8767_(OutcomeHelpers.dust(0xFFD23F, 1.3f),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5, 24, 0.35, 0.05, 0.35, 0.0);
            return InteractionResult.CONSUME;
        }

        // Lucky lens: seal the block's rarity and reveal it.
        if (held.m_150930_(ModItems.LUCKY_LENS.get())) {
            if (level.f_46443_) return InteractionResult.SUCCESS;
            // A block already sealed keeps its rarity and the lens is left untouched; the message
            // names the existing rarity.
            if (lucky.getSealed() != null) {
                player.m_5661_(Component.m_237110_("message.lanlalin.already_sealed",
                        lucky.getSealed().displayName()), true);
                return InteractionResult.CONSUME;
            }
            Rarity r = lucky.seal((ServerLevel) level, player);
            // Unlike the shard and key, the lens goes through m_41622_ with a callback on the used
            // hand rather than being shrunk, and the ability flag is not checked.
            held.m_41622_(1, player, p -> p.m_21190_(hand));
            // The pitch climbs with rarity, so ordinal 3 plays at 0.9 + 3 × 0.08 = 1.14.
            level.m_5594_(null, pos, ModSounds.LENS_REVEAL.get(), SoundSource.BLOCKS, 1.0f, 0.9f + r.ordinal() * 0.08f);
            player.m_5661_(Component.m_237110_("message.lanlalin.lens_reveal",
                    r.displayName().m_6881_().m_130940_(ChatFormatting.BOLD)), true);
            ((ServerLevel) level).m_8767_(OutcomeHelpers.dust(r.color, 1.5f),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 30, 0.45, 0.45, 0.45, 0.0);
            Advancements.award((ServerPlayer) player, "lens");
            return InteractionResult.CONSUME;
        }

        // Any other held item passes, leaving the click to default handling.
        return InteractionResult.PASS;
    }

    // ---- The lock --------------------------------------------------------------------------------

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // While opening, the block can't be mined.
        if (state.m_61143_(OPENING)) return 0f;
        // While locked for this player, zero destroy progress means mining never advances.
        if (level.m_7702_(pos) instanceof LuckyBlockEntity lucky && lucky.lockedFor(player)) {
            // The lock message repeats only when the level's time value is a multiple of 20,
            // instead of on every progress query. Only server-side players receive it.
            if (player instanceof ServerPlayer sp && sp.m_9236_().m_46467_() % 20 == 0) {
                lockedMessage(sp.m_9236_(), pos, sp, lucky);
            }
            return 0f;
        }
        return super.m_5880_(state, player, level, pos);
    }

    private static void lockedMessage(Level level, BlockPos pos, Player player, LuckyBlockEntity lucky) {
        // Remaining lock ticks are turned into whole seconds at 20 per second and shown as m:ss,
        // so 1500 ticks gives 75 seconds, shown as "1:15".
        long s = lucky.lockTicksLeft() / 20;
        player.m_5661_(Component.m_237110_("message.lanlalin.block_claimed",
                lucky.getPlacerName(), String.format("%d:%02d", s / 60, s % 60)).m_130940_(ChatFormatting.GOLD), true);
        // Rate-limit the lock sound per player.
        long last = player.getPersistentData().m_128454_("lanlalin_lockSound");
        // The last play time is kept in the player's persistent data, so the sound is limited per
        // player across every lucky block. It plays only after more than 30 time units have passed
        // since it last played.
        if (level.m_46467_() - last > 30) {
            player.getPersistentData().m_128356_("lanlalin_lockSound", level.m_46467_());
            level.m_5594_(null, pos, SoundEvents.f_11748_, SoundSource.BLOCKS, 0.6f, 1.3f);
        }
    }

    @Override
    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        // Effectively explosion-proof while opening.
        return state.m_61143_(OPENING) ? 3.6e6f : super.getExplosionResistance(state, level, pos, explosion);
    }

    // ---- Ambient particles and sounds; higher tiers emit more often ------------------------------

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Opening blocks show none of the ambient effects below.
        if (state.m_61143_(OPENING)) return;
        // The bound passed in is 4 minus the tier ordinal, floored at 1: ordinal 0 gives 4,
        // ordinal 2 gives 2, and ordinal 3 or above gives 1.
        if (random.m_188503_(4 - Math.min(3, tier.ordinal())) == 0) {
            double x = pos.m_123341_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            if (tier == LuckyTier.MYTHIC) {
                // Mythic: particles just outside a side face, drifting outward.
                boolean alongX = random.m_188499_();
                // Offsets of -0.04 and 1.04 put the particle just beyond one of the two faces on
                // the chosen axis. The other coordinate stays random along that face.
                double offset = random.m_188499_() ? -0.04 : 1.04;
                x = pos.m_123341_() + (alongX ? random.m_188500_() : offset);
                z = pos.m_123343_() + (alongX ? offset : random.m_188500_());
                // Horizontal velocity is the distance from the block centre times 0.02, so a
                // particle at offset 1.04 drifts out at 0.54 × 0.02 = 0.0108.
                level.m_7106_(ParticleTypes.f_123810_,
                        x, pos.m_123342_() + 0.9 + random.m_188500_() * 0.15, z,
                        (x - pos.m_123341_() - 0.5) * 0.02, 0.012, (z - pos.m_123343_() - 0.5) * 0.02);
            } else {
                level.m_7106_(ParticleTypes.f_175828_, x, pos.m_123342_() + 1.05, z, 0.0, 0.02, 0.0);
            }
        }
        // Mythic blocks occasionally play an ambient sound.
        if (tier == LuckyTier.MYTHIC && random.m_188503_(140) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    ModSounds.MYTHIC_AMBIENT.get(), SoundSource.BLOCKS, 0.35f,
                    0.9f + random.m_188501_() * 0.2f, false);
        }
        // Blessed blocks give off faint particles above the top.
        if (level.m_7702_(pos) instanceof LuckyBlockEntity b
                && b.isBlessed() && random.m_188503_(2) == 0) {
            level.m_7106_(ParticleTypes.f_123767_, pos.m_123341_() + random.m_188500_(),
                    pos.m_123342_() + 1.0 + random.m_188500_() * 0.3, pos.m_123343_() + random.m_188500_(),
                    0.0, 0.05, 0.0);
        }
        // Lucky hour: gold dust over every block on the client.
        if (ClientLuckCache.luckyHour && level.f_46443_ && random.m_188503_(3) == 0) {
            level.m_7106_(OutcomeHelpers.dust(0xFFD23F, 0.9f),
                    pos.m_123341_() + random.m_188500_(), pos.m_123342_() + 1.1 + random.m_188500_() * 0.4,
                    pos.m_123343_() + random.m_188500_(), 0.0, 0.02, 0.0);
        }
        // Stored keys: gold dust circling the top.
        if (level.m_7702_(pos) instanceof LuckyBlockEntity k
                && k.getKeys() > 0 && random.m_188503_(5) == 0) {
            // The stored-key dust sits on a ring of radius 0.35 around the top centre, inside the
            // block's outline.
            double angle = random.m_188500_() * Math.PI * 2;
            level.m_7106_(OutcomeHelpers.dust(0xFFD23F, 0.8f),
                    pos.m_123341_() + 0.5 + Math.cos(angle) * 0.35, pos.m_123342_() + 1.08,
                    pos.m_123343_() + 0.5 + Math.sin(angle) * 0.35, 0.0, 0.01, 0.0);
        }
        // Claimed blocks: occasional pale dust above the centre of the top.
        if (level.m_7702_(pos) instanceof LuckyBlockEntity c
                && c.isClaimed() && random.m_188503_(10) == 0) {
            level.m_7106_(OutcomeHelpers.dust(0xDDE3F0, 0.7f),
                    pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 0.3, pos.m_123342_() + 1.15,
                    pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 0.3, 0.0, 0.01, 0.0);
        }
        // Sealed blocks: dust in the sealed rarity's colour around the block.
        if (level.m_7702_(pos) instanceof LuckyBlockEntity sealedBe
                && sealedBe.getSealed() != null && random.m_188503_(2) == 0) {
            Rarity r = sealedBe.getSealed();
            // With a radius of 0.7, the sealed-rarity ring lies outside the block's faces. Its
            // height is random across the block's full height rather than fixed above the top.
            double angle = random.m_188500_() * Math.PI * 2;
            level.m_7106_(OutcomeHelpers.dust(r.color, 1.0f),
                    pos.m_123341_() + 0.5 + Math.cos(angle) * 0.7,
                    pos.m_123342_() + random.m_188500_(),
                    pos.m_123343_() + 0.5 + Math.sin(angle) * 0.7, 0.0, 0.0, 0.0);
        }
    }

    // ---- Item form -------------------------------------------------------------------------------

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // The item form depends on the tier alone.
        return new ItemStack(ModItems.luckyBlock(tier));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The entity must exist before loadFromItem, so the default placement runs first.
        super.m_6402_(level, pos, state, placer, stack);
        if (level.m_7702_(pos) instanceof LuckyBlockEntity lucky) {
            // Item data is loaded before claiming, so the claim written below is not overwritten
            // by the stack's contents.
            lucky.loadFromItem(stack);
            // A player who places the block claims it for the configured lock time.
            if (placer instanceof Player p && !level.f_46443_ && LuckyConfig.PLACED_BLOCK_LOCK.get() > 0) {
                lucky.claim(p, level.m_46467_());
                // The configured value is treated as seconds and shown as m:ss, so 300 shows
                // "5:00".
                int sec = LuckyConfig.PLACED_BLOCK_LOCK.get();
                p.m_5661_(Component.m_237110_("message.lanlalin.block_placed_lock",
                        String.format("%d:%02d", sec / 60, sec % 60)).m_130940_(ChatFormatting.GRAY), true);
            }
        }
    }
}
