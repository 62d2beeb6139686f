// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.common.loot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * The loaded global loot modifiers: data/forge/loot_modifiers/global_loot_modifiers.json (of the
 * top pack that has one) lists the modifier ids in order, each read from
 * data/<ns>/loot_modifiers/<path>.json with the codec registered under its "type". A file that
 * fails to read is logged and skipped.
 */
public final class LootModifierManager {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(LootModifierManager.class);
    private static final ResourceLocation LIST = new ResourceLocation("forge", "loot_modifiers/global_loot_modifiers.json");
    private static Map<ResourceLocation, IGlobalLootModifier> modifiers;

    private LootModifierManager() {}

    /** Loads (or reloads) the modifiers from the data packs. */
    public static synchronized void hostLoad(ResourceManager resources) {
        Map<ResourceLocation, IGlobalLootModifier> out = new LinkedHashMap<>();
        List<ResourceLocation> ids = new ArrayList<>();
        String text = resources.hostRead(LIST);
        if (text != null) {
            JsonObject list = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement e : list.getAsJsonArray("entries")) {
                ResourceLocation id = new ResourceLocation(e.getAsString());
                if (!ids.contains(id)) ids.add(id);
            }
        }
        ForgeRegistry<Codec<? extends IGlobalLootModifier>> codecs =
                ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        for (ResourceLocation id : ids) {
            try {
                String file = resources.hostRead(new ResourceLocation(id.m_135827_(), "loot_modifiers/" + id.m_135815_() + ".json"));
                if (file == null) throw new IllegalStateException("no file");
                JsonObject json = JsonParser.parseString(file).getAsJsonObject();
                ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                Codec<? extends IGlobalLootModifier> codec = codecs.getValue(type);
                if (codec == null) throw new IllegalStateException("unknown type " + type);
                out.put(id, codec.decodeJson(json));
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't read loot modifier {}: {}", id, e.getMessage());
            }
        }
        modifiers = out;
        LOGGER.info("Loaded {} global loot modifiers", out.size());
    }

    /** The loaded modifiers by id, in order. */
    public static synchronized Map<ResourceLocation, IGlobalLootModifier> hostModifiers() {
        if (modifiers == null) hostLoad(net.minecraft.server.packs.resources.HostResourceManager.hostCurrent());
        return modifiers;
    }

    /** Runs every modifier over the loot of one roll. */
    public static ObjectArrayList<ItemStack> hostApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        ObjectArrayList<ItemStack> out = loot;
        for (IGlobalLootModifier m : hostModifiers().values()) out = m.apply(out, ctx);
        return out;
    }
}
