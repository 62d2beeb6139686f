// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Item model properties registered by id per item. */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new LinkedHashMap<>()).put(id, function);
    }

    /** Every property of the stack's item with its current value (the host prints them). */
    public static Map<ResourceLocation, Float> values(ItemStack stack, ClientLevel level, LivingEntity holder) {
        Map<ResourceLocation, Float> out = new LinkedHashMap<>();
        PROPERTIES.getOrDefault(stack.m_41720_(), Map.of()).forEach((id, f) -> out.put(id, f.call(stack, level, holder, 0)));
        return out;
    }
}
