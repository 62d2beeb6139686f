/*
 * Serves the /lucky chat command tree and turns each subcommand into chat lines built from player
 * and server luck data, config values and the outcome registry. register builds the whole tree
 * once, and each leaf runs one private handler that reads data, formats it and prints it through
 * send. The subcommands start, stop, simulate, preset and reset are registered behind a m_6761_(2)
 * check on the source. A handler's int return is the command result: 0 for refused or invalid
 * input, the number of printed outcomes for outcomes, and 1 otherwise.
 */
package com.lanlalin.command;

import com.lanlalin.LanlaLin;
import com.lanlalin.block.OpenFlow;
import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.LuckyServerData;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.CommonEvents;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.network.SyncLuckDataPacket;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.progress.LuckyHour;
import com.lanlalin.progress.Quests;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.ToIntFunction;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/** {@code /lucky} — the player-facing commands (odds, stats, pity, history, codex) and a few admin
 *  utilities (reset, simulate, preset). */
public final class LuckyCommand {

    /**
     * Suggests every tier id from LuckyTier.VALUES for the tier word arguments, so tab completion
     * follows whatever tiers exist.
     */
    private static final SuggestionProvider<CommandSourceStack> TIERS =
            (c, b) -> SharedSuggestionProvider.m_82981_(Arrays.stream(LuckyTier.VALUES).map(LuckyTier::id), b);
    /**
     * Suggests every rarity id for the outcomes filter argument, built the same way as TIERS.
     */
    private static final SuggestionProvider<CommandSourceStack> RARITIES =
            (c, b) -> SharedSuggestionProvider.m_82981_(Arrays.stream(Rarity.VALUES).map(Rarity::id), b);

