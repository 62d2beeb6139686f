/*
 * Keeps two insertion-ordered maps of outcomes keyed by id: one filled by built-in registration,
 * and one replaced as a whole by setDatapack. Lookups and rarity pools read the union of the two,
 * and a data pack entry wins over a built-in with the same id. The enabled method combines an
 * outcome's weight, the config switches and the peaceful flag. The pool and rewardPool methods
 * then narrow the union by rarity and by kind.
 */
package com.lanlalin.outcome;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Rarity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Holds built-in outcomes plus whatever data packs added, and applies enable rules. */
public final class OutcomeRegistry {
    /**
     * Filled only by registerBuiltin, which throws on a repeated id, so built-in ids stay unique.
     */
    private static final Map<ResourceLocation, LuckyOutcome> BUILTIN = new LinkedHashMap<>();

    /**
     * Cleared and refilled on each setDatapack call, so entries from an earlier map never linger.
     */
    private static final Map<ResourceLocation, LuckyOutcome> DATAPACK = new LinkedHashMap<>();

    /**
     * When true, enabled rejects TRIAL outcomes even if the config allows trials, but only once
     * the config is loaded.
     */
    public static volatile boolean peaceful = false;

    public static void registerBuiltin(LuckyOutcome o) {
        if (BUILTIN.put(o.id, o) != null) {
            throw new IllegalStateException("Duplicate lucky outcome " + o.id);
        }
    }

    public static void setDatapack(Map<ResourceLocation, LuckyOutcome> map) {
        DATAPACK.clear();
        DATAPACK.putAll(map);
    }

    public static Collection<LuckyOutcome> all() {
        // Copying BUILTIN first and then putting DATAPACK keeps built-in ordering, while a data
        // pack entry with the same id replaces the built-in value in place.
        Map<ResourceLocation, LuckyOutcome> m = new LinkedHashMap<>(BUILTIN);
        m.putAll(DATAPACK);
        return m.values();
    }

    @Nullable
    public static LuckyOutcome get(ResourceLocation id) {
        LuckyOutcome o = DATAPACK.get(id);
        return o != null ? o : BUILTIN.get(id);
    }

    /** Whether an outcome may be rolled right now. */
    public static boolean enabled(LuckyOutcome o) {
        if (o.weight <= 0) return false;
        // Before the config is loaded, only the weight check applies, so any outcome with positive
        // weight counts as enabled.
        if (LuckyConfig.isLoaded()) {
            if (LuckyConfig.DISABLED_OUTCOMES.get().contains(o.id.toString())) return false;
            if (o.kind == LuckyOutcome.Kind.TRIAL && !LuckyConfig.ALLOW_TRIALS.get()) return false;
            if (o.kind == LuckyOutcome.Kind.TRIAL && peaceful) return false;
            if (o.kind == LuckyOutcome.Kind.PRANK && !LuckyConfig.ALLOW_PRANKS.get()) return false;
        }
        return true;
    }

    public static List<LuckyOutcome> pool(Rarity rarity) {
        List<LuckyOutcome> list = new ArrayList<>();
        for (LuckyOutcome o : all()) {
            if (o.rarity == rarity && enabled(o)) list.add(o);
        }
        return list;
    }

    /** The enabled outcomes of a rarity that are rewards only. */
    public static List<LuckyOutcome> rewardPool(Rarity rarity) {
        List<LuckyOutcome> list = new ArrayList<>();
        for (LuckyOutcome o : pool(rarity)) {
            if (o.kind == LuckyOutcome.Kind.REWARD) list.add(o);
        }
        return list;
    }

    private OutcomeRegistry() {}
}
