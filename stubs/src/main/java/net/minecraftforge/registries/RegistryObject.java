// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/** A registry entry by id; present once the registry event of its registry has run. */
public class RegistryObject<T> implements java.util.function.Supplier<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object value = registry.getRaw(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return (T) value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPresent() {
        return registry.getRaw(id) != null;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
