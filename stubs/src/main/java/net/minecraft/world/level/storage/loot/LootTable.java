// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.HostResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A loot table read from data/<ns>/loot_tables/<path>.json: pools with rolls (a number or
 * {min,max}), conditions, and weighted entries (minecraft:item with the functions set_count and
 * set_nbt, minecraft:empty). Rolling applies the global loot modifiers.
 */
public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(LootTable.class);
    private static final Map<ResourceLocation, LootTable> LOADED = new HashMap<>();
    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** The table of that id from the current data packs (empty when missing or broken). */
    public static synchronized LootTable hostGet(ResourceLocation id) {
        return LOADED.computeIfAbsent(id, k -> {
            String text = HostResourceManager.hostCurrent().hostRead(
                    new ResourceLocation(k.m_135827_(), "loot_tables/" + k.m_135815_() + ".json"));
            if (text == null) return f_79105_;
            try {
                return hostParse(JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse loot table {}: {}", k, e.getMessage());
                return f_79105_;
            }
        });
    }

    /** Forgets the loaded tables (on /reload). */
    public static synchronized void hostClear() {
        LOADED.clear();
    }

    public static LootTable hostParse(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        // Table-level functions are ignored by this stub, unlike Minecraft, which applies them to
        // every item the table rolls.
        if (json.has("pools")) {
            for (JsonElement p : json.getAsJsonArray("pools")) pools.add(Pool.parse(p.getAsJsonObject()));
        }
        return new LootTable(pools);
    }

    /** The table's items for this roll, after the global loot modifiers. */
    public ObjectArrayList<ItemStack> hostRoll(LootContext ctx) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (Pool pool : pools) pool.roll(ctx, out);
        return LootModifierManager.hostApply(out, ctx);
    }

    private record Pool(Number rolls, List<LootItemCondition> conditions, List<Entry> entries) {
        static Pool parse(JsonObject o) {
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("entries")) entries.add(Entry.parse(e.getAsJsonObject()));
            // A pool's bonus_rolls and functions are not read in this stub, unlike Minecraft,
            // which adds bonus rolls scaled by luck and applies the pool's functions to its items.
            return new Pool(Number.parse(o.get("rolls")), parseConditions(o), entries);
        }

        void roll(LootContext ctx, List<ItemStack> out) {
            if (!conditions.stream().allMatch(c -> c.test(ctx))) return;
            int n = rolls.roll(ctx.m_230907_());
            for (int i = 0; i < n; i++) {
                List<Entry> ok = entries.stream().filter(e -> e.conditions.stream().allMatch(c -> c.test(ctx))).toList();
                int total = ok.stream().mapToInt(Entry::weight).sum();
                if (total <= 0) continue;
                int pick = ctx.m_230907_().m_188503_(total);
                for (Entry e : ok) {
                    pick -= e.weight;
                    if (pick < 0) {
                        e.make(ctx, out);
                        break;
                    }
                }
            }
        }
    }

    private record Entry(String type, ResourceLocation name, int weight, List<LootItemCondition> conditions,
            Number count, String nbt) {
        static Entry parse(JsonObject o) {
            String type = new ResourceLocation(o.get("type").getAsString()).toString();
            // Other entry types, such as tag, loot_table, alternatives, group, sequence and
            // dynamic, make the whole table fail to parse here, so hostGet gives the empty table;
            // Minecraft supports them.
            if (!type.equals("minecraft:item") && !type.equals("minecraft:empty")) {
                throw new JsonParseException("Unsupported loot entry type " + type);
            }
            ResourceLocation name = o.has("name") ? new ResourceLocation(o.get("name").getAsString()) : null;
            // quality is not read, so luck never changes an entry's weight here, unlike Minecraft.
            int weight = o.has("weight") ? o.get("weight").getAsInt() : 1;
            Number count = null;
            String nbt = null;
            if (o.has("functions")) {
                for (JsonElement f : o.getAsJsonArray("functions")) {
                    JsonObject fo = f.getAsJsonObject();
                    String fn = new ResourceLocation(fo.get("function").getAsString()).toString();
                    // set_count's add flag is ignored, so the count always replaces the stack
                    // size, and any other function is skipped with a warning; Minecraft applies
                    // them.
                    if (fn.equals("minecraft:set_count")) count = Number.parse(fo.get("count"));
                    else if (fn.equals("minecraft:set_nbt")) nbt = fo.get("tag").getAsString();
                    else LOGGER.warn("Loot function {} is not supported by the stand-in; ignored", fn);
                }
            }
            return new Entry(type, name, weight, parseConditions(o), count, nbt);
        }

        void make(LootContext ctx, List<ItemStack> out) {
            if (!type.equals("minecraft:item") || name == null) return;
            Item item = ForgeRegistries.ITEMS.getValue(name);
            if (item == null || item == Items.f_41852_) {
                LOGGER.warn("Loot table names unknown item {}", name);
                return;
            }
            int n = count == null ? 1 : count.roll(ctx.m_230907_());
            if (n <= 0) return;
            // One stack of n is added even past the item's max stack size; Minecraft splits such
            // stacks.
            ItemStack stack = new ItemStack(item, n);
            if (nbt != null) stack.m_41751_(TagParser.m_129359_(nbt));
            out.add(stack);
        }
    }

    private static List<LootItemCondition> parseConditions(JsonObject o) {
        List<LootItemCondition> out = new ArrayList<>();
        if (o.has("conditions")) for (JsonElement c : o.getAsJsonArray("conditions")) out.add(LootItemCondition.hostParse(c));
        return out;
    }

    /** A count: a constant, or {min, max} (uniform) or {n, p} (binomial). */
    private record Number(float min, float max, int n, float p) {
        static Number parse(JsonElement json) {
            if (json == null) return new Number(1, 1, -1, 0);
            if (json.isJsonPrimitive()) {
                float v = json.getAsFloat();
                return new Number(v, v, -1, 0);
            }
            JsonObject o = json.getAsJsonObject();
            if (o.has("n")) return new Number(0, 0, o.get("n").getAsInt(), o.get("p").getAsFloat());
            if (o.has("value")) {
                float v = o.get("value").getAsFloat();
                return new Number(v, v, -1, 0);
            }
            return new Number(o.get("min").getAsFloat(), o.get("max").getAsFloat(), -1, 0);
        }

        int roll(RandomSource random) {
            if (n >= 0) {
                int k = 0;
                for (int i = 0; i < n; i++) if (random.m_188501_() < p) k++;
                return k;
            }
            int lo = (int) Math.floor(min);
            int hi = (int) Math.floor(max);
            return hi <= lo ? lo : lo + random.m_188503_(hi - lo + 1);
        }
    }
}
