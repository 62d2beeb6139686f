/*
 * Loads lucky outcomes from the JSON files found under each namespace's lucky_outcomes folder on
 * every resource reload and passes the parsed set to OutcomeRegistry.setDatapack. apply sends each
 * file through parse, which checks the fields, resolves sounds, items and effects from the
 * built-in registries, and captures them in a closure that runs only when the outcome fires. A
 * file that fails anywhere in parsing is logged and skipped, and the other files still load. Each
 * result is a LuckyOutcome carrying its selection data (rarity, category, weight, kind), an icon
 * supplier and display texts.
 */
package com.lanlalin.outcome;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanlalin.LanlaLin;
import com.lanlalin.core.Category;
import com.lanlalin.core.Rarity;
import com.lanlalin.outcome.LuckyOutcome.Kind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Outcomes are content, not code: drop a JSON under data/<ns>/lucky_outcomes/ to add one. */
public class DatapackOutcomes extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().create();

    public DatapackOutcomes() {
        // The folder name scanned by the reload listener; each file's path under it becomes the
        // ResourceLocation key passed to apply.
        super(GSON, "lucky_outcomes");
    }

    /**
     * Builds a new map on every reload and hands the whole map to the registry only after every
     * file has been tried.
     */
    protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager rm, ProfilerFiller profiler) {
        // LinkedHashMap keeps the outcomes in the order the loader supplied them.
        Map<ResourceLocation, LuckyOutcome> out = new LinkedHashMap<>();
        map.forEach((id, json) -> {
            // The catch covers every failure inside parse, including a top-level value that is not
            // an object, unknown ids and bad NBT, so one broken file only drops itself.
            try {
                out.put(id, parse(id, json.getAsJsonObject()));
            } catch (Exception e) {
                LanlaLin.LOGGER.error("Skipping invalid lucky outcome {}: {}", id, e.getMessage());
            }
        });
        OutcomeRegistry.setDatapack(out);
        // The count includes only the files that parsed successfully.
        LanlaLin.LOGGER.info("Loaded {} datapack lucky outcomes", out.size());
    }

    private static LuckyOutcome parse(ResourceLocation id, JsonObject o) throws Exception {
        // Rarity is required: a missing key throws, and an unknown id returns null and is rejected
        // on the next line.
        Rarity rarity = Rarity.byId(GsonHelper.m_13906_(o, "rarity"));
        if (rarity == null) throw new JsonParseException("bad rarity");
        // Category falls back to treasure both when the key is absent and when its id is unknown.
        Category cat = Category.byId(GsonHelper.m_13851_(o, "category", "treasure"));
        if (cat == null) cat = Category.TREASURE;
        double weight = GsonHelper.m_144742_(o, "weight", 5.0);
        // A trial category forces TRIAL whatever "kind" says; otherwise "prank" in any letter case
        // gives PRANK and any other value gives REWARD. For example, category "trial" with kind
        // "prank" gives TRIAL.
        Kind kind = cat == Category.TRIAL ? Kind.TRIAL
                : "prank".equalsIgnoreCase(GsonHelper.m_13851_(o, "kind", "reward")) ? Kind.PRANK : Kind.REWARD;

        SoundEvent sound = null;
        if (o.has("sound")) {
            sound = BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation(GsonHelper.m_13906_(o, "sound")));
            if (sound == null) throw new JsonParseException("unknown sound " + o.get("sound"));
        }
        // Effectively-final copy so the action lambda can capture the sound.
        SoundEvent fsound = sound;

        List<ItemStack> items = new ArrayList<>();
        // Each entry needs "item", takes "count" (default 1) and an optional "nbt" SNBT string; an
        // unknown item or malformed NBT rejects the whole outcome.
        for (JsonElement e : GsonHelper.m_13832_(o, "items", new JsonArray())) {
            JsonObject io = e.getAsJsonObject();
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(GsonHelper.m_13906_(io, "item")));
            // Unknown item ids are caught by comparing against this fixed item rather than by the
            // null check used for sounds and effects.
            if (item == Items.f_41852_) throw new JsonParseException("unknown item " + io.get("item"));
            ItemStack s = new ItemStack(item, GsonHelper.m_13824_(io, "count", 1));
            if (io.has("nbt"))
                s.m_41751_(TagParser.m_129359_(GsonHelper.m_13906_(io, "nbt")));
            items.add(s);
        }
        List<MobEffectInstance> effects = new ArrayList<>();
        for (JsonElement e : GsonHelper.m_13832_(o, "effects", new JsonArray())) {
            JsonObject eo = e.getAsJsonObject();
            MobEffect eff = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(GsonHelper.m_13906_(eo, "effect")));
            if (eff == null) throw new JsonParseException("unknown effect");
            // Duration defaults to 600 ticks and amplifier to 0.
            effects.add(new MobEffectInstance(eff, GsonHelper.m_13824_(eo, "duration", 600),
                    GsonHelper.m_13824_(eo, "amplifier", 0)));
        }
        int xp = GsonHelper.m_13824_(o, "xp", 0);
        // Fireworks do not count as giving something in the emptiness check below, so a file with
        // only fireworks is rejected.
        int fireworks = GsonHelper.m_13824_(o, "fireworks", 0);

        // commands: run as the server at the block (permission level 2); {player}/{x}/{y}/{z} placeholders
        List<String> commands = new ArrayList<>();
        for (JsonElement e : GsonHelper.m_13832_(o, "commands", new JsonArray()))
            commands.add(e.getAsString());

        // screening: an outcome must give something
        if (items.isEmpty() && effects.isEmpty() && xp <= 0 && commands.isEmpty())
            throw new JsonParseException("outcome gives nothing (empty outcomes are not allowed)");

        // Uses "icon" if given, otherwise the first item's registry id, or the nether star when
        // the outcome has no items.
        ResourceLocation iconId = new ResourceLocation(GsonHelper.m_13851_(o, "icon",
                items.isEmpty() ? "minecraft:nether_star" : BuiltInRegistries.f_257033_.m_7981_(items.get(0).m_41720_()).toString()));
        Item iconItem = BuiltInRegistries.f_257033_.m_7745_(iconId);

        // Runs each time the outcome fires, in this order: sound, a shard for item-less pranks,
        // item burst, effects, xp, fireworks, then commands.
        Consumer<OutcomeContext> action = ctx -> {
            if (fsound != null) OutcomeHelpers.sound(ctx, fsound, 1f, 1f);
            if (kind == Kind.PRANK && items.isEmpty()) OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1));
            if (!items.isEmpty()) OutcomeHelpers.burst(ctx, items.stream().map(ItemStack::m_41777_).toArray(ItemStack[]::new));
            for (MobEffectInstance m : effects) OutcomeHelpers.effect(ctx, m);
            if (xp > 0) OutcomeHelpers.xp(ctx, xp);
            // At most 12 fireworks per show, whatever the file asks for, coloured by the context's
            // rarity.
            if (fireworks > 0) OutcomeHelpers.fireworkShow(ctx, Math.min(fireworks, 12), OutcomeHelpers.rarityColors(ctx.rarity()));
            if (!commands.isEmpty()) {
                CommandSourceStack src = ctx.level().m_7654_().m_129893_().m_81324_()
                        .m_81325_(2).m_81348_(ctx.center()).m_81327_(ctx.level());
                // With no player in the context, {player} becomes the @p selector, which targets
                // the nearest player.
                String playerName = ctx.player() != null ? ctx.player().m_36316_().getName() : "@p";
                // Placeholders are replaced as plain text using the integer block position. For
                // example, at block (10, 64, -3), "tp {player} {x} {y} {z}" becomes "tp Steve 10
                // 64 -3".
                for (String c : commands)
                    ctx.level().m_7654_().m_129892_().m_230957_(src, c
                            .replace("{player}", playerName)
                            .replace("{x}", String.valueOf(ctx.pos().m_123341_()))
                            .replace("{y}", String.valueOf(ctx.pos().m_123342_()))
                            .replace("{z}", String.valueOf(ctx.pos().m_123343_())));
            }
        };
        // A "name" is used as literal text; otherwise a translation key is built from the id. A
        // missing description gives an empty component, not defaultDesc.
        var name = o.has("name") ? Component.m_237113_(GsonHelper.m_13906_(o, "name")) : LuckyOutcome.defaultName(id);
        var desc = o.has("description") ? Component.m_237113_(GsonHelper.m_13906_(o, "description")) : Component.m_237119_();
        // The icon supplier builds a new stack on each call from the item resolved at load time.
        return new LuckyOutcome(id, rarity, cat, weight, kind, () -> new ItemStack(iconItem), action, name, desc);
    }

    /**
     * The reload hook forwards its arguments to apply, which holds all the loading logic.
     */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> o, ResourceManager manager, ProfilerFiller filler) {
        apply(o, manager, filler);
    }
}
