// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * A condition of a loot roll. The stand-in reads these JSON conditions: minecraft:random_chance,
 * minecraft:inverted, minecraft:all_of, minecraft:any_of, minecraft:block_state_property (block only),
 * minecraft:survives_explosion and forge:loot_table_id.
 */
public interface LootItemCondition extends Predicate<LootContext> {
    static LootItemCondition hostParse(JsonElement json) {
        if (json == null || !json.isJsonObject()) throw new JsonParseException("A condition must be an object: " + json);
        JsonObject o = json.getAsJsonObject();
        if (!o.has("condition")) throw new JsonParseException("A condition needs \"condition\": " + o);
        String type = new ResourceLocation(o.get("condition").getAsString()).toString();
        switch (type) {
            case "minecraft:random_chance": {
                float chance = o.get("chance").getAsFloat();
                return ctx -> ctx.m_230907_().m_188501_() < chance;
            }
            case "minecraft:inverted": {
                LootItemCondition term = hostParse(o.get("term"));
                return ctx -> !term.test(ctx);
            }
            case "minecraft:all_of": {
                List<LootItemCondition> terms = terms(o);
                return ctx -> terms.stream().allMatch(t -> t.test(ctx));
            }
            case "minecraft:any_of": {
                List<LootItemCondition> terms = terms(o);
                return ctx -> terms.stream().anyMatch(t -> t.test(ctx));
            }
            // The properties object is ignored here, so any state of the block matches; Minecraft
            // also requires the listed property values.
            case "minecraft:block_state_property": {
                ResourceLocation block = new ResourceLocation(o.get("block").getAsString());
                return ctx -> {
                    BlockState s = ctx.m_78953_(LootContextParams.f_81461_);
                    return s != null && block.equals(s.m_60734_().hostId());
                };
            }
            case "minecraft:survives_explosion":
                // nothing in the stand-in breaks blocks by an explosion, so every roll survives
                return ctx -> true;
            case "forge:loot_table_id": {
                ResourceLocation id = new ResourceLocation(o.get("loot_table_id").getAsString());
                return ctx -> id.equals(ctx.getQueriedLootTableId());
            }
            // Conditions not listed above, such as match_tool, table_bonus or killed_by_player,
            // throw here and so fail the whole table, where Minecraft reads them.
            default:
                throw new JsonParseException("Unknown loot condition " + type);
        }
    }

    private static List<LootItemCondition> terms(JsonObject o) {
        List<LootItemCondition> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("terms")) out.add(hostParse(e));
        return out;
    }
}
