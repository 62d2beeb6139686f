/*
 * Makes a single-use scratch ticket that is held for 30 ticks and then pays out a random prize on
 * the server. While it is held, the use tick plays scratch sounds and dust flecks. When the hold
 * finishes, one random float picks the tier, and the prize goes to the inventory or is dropped.
 * Sound, particles and a tier-specific message follow. A short cooldown is set, quest progress is
 * added, and one ticket is consumed unless the player is in creative mode.
 */
package com.lanlalin.item;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.event.Advancements;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Lottery Ticket — hold use to scratch, then the reveal: jackpot (golden Lucky Block), big (rusty Lucky
 * Block), medium (Luck Essence), small (a few shards), or nothing this time.
 */
public class LotteryTicketItem extends TooltipItem {

    public LotteryTicketItem(Item.Properties props) {
        super(props, "lottery_ticket");
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // gentle tugging motion as it's scratched
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 30;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // There is no side check here. Both sides start the hold, and the server does the work in
        // the tick and finish handlers.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        // scratching sound + flecks every six ticks
        if (level instanceof ServerLevel server && remaining % 6 == 0) {
            // The pitch varies randomly between 0.9 and 1.2 on each scratch.
            server.m_5594_(null, entity.m_20183_(), ModSounds.SCRATCH.get(), SoundSource.PLAYERS,
                0.7f, 0.9f + server.f_46441_.m_188501_() * 0.3f);
            // The flecks sit half a block ahead along the horizontal look direction, 0.3 below eye
            // height.
            var look = entity.m_20154_();
            server.m_8767_(OutcomeHelpers.dust(0xC0C0C8, 0.6f),
                entity.m_20185_() + look.f_82479_ * 0.5, entity.m_20188_() - 0.3, entity.m_20189_() + look.f_82481_ * 0.5,
                4, 0.1, 0.05, 0.1, 0.0);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel server && entity instanceof ServerPlayer player) {
            // r is uniform in [0, 1), and the bands give these chances: jackpot 2.5%, big about
            // 8.33%, medium about 25.17%, small 34%, and none 30%. For example, r = 0.5 falls past
            // 0.36 but under 0.7, so the prize is small.
            float r = server.f_46441_.m_188501_();
            ItemStack prize;
            String tierKey;
            if (r < 0.025f) { prize = new ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.GOLDEN)); tierKey = "jackpot"; }
            else if (r < 0.108333334f) { prize = new ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RUSTY)); tierKey = "big"; }
            else if (r < 0.36f) { prize = new ItemStack(ModItems.LUCK_ESSENCE.get()); tierKey = "medium"; }
            else if (r < 0.7f) {
                // nextInt(3) yields 0 to 2, so the ticket pays 1 to 3 shards.
                prize = new ItemStack(ModItems.LUCK_SHARD.get(), 1 + server.f_46441_.m_188503_(3));
                tierKey = "small";
            } else { prize = ItemStack.f_41583_; tierKey = "none"; }

            if (!prize.m_41619_()) {
                // A copy is handed over, so prize stays intact for the name shown in the message.
                // The part of it that doesn't fit is dropped at the player.
                ItemStack won = prize.m_41777_();
                if (!player.m_150109_().m_36054_(won)) player.m_36176_(won, false);
                // Only small wins use the coin sound. Medium, big and jackpot all use the jackpot
                // sound.
                server.m_5594_(null, player.m_20183_(),
                    tierKey.equals("small") ? ModSounds.COIN_WIN.get() : ModSounds.JACKPOT.get(), SoundSource.PLAYERS, 1f, 1f);
                server.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                    15, 0.4, 0.4, 0.4, 0.02);
                // Only the two Lucky Block tiers earn the advancement and launch a firework 2
                // blocks above the player.
                if (tierKey.equals("jackpot") || tierKey.equals("big")) {
                    Advancements.award(player, "jackpot_ticket");
                    OutcomeHelpers.firework(server, player.m_20182_().m_82520_(0, 2.0, 0), server.f_46441_, new int[]{0xFFD23F, 0x55E06A}, 1);
                }
            } else {
                // This is the branch for no prize, with a quieter, higher-pitched sound and a few
                // particles.
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5f, 1.3f);
                server.m_8767_(ParticleTypes.f_123762_, player.m_20185_(), player.m_20186_() + 1.4, player.m_20189_(), 6, 0.2, 0.1, 0.2, 0.01);
            }

            // The lang key follows the tier, e.g. message.lanlalin.lottery.big. With no
            // prize, an empty component fills the second argument.
            Component msg = Component.m_237110_("message.lanlalin.lottery." + tierKey,
                player.m_5446_(), prize.m_41619_() ? Component.m_237119_() : prize.m_41786_())
                .m_130940_(tierKey.equals("none") ? ChatFormatting.GRAY : ChatFormatting.GREEN);
            // Big wins go to chat for every player within a 16-block box, which includes the
            // winner. Lesser results go only to the winner's action bar.
            if (tierKey.equals("jackpot") || tierKey.equals("big")) {
                for (Player other : server.m_45976_(Player.class, player.m_20191_().m_82400_(16))) {
                    other.m_5661_(msg, false);
                }
            } else {
                player.m_5661_(msg, true);
            }

            // The 10-tick cooldown starts after every scratch, win or lose.
            player.m_36335_().m_41524_(this, 10); // can't instantly re-scratch
            Quests.progress(player, Quests.Type.TRINKET, 1);
            // Creative players keep the ticket. Otherwise one is shrunk off, and a stack of one
            // becomes empty.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            return stack;
        }
        // On the client, or for a non-server player, nothing is rolled and the stack is left
        // unchanged.
        return stack;
    }
}
