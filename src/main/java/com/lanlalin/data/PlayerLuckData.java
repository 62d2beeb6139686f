/*
 * Holds one player's lucky-block progress (pity counters, per-rarity totals, discoveries, a
 * recent-outcome window, a capped newest-first history, streak, quest and flag fields) and
 * round-trips it through the player's persistent data. get builds a fresh instance and fills it
 * from the PlayerPersisted compound under ROOT, so edits stay in memory until save(Player) writes
 * them back, and objects from separate get calls do not share changes. save() and
 * load(CompoundTag) share one key layout.
 */
package com.lanlalin.data;

import com.lanlalin.core.Rarity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/**
 * Per-player persistent state, stored in the player's persisted NBT under the
 * {@value #ROOT} key.
 */
public final class PlayerLuckData {

    public static final int HISTORY_SIZE = 20;
    private static final String ROOT = "lanlalin";

    public int pityEpic;
    public int pityLegendary;
    public int totalOpened;
    /**
     * One slot per Rarity.VALUES entry, indexed the same way.
     */
    public final int[] perRarity = new int[Rarity.VALUES.length];
    public final LinkedHashSet<String> discovered = new LinkedHashSet<>();
    /**
     * Newest id first; pushRecent trims it to the caller's memory size.
     */
    public final Deque<String> recent = new ArrayDeque<>();
    public final List<HistoryEntry> history = new ArrayList<>();

    /** Game tick of the last recorded open. */
    public long lastOpenTick = -100000L;
    /** Whether the player already received the codex. */
    public boolean receivedCodex;
    /** Lifetime count of trials won. */
    public int trialsWon;
    /** Lifetime count of pity payouts. */
    public int pityPayouts;
    public boolean doubleLuck;
    public int milestones;
    public boolean foresight;

    /** Current open streak. */
    public int streak;
    /** Game tick through which the current streak is live. */
    public long streakUntil;
    /** Daily quest type and the day number it was rolled on. */
    public int questType = -1;
    /**
     * Day the current quest was rolled; Long.MIN_VALUE means none yet.
     */
    public long questDay = Long.MIN_VALUE;
    public int questProgress;
    public int questTarget;
    public boolean questDone;
    public int questsCompleted;
    public int chronicle;
    public final LinkedHashSet<String> found = new LinkedHashSet<>();
    public boolean metBlock;

    /** A single recorded open, kept newest-first in the history. */
    public record HistoryEntry(String outcome, int rarity, float roll, boolean pity, int tier) {
        /**
         * rarity and tier are written as bytes, so only values from -128 to 127 read back
         * unchanged.
         */
        public CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.m_128359_("o", outcome);
            t.m_128344_("r", (byte) rarity);
            t.m_128350_("v", roll);
            t.m_128379_("p", pity);
            t.m_128344_("t", (byte) tier);
            return t;
        }

