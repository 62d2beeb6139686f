// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.common.loot;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A change to every loot roll (block drops, chest loot...), loaded from data/<ns>/loot_modifiers. */
public interface IGlobalLootModifier {
    /** A JSON array of loot conditions. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        if (json == null || !json.isJsonArray()) throw new JsonParseException("\"conditions\" must be a list: " + json);
        LootItemCondition[] out = new LootItemCondition[json.getAsJsonArray().size()];
        for (int i = 0; i < out.length; i++) out[i] = LootItemCondition.hostParse(json.getAsJsonArray().get(i));
        return out;
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
