// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.ArrayList;
import java.util.List;

/** Fired on the MOD bus once per registry; DeferredRegisters add their entries when it is theirs. */
public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    /** For the host: posts the event for every registry, blocks first, then items, then the rest in creation order. */
    public static void postAll(IEventBus modBus) {
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>();
        order.add(ForgeRegistries.Keys.BLOCKS);
        order.add(ForgeRegistries.Keys.ITEMS);
        for (ForgeRegistry<?> r : ForgeRegistry.all())
            if (!order.contains(r.getRegistryKey())) order.add(r.getRegistryKey());
        for (ResourceKey<? extends Registry<?>> key : order) modBus.post(new RegisterEvent(key));
    }
}
