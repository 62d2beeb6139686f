/*
 * Runs a daily quest for each player: once per in-game day (every 24000 ticks) a quest type and
 * its target are drawn, and block breaks, kills, fishing and eating feed progress toward that
 * target. All quest state lives in the player's PlayerLuckData fields, and every change is saved
 * and then synced to the client. Each public entry point returns at once unless the config is
 * loaded and daily quests are enabled. progress calls ensure first, so a new day's quest is
 * assigned before the event is checked against it. Reaching the target gives item rewards, sound,
 * particles, a chat message and an advancement.
 */
package com.lanlalin.progress;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.Advancements;
import com.lanlalin.event.CommonEvents;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lanlalin")
public final class Quests {

    /**
     * The ordinal of each constant is what gets stored in questType, so reordering or inserting
     * constants changes what saved quest data means; the constructor argument is the default
     * target.
     */
    public enum Type {
        OPEN(5), RARE(2), TRIAL(1), ORE(16), HUNT(8), FISH(3), EAT(2), TRINKET(3);

        public final int target;
        Type(int target) { this.target = target; }
        public String id() { return name().toLowerCase(Locale.ROOT); }
        /**
         * Returns null instead of throwing for an out-of-range index such as -1 or
         * values().length.
         */
        public static Type byOrdinal(int i) { return i >= 0 && i < values().length ? values()[i] : null; }
    }

    private Quests() {}

    public static void ensure(ServerPlayer p, PlayerLuckData d) {
        if (!LuckyConfig.isLoaded() || !LuckyConfig.DAILY_QUESTS.get()) return;
        // Whole-day index from the level's tick count; for example 50000 / 24000 gives day 2, so
        // nothing changes until the count reaches 72000.
        long day = p.m_284548_().m_7654_().m_129783_().m_46468_() / 24000L;
        if (d.questDay == day) return;
        Type t;
        boolean peaceful = OutcomeRegistry.peaceful;
        int guard = 0;
        // Draws up to 20 times, rejecting yesterday's type and, on peaceful, TRIAL and HUNT; after
        // the 20th draw the last pick is kept even if it would have been rejected.
        do {
            // Players with few openings draw from a smaller, easier pool.
            int pool = d.totalOpened < 10 ? 3 : Type.values().length;
            // With under 10 openings the pool is 3, which matches the three-entry array below;
            // otherwise the pick indexes every Type.
            int pick = p.m_217043_().m_188503_(pool);
            t = d.totalOpened < 10
                    ? (new Type[]{Type.OPEN, Type.EAT, Type.ORE})[pick] : Type.values()[pick];
        } while (++guard < 20 && (t.ordinal() == d.questType
                || (peaceful && (t == Type.TRIAL || t == Type.HUNT))));
        d.questType = t.ordinal();
        d.questDay = day;
        d.questProgress = 0;
        // The target is copied into player data, so progress compares against the stored value
        // rather than the enum.
        d.questTarget = t.target;
        d.questDone = false;
        d.save(p);
        CommonEvents.sync(p);
        p.m_213846_(Component.m_237113_("✉ ").m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237110_("message.lanlalin.quest_new",
                        Component.m_237110_("quest.lanlalin." + t.id(), t.target).m_130940_(ChatFormatting.WHITE))
                        .m_130940_(ChatFormatting.GRAY)));
    }

    public static void progress(ServerPlayer p, Type type, int amount) {
        if (!LuckyConfig.isLoaded() || !LuckyConfig.DAILY_QUESTS.get()) return;
        PlayerLuckData d = PlayerLuckData.get(p);
        ensure(p, d);
        // Events count only toward today's type and stop once the quest is done, so they cannot
        // complete a quest twice.
        if (d.questDone || d.questType != type.ordinal()) return;
        // Progress is clamped at the target; with target 16, progress 15 and amount 3, it becomes
        // 16 and the quest completes.
        d.questProgress = Math.min(d.questTarget, d.questProgress + amount);
        if (d.questProgress >= d.questTarget) complete(p, d);
        else p.m_5661_(Component.m_237110_("message.lanlalin.quest_progress",
                Component.m_237110_("quest.lanlalin." + type.id(), d.questTarget),
                d.questProgress, d.questTarget).m_130940_(ChatFormatting.GREEN), true);
        // Saving after both branches also persists the questDone flag and counter set by complete.
        d.save(p);
        CommonEvents.sync(p);
    }

    private static void complete(ServerPlayer p, PlayerLuckData d) {
        d.questDone = true;
        d.questsCompleted++;
        give(p, new ItemStack(ModItems.LUCK_ESSENCE.get(), 2));
        give(p, new ItemStack(ModItems.STARDUST.get()));
        // A proper gift every 7th quest
        boolean big = d.questsCompleted % 7 == 0;
        // questsCompleted was already incremented, so the golden block comes on the 7th, 14th,
        // 21st completion and so on.
        if (big) give(p, new ItemStack(ModItems.luckyBlock(LuckyTier.GOLDEN)));
        p.m_284548_().m_5594_(null, p.m_20183_(), ModSounds.QUEST_DONE.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
        p.m_284548_().m_8767_(ParticleTypes.f_123767_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                30, 0.5, 0.7, 0.5, 0.3);
        p.m_213846_(Component.m_237113_("✔ ").m_130940_(ChatFormatting.GOLD)
                .m_7220_(Component.m_237110_(big ? "message.lanlalin.quest_done_big"
                        : "message.lanlalin.quest_done", d.questsCompleted)
                        .m_130940_(ChatFormatting.YELLOW)));
        Advancements.award(p, "dutiful");
    }

    private static void give(ServerPlayer p, ItemStack stack) {
        // Tries to put the stack in the inventory and, when that reports failure, drops it at the
        // player instead.
        if (!p.m_150109_().m_36054_(stack)) p.m_36176_(stack, false);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) ensure(p, PlayerLuckData.get(p));
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent e) {
        // Counts only blocks in the Forge ores tag, and only for players whose f_35937_ ability
        // flag is unset.
        if (e.getPlayer() instanceof ServerPlayer p && !p.m_150110_().f_35937_
                && e.getState().m_204336_(Tags.Blocks.ORES)) progress(p, Type.ORE, 1);
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent e) {
        // The kill is credited to the entity behind the damage source, and only Enemy victims
        // count.
        if (e.getSource().m_7639_() instanceof ServerPlayer p && e.getEntity() instanceof Enemy) {
            // Mobs carrying the lanlalin_trial tag never count toward HUNT.
            if (e.getEntity().getPersistentData().m_128403_("lanlalin_trial")) return;
            progress(p, Type.HUNT, 1);
        }
    }

    @SubscribeEvent
    public static void onFish(ItemFishedEvent e) {
        // Each fishing event counts once, however many items it yields.
        if (e.getEntity() instanceof ServerPlayer p) progress(p, Type.FISH, 1);
    }

    @SubscribeEvent
    public static void onEat(LivingEntityUseItemEvent.Finish e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        Item item = e.getItem().m_41720_();
        // Only these seven items count as eating for the EAT quest; other foods are ignored.
        if (item == ModItems.CLOVER_TEA.get() || item == ModItems.FORTUNE_COOKIE.get()
                || item == ModItems.RAINBOW_CANDY.get() || item == ModItems.CLOVER_SALAD.get()
                || item == ModItems.GOLDEN_CLOVER.get() || item == ModItems.LIQUID_LUCK.get()
                || item == ModItems.FOUR_LEAF_CLOVER.get()) {
            progress(p, Type.EAT, 1);
        }
    }
}