    /**
     * Builds the complete tree in one register call, so a subcommand exists only if it is attached
     * here. Lucky hour start turns LUCKY_HOUR_MINUTES into ticks at 1200 per minute (20 ticks a
     * second), so 15 minutes gives 18,000 ticks. Simulate needs both a tier and a count, and the
     * count must be between 100 and 1,000,000. Bare top counts as top opened. Bare codex opens tab
     * 0, and its three subcommands open tabs 5, 6 and 4.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("lucky")
                .executes(LuckyCommand::help)
                .then(Commands.m_82127_("help").executes(LuckyCommand::help))
                .then(Commands.m_82127_("odds")
                        .executes(c -> oddsAll(c))
                        .then(Commands.m_82129_("tier", StringArgumentType.word()).suggests(TIERS)
                                .executes(LuckyCommand::odds)))
                .then(Commands.m_82127_("pity").executes(LuckyCommand::pity))
                .then(Commands.m_82127_("stats").executes(LuckyCommand::stats))
                .then(Commands.m_82127_("history").executes(LuckyCommand::history))
                .then(Commands.m_82127_("daily").executes(LuckyCommand::daily))
                .then(Commands.m_82127_("quest").executes(LuckyCommand::quest))
                .then(Commands.m_82127_("codex").executes(c -> codex(c, 0))
                        .then(Commands.m_82127_("items").executes(c -> codex(c, 5)))
                        .then(Commands.m_82127_("chronicle").executes(c -> codex(c, 6)))
                        .then(Commands.m_82127_("collection").executes(c -> codex(c, 4))))
                .then(Commands.m_82127_("event").executes(LuckyCommand::eventStatus)
                        .then(Commands.m_82127_("start").requires(s -> s.m_6761_(2))
                                .executes(c -> { LuckyHour.start(c.getSource().m_81377_(),
                                        LuckyConfig.LUCKY_HOUR_MINUTES.get() * 1200); return 1; }))
                        .then(Commands.m_82127_("stop").requires(s -> s.m_6761_(2))
                                .executes(c -> { LuckyHour.stop(c.getSource().m_81377_(), true); return 1; })))
                .then(Commands.m_82127_("top").executes(c -> top(c, "opened"))
                        .then(Commands.m_82127_("opened").executes(c -> top(c, "opened")))
                        .then(Commands.m_82127_("legendary").executes(c -> top(c, "legendary")))
                        .then(Commands.m_82127_("trials").executes(c -> top(c, "trials"))))
                .then(Commands.m_82127_("outcomes")
                        .executes(c -> outcomes(c, null))
                        .then(Commands.m_82129_("rarity", StringArgumentType.word()).suggests(RARITIES)
                                .executes(c -> outcomes(c, Rarity.byId(StringArgumentType.getString(c, "rarity"))))))
                .then(Commands.m_82127_("simulate").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("tier", StringArgumentType.word()).suggests(TIERS)
                                .then(Commands.m_82129_("n", IntegerArgumentType.integer(100, 1_000_000))
                                        .executes(LuckyCommand::simulate))))
                .then(Commands.m_82127_("preset").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82127_("arena").executes(c -> preset(c, "arena")))
                        .then(Commands.m_82127_("survival").executes(c -> preset(c, "survival")))
                        .then(Commands.m_82127_("chill").executes(c -> preset(c, "chill"))))
                .then(Commands.m_82127_("reset").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(LuckyCommand::reset))));
    }

    // ---- helpers ----

    private static void send(CommandContext<CommandSourceStack> c, Component m) {
        // Every handler prints through this one helper, so the message target and the false flag
        // passed to m_288197_ are set in this one place.
        c.getSource().m_288197_(() -> m, false);
    }

    /**
     * Builds a clickable label whose click event runs the given command. help uses it to make each
     * listed subcommand rerun itself when clicked.
     */
    private static MutableComponent cmd(String label, String command) {
        return Component.m_237113_(label).m_130938_(s -> s.m_131140_(ChatFormatting.AQUA)
                .m_131162_(true)
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command)));
    }

    /**
     * Prints a header, then one line for each name in a fixed list. Each name gives both the
     * clickable "/lucky name" text and the translation key command.lanlalin.help.name. A
     * subcommand missing from this array still works but is never listed.
     */
    private static int help(CommandContext<CommandSourceStack> c) {
        send(c, Component.m_237115_("command.lanlalin.help.header")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        for (String k : new String[]{"codex", "odds", "pity", "stats", "history", "daily",
                "quest", "event", "top", "outcomes"})
            send(c, Component.m_237113_(" ").m_7220_(cmd("/lucky " + k, "/lucky " + k))
                    .m_7220_(Component.m_237113_(" - ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(Component.m_237115_("command.lanlalin.help." + k).m_130940_(ChatFormatting.GRAY)));
        // Shows the admin hint only to sources that pass the same m_6761_(2) check that guards the
        // admin subcommands.
        if (c.getSource().m_6761_(2))
            send(c, Component.m_237115_("command.lanlalin.help.admin").m_130940_(ChatFormatting.DARK_AQUA));
        return 1;
    }

    /** Luck of the player running the command, or 0 when the source is not a player (console). */
    private static double luck(CommandContext<CommandSourceStack> c) {
        // Zero luck means console output shows the tier's probabilities with no luck added, as
        // LuckyRoller.probabilities computes them for luck 0.
        return c.getSource().m_81373_() instanceof ServerPlayer p ? LuckyRoller.luckOf(p) : 0.0;
    }

    /**
     * Prints the odds block for every tier in VALUES order, using the caller's luck for each.
     */
    private static int oddsAll(CommandContext<CommandSourceStack> c) {
        for (LuckyTier t : LuckyTier.VALUES) printOdds(c, t);
        return 1;
    }

    /**
     * An unknown tier id prints the bad_tier error and returns 0, and nothing else is printed.
     */
    private static int odds(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        LuckyTier t = LuckyTier.byId(StringArgumentType.getString(c, "tier"));
        if (t == null) { c.getSource().m_81352_(Component.m_237115_("command.lanlalin.bad_tier")); return 0; }
        printOdds(c, t);
        return 1;
    }

    /**
     * Prints a title line with the caller's luck shown signed to one decimal, then one line with
     * every rarity's chance. The config weights and the luck-adjusted probabilities are read by
     * the same index as Rarity.VALUES, so both arrays must follow rarity ordinal order.
     */
    private static void printOdds(CommandContext<CommandSourceStack> c, LuckyTier t) {
        double l = luck(c);
        double[] base = LuckyConfig.weights(t), p = LuckyRoller.probabilities(t, l);
        MutableComponent m = Component.m_237115_("block.lanlalin." + t.id() + "_lucky_block")
                .m_130944_(t.format, ChatFormatting.BOLD)
                .m_7220_(Component.m_237113_(String.format(Locale.ROOT, "  (luck %+.1f)", l))
                        .m_130940_(ChatFormatting.DARK_GRAY));
        send(c, m);
        MutableComponent line = Component.m_237113_("  ");
        for (int i = 0; i < p.length; i++) {
            // Hides a rarity only when both its base weight and its adjusted chance are zero or
            // below, so a rarity that luck makes reachable still shows.
            if (base[i] <= 0 && p[i] <= 0) continue;
            line.m_7220_(Rarity.VALUES[i].displayName())
                    .m_7220_(Component.m_237113_(String.format(Locale.ROOT, " %.1f%%", p[i] * 100))
                            .m_130940_(ChatFormatting.WHITE));
            // The base value appears in brackets only when luck moved the chance by more than
            // 0.0001. For example, base 0.05 and adjusted 0.062 print " 6.2%(5.0)", while an
            // unchanged 0.05 prints just " 5.0%".
            if (Math.abs(p[i] - base[i]) > 0.0001)
                line.m_7220_(Component.m_237113_(String.format(Locale.ROOT, "(%.1f)", base[i] * 100))
                        .m_130940_(ChatFormatting.DARK_GRAY));
            line.m_7220_(Component.m_237113_("   "));
        }
        send(c, line);
    }

    /**
     * Uses m_81375_, which throws a CommandSyntaxException for a source it cannot turn into a
     * player, so this and other player-only handlers end there for the console.
     */
    private static int pity(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        PlayerLuckData d = PlayerLuckData.get(p);
        int epic = LuckyRoller.opensUntilEpic(d), leg = LuckyRoller.opensUntilLegendary(d);
        // When the opens-until value is Integer.MAX_VALUE it prints "-" instead of the number. The
        // epic line also shows the current epic pity count and softPityChance for that count as a
        // whole percent, so 0.35 prints "35".
        send(c, Component.m_237110_("command.lanlalin.pity.epic",
                epic == Integer.MAX_VALUE ? "-" : String.valueOf(epic), d.pityEpic,
                String.format(Locale.ROOT, "%.0f", LuckyRoller.softPityChance(d.pityEpic) * 100))
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        send(c, Component.m_237110_("command.lanlalin.pity.legendary",
                leg == Integer.MAX_VALUE ? "-" : String.valueOf(leg), d.pityLegendary)
                .m_130940_(ChatFormatting.GOLD));
        return 1;
    }

    /**
     * Prints the totals header and one count-and-share line for each rarity, then at most one
     * milestone line.
     */
    private static int stats(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        PlayerLuckData d = PlayerLuckData.get(p);
        send(c, Component.m_237110_("command.lanlalin.stats.header",
                d.totalOpened, d.trialsWon, d.pityPayouts, d.discovered.size())
                .m_130940_(ChatFormatting.GOLD));
        for (Rarity r : Rarity.VALUES) {
            // The zero guard keeps a player who has opened nothing at 0% instead of dividing by
            // zero. For example, 3 of 40 opens gives 7.5%.
            double pct = d.totalOpened == 0 ? 0 : (d.perRarity[r.ordinal()] * 100.0 / d.totalOpened);
            send(c, Component.m_237113_("  ").m_7220_(r.displayName())
                    .m_7220_(Component.m_237113_(String.format(Locale.ROOT, "  %d  (%.1f%%)", d.perRarity[r.ordinal()], pct))
                            .m_130940_(ChatFormatting.WHITE)));
        }
        // Collection milestone hint (built-in outcomes only).
        long builtin = OutcomeRegistry.all().stream().filter(o -> o.id.m_135827_().equals("lanlalin")).count();
        // Counts only discovered entries with the "lanlalin:" prefix, so the discovered total
        // matches the built-in total it is compared to.
        long found = d.discovered.stream().filter(x -> x.startsWith("lanlalin:")).count();
        int[] pct = {25, 50, 75, 100};
        // The milestones field is a bitmask in which bit i marks the i-th step of 25, 50, 75 and
        // 100 percent. The loop prints the first unset step and stops. Only when all four bits are
        // set does it reach i == 3 and print the done message.
        for (int i = 0; i < 4; i++) {
            if ((d.milestones & (1 << i)) == 0) {
                // Rounds up with integer maths. For example, 37 built-in outcomes at 25% gives
                // (925 + 99) / 100 = 10, so a fraction of an outcome still counts as a whole one
                // needed.
                long need = (builtin * pct[i] + 99) / 100;
                send(c, Component.m_237110_("command.lanlalin.stats.milestone",
                        found, need, pct[i], OpenFlow.milestoneReward(i).get(0).m_41786_())
                        .m_130940_(ChatFormatting.AQUA));
                break;
            }
            if (i == 3) send(c, Component.m_237115_("command.lanlalin.stats.milestone_done").m_130940_(ChatFormatting.GOLD));
        }
        return 1;
    }

    /**
     * Ranks the server-wide stats by the chosen counter (opened, legendary or trials), highest
     * first, and shows the top ten.
     */
    private static int top(CommandContext<CommandSourceStack> c, String key) {
        LuckyServerData sd = LuckyServerData.get(c.getSource().m_81377_());
        ToIntFunction<LuckyServerData.Stats> f = switch (key) {
            case "legendary" -> s -> s.legendary;
            case "trials" -> s -> s.trials;
            default -> s -> s.opened;
        };
        ArrayList<LuckyServerData.Stats> list = new ArrayList<>(sd.stats.values());
        // Drops entries whose chosen counter is zero or below, so a board where nobody has scored
        // prints the empty message.
        list.removeIf(s -> f.applyAsInt(s) <= 0);
        // List.sort is stable, so tied entries keep the order in which stats.values() gave them.
        list.sort((a, b) -> Integer.compare(f.applyAsInt(b), f.applyAsInt(a)));
        send(c, Component.m_237110_("command.lanlalin.top.header",
                Component.m_237115_("command.lanlalin.top." + key))
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        if (list.isEmpty()) {
            send(c, Component.m_237115_("command.lanlalin.top.empty").m_130940_(ChatFormatting.GRAY));
            return 1;
        }
        // The console has no player and gets an empty name, so no row is highlighted green for it.
        String me = c.getSource().m_230896_() != null ? c.getSource().m_230896_().m_36316_().getName() : "";
        // Ranks 1 to 3 are coloured gold, white and red, and all lower ranks are gray.
        ChatFormatting[] medal = {ChatFormatting.GOLD, ChatFormatting.WHITE, ChatFormatting.RED};
        for (int i = 0; i < Math.min(10, list.size()); i++) {
            LuckyServerData.Stats s = list.get(i);
            send(c, Component.m_237113_(String.format(Locale.ROOT, " %2d. ", i + 1))
                    .m_130940_(i < 3 ? medal[i] : ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(s.name)
                            .m_130940_(s.name.equals(me) ? ChatFormatting.GREEN : ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_("  " + f.applyAsInt(s)).m_130940_(ChatFormatting.YELLOW)));
        }
        return 1;
    }

    /**
     * Lists the player's stored history in its stored order, numbered from 1.
     */
    private static int history(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        PlayerLuckData d = PlayerLuckData.get(p);
        if (d.history.isEmpty()) {
            send(c, Component.m_237115_("command.lanlalin.history.empty").m_130940_(ChatFormatting.GRAY));
            return 1;
        }
        send(c, Component.m_237115_("command.lanlalin.history.header").m_130940_(ChatFormatting.GOLD));
        int i = 1;
        for (PlayerLuckData.HistoryEntry h : d.history) {
            Rarity r = Rarity.byOrdinal(h.rarity());
            // If an outcome id is no longer in the registry, the raw id string is shown, so
            // history written before a registry change still prints.
            LuckyOutcome o = OutcomeRegistry.get(new ResourceLocation(h.outcome()));
            Component name = o != null ? o.name() : Component.m_237113_(h.outcome());
            MutableComponent line = Component.m_237113_(String.format(Locale.ROOT, "%2d. ", i++))
                    .m_130940_(ChatFormatting.DARK_GRAY)
                    .m_7220_(r.displayName()).m_7220_(Component.m_237113_(" "))
                    .m_7220_(name.m_6881_().m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(String.format(Locale.ROOT, "  roll %.4f", h.roll()))
                            .m_130940_(ChatFormatting.DARK_GRAY));
            // Entries that came from pity get an extra marker after the roll, which is shown to
            // four decimals.
            if (h.pity()) line.m_7220_(Component.m_237113_("  \u2726pity").m_130940_(ChatFormatting.LIGHT_PURPLE));
            send(c, line);
        }
        return 1;
    }

    private static int daily(CommandContext<CommandSourceStack> c) {
        // Today's category comes from the level overload. Tomorrow's divides m_46468_() by 24,000
        // to get a day number and adds one, so both must agree on day numbering. For example,
        // 50,000 gives day 2, and day 3 is looked up.
        Category cat = LuckyRoller.dailyCategory(c.getSource().m_81372_());
        Category tomorrow = LuckyRoller.dailyCategory(c.getSource().m_81372_().m_46468_() / 24_000 + 1);
        send(c, Component.m_237110_("command.lanlalin.daily", cat.displayName(),
                String.format(Locale.ROOT, "x%.1f", LuckyConfig.DAILY_BOOST_MULTIPLIER.get()),
                tomorrow.displayName()).m_130940_(ChatFormatting.YELLOW));
        return 1;
    }

    /**
     * Sends the player's full luck data with a codex tab number in one sync packet. The console
     * gets nothing and result 0.
     */
    private static int codex(CommandContext<CommandSourceStack> c, int tab) {
        if (c.getSource().m_81373_() instanceof ServerPlayer p) {
            LuckyNetwork.sendTo(p, SyncLuckDataPacket.of(p, PlayerLuckData.get(p)).withOpenCodex(tab));
            return 1;
        }
        return 0;
    }

    private static int quest(CommandContext<CommandSourceStack> c) {
        // Only a player can have a quest, so any other source returns 0 with no message.
        if (!(c.getSource().m_81373_() instanceof ServerPlayer p)) return 0;
        PlayerLuckData d = PlayerLuckData.get(p);
        Quests.ensure(p, d);
        d = PlayerLuckData.get(p); // re-read after refresh
        Quests.Type t = Quests.Type.byOrdinal(d.questType);
        // A quest type that cannot be decoded, or DAILY_QUESTS switched off, both give the off
        // message and return 0.
        if (t == null || !LuckyConfig.DAILY_QUESTS.get()) {
            send(c, Component.m_237115_("command.lanlalin.quest.off").m_130940_(ChatFormatting.GRAY));
            return 0;
        }
        send(c, Component.m_237110_("command.lanlalin.quest",
                Component.m_237110_("quest.lanlalin." + t.id(), d.questTarget)
                        .m_130940_(ChatFormatting.WHITE),
                d.questProgress, d.questTarget,
                d.questDone ? Component.m_237115_("command.lanlalin.quest.done").m_130940_(ChatFormatting.GREEN)
                            : Component.m_237115_("quest.lanlalin." + t.id() + ".hint").m_130940_(ChatFormatting.GRAY))
                .m_130940_(ChatFormatting.YELLOW));
        // Shows quests still needed to complete the current block of 7. For example, 10 completed
        // gives 7 - 3 = 4, and a multiple of 7 gives 7, never 0.
        send(c, Component.m_237110_("command.lanlalin.quest.total",
                d.questsCompleted, 7 - d.questsCompleted % 7).m_130940_(ChatFormatting.DARK_AQUA));
        return 1;
    }

    /**
     * Reports lucky hour status from the server data, either the time left or the chance of one
     * starting.
     */
    private static int eventStatus(CommandContext<CommandSourceStack> c) {
        LuckyServerData sd = LuckyServerData.get(c.getSource().m_81377_());
        if (sd.luckyHourTicks > 0) {
            // Turns ticks into whole seconds at 20 a tick-second, then into minutes and seconds.
            // For example, 12,345 ticks gives 617 s and prints "10:17".
            int s = sd.luckyHourTicks / 20;
            send(c, Component.m_237110_("command.lanlalin.event.active",
                    String.format("%d:%02d", s / 60, s % 60),
                    String.format(Locale.ROOT, "+%.1f", LuckyConfig.LUCKY_HOUR_LUCK.get()))
                    .m_130940_(ChatFormatting.GOLD));
        } else {
            send(c, Component.m_237110_("command.lanlalin.event.none",
                    String.format(Locale.ROOT, "%.0f", LuckyConfig.LUCKY_HOUR_CHANCE.get() * 100))
                    .m_130940_(ChatFormatting.GRAY));
        }
        return 1;
    }

    /**
     * A null filter, as the bare command passes, lists every rarity. The return value is the
     * number of outcomes printed, not 1.
     */
    private static int outcomes(CommandContext<CommandSourceStack> c, Rarity filter) {
        int n = 0;
        for (Rarity r : Rarity.VALUES) {
            if (filter != null && r != filter) continue;
            List<LuckyOutcome> pool = OutcomeRegistry.pool(r);
            // Each outcome's percentage is its weight divided by its own rarity pool's total
            // weight. For example, weights 3 and 1 print 75.0% and 25.0%. An empty pool prints
            // only its header, so the zero total is never divided.
            double total = pool.stream().mapToDouble(o -> o.weight).sum();
            send(c, r.displayName().m_6881_().m_130940_(ChatFormatting.BOLD)
                    .m_7220_(Component.m_237113_("  (" + pool.size() + ")").m_130940_(ChatFormatting.DARK_GRAY)));
            for (LuckyOutcome o : pool) {
                send(c, Component.m_237113_("  ").m_7220_(o.name().m_6881_().m_130940_(ChatFormatting.WHITE))
                        .m_7220_(Component.m_237113_(String.format(Locale.ROOT, "  %.1f%% of %s  ", o.weight / total * 100, r.id()))
                                .m_130940_(ChatFormatting.GRAY))
                        .m_7220_(o.category.displayName())
                        .m_7220_(Component.m_237113_("  " + o.id).m_130940_(ChatFormatting.DARK_GRAY)));
                n++;
            }
        }
        return n;
    }

    /**
     * Rolls n times with the caller's luck through LuckyRoller.simulate and prints the observed
     * count and share for each rarity beside the computed probability. The header text marks that
     * probability as not including pity.
     */
    private static int simulate(CommandContext<CommandSourceStack> c) {
        LuckyTier t = LuckyTier.byId(StringArgumentType.getString(c, "tier"));
        if (t == null) { c.getSource().m_81352_(Component.m_237115_("command.lanlalin.bad_tier")); return 0; }
        int n = IntegerArgumentType.getInteger(c, "n");
        double l = luck(c);
        // A new RandomSource is made for each run, so repeated runs give different counts.
        int[] counts = LuckyRoller.simulate(t, n, l, RandomSource.m_216327_());
        double[] p = LuckyRoller.probabilities(t, l);
        send(c, Component.m_237110_("command.lanlalin.simulate.header", n,
                Component.m_237115_("block.lanlalin." + t.id() + "_lucky_block"))
                .m_130940_(ChatFormatting.GOLD));
        for (Rarity r : Rarity.VALUES)
            send(c, Component.m_237113_("  ").m_7220_(r.displayName())
                    .m_7220_(Component.m_237113_(String.format(Locale.ROOT, "  %d  =  %.2f%%   (base %.2f%%, + pity)",
                            counts[r.ordinal()], counts[r.ordinal()] * 100.0 / n, p[r.ordinal()] * 100)).m_130940_(ChatFormatting.WHITE)));
        return 1;
    }

    /**
     * Each preset writes only the keys listed in its own case, and every other config value keeps
     * its current setting. For example, chill leaves OPEN_COOLDOWN_TICKS and LOOT_LOCK_TICKS as
     * they were.
     */
    private static int preset(CommandContext<CommandSourceStack> c, String name) {
        switch (name) {
            case "arena" -> {
                LuckyConfig.OPEN_ANIMATION_TICKS.set(20); LuckyConfig.EVENTS_BREAK_BLOCKS.set(false);
                LuckyConfig.TEMP_BLOCK_LIFETIME.set(20); LuckyConfig.CHOICE_TIMEOUT_TICKS.set(160);
                LuckyConfig.LOOT_LOCK_TICKS.set(60); LuckyConfig.ALLOW_PRANKS.set(false);
                LuckyConfig.ANNOUNCE_LEGENDARY.set(true); LuckyConfig.OPEN_COOLDOWN_TICKS.set(0);
                LuckyConfig.ALLOW_COIN_DUELS.set(false); LuckyConfig.PLACED_BLOCK_LOCK.set(0);
                LuckyConfig.WANDS_HIT_PLAYERS.set(true); LuckyConfig.MERCHANT_SECONDS.set(45);
            }
            case "survival" -> {
                LuckyConfig.OPEN_ANIMATION_TICKS.set(46); LuckyConfig.TEMP_BLOCK_LIFETIME.set(45);
                LuckyConfig.CHOICE_TIMEOUT_TICKS.set(400); LuckyConfig.LOOT_LOCK_TICKS.set(100);
                LuckyConfig.ALLOW_PRANKS.set(true); LuckyConfig.ALLOW_COIN_DUELS.set(true);
                LuckyConfig.MERCHANT_SECONDS.set(180); LuckyConfig.PLACED_BLOCK_LOCK.set(300);
                LuckyConfig.WANDS_HIT_PLAYERS.set(false); LuckyConfig.ALLOW_TRIALS.set(true);
                LuckyConfig.OPEN_COOLDOWN_TICKS.set(0);
            }
            case "chill" -> {
                LuckyConfig.ALLOW_TRIALS.set(false); LuckyConfig.ALLOW_PRANKS.set(false);
                LuckyConfig.OPEN_ANIMATION_TICKS.set(46); LuckyConfig.CHOICE_TIMEOUT_TICKS.set(600);
                LuckyConfig.PLACED_BLOCK_LOCK.set(600); LuckyConfig.WANDS_HIT_PLAYERS.set(false);
            }
            // An unknown name returns 0 before the save and sync, so nothing is written.
            default -> { return 0; }
        }
        // Writes the config to disk and then syncs every player in the list, so clients see the
        // new values without reconnecting.
        LuckyConfig.SPEC.save();
        c.getSource().m_81377_().m_6846_().m_11314_().forEach(CommonEvents::sync);
        send(c, Component.m_237115_("command.lanlalin.preset." + name).m_130940_(ChatFormatting.GREEN));
        return 1;
    }

    /**
     * Replaces the target's luck data with a new PlayerLuckData, which clears counters, pity,
     * history and discoveries in one step.
     */
    private static int reset(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(c, "player");
        PlayerLuckData fresh = new PlayerLuckData();
        fresh.receivedCodex = true; // don't hand them the codex again
        // Saves before syncing, because sync sends the target whatever data is stored at that
        // moment.
        fresh.save(target);
        CommonEvents.sync(target);
        send(c, Component.m_237110_("command.lanlalin.reset", target.m_5446_())
                .m_130940_(ChatFormatting.YELLOW));
        // Logs the reset to the server log as well, so the change can be traced beyond the chat
        // message sent to the caller.
        LanlaLin.LOGGER.info("Lucky data reset for {}", target.m_36316_().getName());
        return 1;
    }

    /**
     * A private constructor, because the class holds only static members and is never
     * instantiated.
     */
    private LuckyCommand() {}
}