        public static HistoryEntry load(CompoundTag t) {
            return new HistoryEntry(t.m_128461_("o"), t.m_128445_("r"),
                    t.m_128457_("v"), t.m_128471_("p"), t.m_128445_("t"));
        }
    }

    public static PlayerLuckData get(Player player) {
        PlayerLuckData d = new PlayerLuckData();
        CompoundTag persisted = player.getPersistentData()
                .m_128469_("PlayerPersisted");
        // Reads the nested ROOT compound inside PlayerPersisted; each call starts from a new
        // object, so nothing from an earlier instance carries over.
        d.load(persisted.m_128469_(ROOT));
        return d;
    }

    public void save(Player player) {
        CompoundTag pd = player.getPersistentData();
        CompoundTag persisted = pd.m_128469_("PlayerPersisted");
        persisted.m_128365_(ROOT, save());
        // Storing persisted back under its key makes the ROOT write land whether or not the
        // looked-up compound was already attached to pd.
        pd.m_128365_("PlayerPersisted", persisted);
    }

    /** Prepend an entry, keeping only the newest {@link #HISTORY_SIZE}. */
    public void pushHistory(HistoryEntry e) {
        // Index 0 is newest: with 20 entries a push makes 21 and the loop drops the last one, the
        // oldest.
        history.add(0, e);
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
    }

    public void pushRecent(String id, int memory) {
        recent.addFirst(id);
        // Math.max keeps a negative memory from looping past empty. With memory 3 and [a, b, c],
        // pushing d gives [d, a, b]; with 0 the new id is removed at once.
        while (recent.size() > Math.max(0, memory)) {
            recent.removeLast();
        }
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128405_("pityEpic", pityEpic);
        t.m_128405_("pityLeg", pityLegendary);
        t.m_128405_("total", totalOpened);
        t.m_128385_("perRarity", perRarity);
        ListTag disc = new ListTag();
        discovered.forEach(s -> disc.add(StringTag.m_129297_(s)));
        t.m_128365_("discovered", disc);
        ListTag rec = new ListTag();
        // Written from the head and reloaded with add, which appends, so newest-first order
        // survives a round trip; history and the insertion-ordered sets keep their order the same
        // way.
        recent.forEach(s -> rec.add(StringTag.m_129297_(s)));
        t.m_128365_("recent", rec);
        ListTag hist = new ListTag();
        history.forEach(h -> hist.add(h.save()));
        t.m_128365_("history", hist);
        t.m_128356_("lastOpen", lastOpenTick);
        t.m_128379_("codex", receivedCodex);
        t.m_128405_("trialsWon", trialsWon);
        t.m_128405_("pityPayouts", pityPayouts);
        t.m_128379_("doubleLuck", doubleLuck);
        t.m_128405_("milestones", milestones);
        t.m_128379_("foresight", foresight);
        t.m_128405_("streak", streak);
        t.m_128356_("streakUntil", streakUntil);
        t.m_128405_("qType", questType);
        t.m_128356_("qDay", questDay);
        t.m_128405_("qProg", questProgress);
        t.m_128405_("qTarget", questTarget);
        t.m_128379_("qDone", questDone);
        t.m_128405_("qTotal", questsCompleted);
        t.m_128405_("chronicle", chronicle);
        ListTag fl = new ListTag();
        found.forEach(s -> fl.add(StringTag.m_129297_(s)));
        t.m_128365_("found", fl);
        t.m_128379_("metBlock", metBlock);
        return t;
    }

    public void load(CompoundTag t) {
        pityEpic = t.m_128451_("pityEpic");
        pityLegendary = t.m_128451_("pityLeg");
        totalOpened = t.m_128451_("total");
        int[] pr = t.m_128465_("perRarity");
        // A shorter saved array leaves the remaining slots as they were (zero on a fresh object);
        // a longer one is cut to perRarity's length.
        System.arraycopy(pr, 0, perRarity, 0, Math.min(pr.length, perRarity.length));
        // Collections are cleared before refilling, so load on a used object replaces their
        // contents rather than merging.
        discovered.clear();
        t.m_128437_("discovered", Tag.TAG_STRING).forEach(s -> discovered.add(s.m_7916_()));
        recent.clear();
        t.m_128437_("recent", Tag.TAG_STRING).forEach(s -> recent.add(s.m_7916_()));
        history.clear();
        // TAG_COMPOUND limits the list to compound entries, matching the cast to CompoundTag.
        t.m_128437_("history", Tag.TAG_COMPOUND).forEach(h -> history.add(HistoryEntry.load((CompoundTag) h)));
        // The has-key check keeps the initial -100000 when the key is absent, as questType and
        // questDay do below with -1 and Long.MIN_VALUE.
        lastOpenTick = t.m_128441_("lastOpen") ? t.m_128454_("lastOpen") : -100000L;
        receivedCodex = t.m_128471_("codex");
        trialsWon = t.m_128451_("trialsWon");
        pityPayouts = t.m_128451_("pityPayouts");
        doubleLuck = t.m_128471_("doubleLuck");
        milestones = t.m_128451_("milestones");
        foresight = t.m_128471_("foresight");
        streak = t.m_128451_("streak");
        streakUntil = t.m_128454_("streakUntil");
        questType = t.m_128441_("qType") ? t.m_128451_("qType") : -1;
        questDay = t.m_128441_("qDay") ? t.m_128454_("qDay") : Long.MIN_VALUE;
        questProgress = t.m_128451_("qProg");
        questTarget = t.m_128451_("qTarget");
        questDone = t.m_128471_("qDone");
        questsCompleted = t.m_128451_("qTotal");
        chronicle = t.m_128451_("chronicle");
        found.clear();
        t.m_128437_("found", Tag.TAG_STRING).forEach(s -> found.add(s.m_7916_()));
        metBlock = t.m_128471_("metBlock");
    }
}
