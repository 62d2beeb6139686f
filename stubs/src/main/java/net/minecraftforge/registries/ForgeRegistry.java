// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one store per kind of registry entry, behind both BuiltInRegistries.X and ForgeRegistries.X.
 * Entries are kept by id in insertion order. Vanilla constants register themselves when their holder
 * class (Blocks, Items, ...) initializes; the first read of a registry initializes that class, so
 * lookups see the vanilla entries without the host touching every constants class first.
 */
public final class ForgeRegistry<T> implements IForgeRegistry<T>, Registry<T> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<Registry<T>> key;
    private final ResourceLocation defaultId;
    private final String bootstrapClass;
    private boolean bootstrapped;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<T>> key, ResourceLocation defaultId, String bootstrapClass) {
        this.key = key;
        this.defaultId = defaultId;
        this.bootstrapClass = bootstrapClass;
    }

    /** The store for a registry key, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) ALL.computeIfAbsent(key, k -> {
            String path = k.m_135782_().toString();
            boolean air = path.equals("minecraft:block") || path.equals("minecraft:item");
            return new ForgeRegistry<>((ResourceKey<Registry<T>>) k, air ? new ResourceLocation("minecraft", "air") : null,
                    bootstrapFor(path));
        });
    }

    /** The vanilla class whose constants fill the registry. */
    private static String bootstrapFor(String registry) {
        return switch (registry) {
            case "minecraft:block" -> "net.minecraft.world.level.block.Blocks";
            case "minecraft:item" -> "net.minecraft.world.item.Items";
            case "minecraft:fluid" -> "net.minecraft.world.level.material.Fluids";
            case "minecraft:sound_event" -> "net.minecraft.sounds.SoundEvents";
            case "minecraft:mob_effect" -> "net.minecraft.world.effect.MobEffects";
            case "minecraft:enchantment" -> "net.minecraft.world.item.enchantment.Enchantments";
            case "minecraft:entity_type" -> "net.minecraft.world.entity.EntityType";
            case "minecraft:block_entity_type" -> "net.minecraft.world.level.block.entity.BlockEntityType";
            case "minecraft:particle_type" -> "net.minecraft.core.particles.ParticleTypes";
            case "minecraft:attribute" -> "net.minecraft.world.entity.ai.attributes.Attributes";
            case "minecraft:worldgen/feature" -> "net.minecraft.world.level.levelgen.feature.Feature";
            default -> null;
        };
    }

    /** Every store, in creation order. */
    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(ALL.values());
    }

    private void bootstrap() {
        if (bootstrapped || bootstrapClass == null) return;
        bootstrapped = true;
        try {
            Class.forName(bootstrapClass, true, ForgeRegistry.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // no vanilla constants of this kind in the stand-in
        }
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(String id, T value) {
        register(new ResourceLocation(id), value);
    }

    @Override
    public synchronized void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.m_135782_());
        if (idOf.containsKey(value)) throw new IllegalStateException("The value registered as " + id + " is already " + idOf.get(value));
        byId.put(id, value);
        idOf.put(value, id);
    }

    /** The entry registered under the id, without the default. */
    public synchronized T getRaw(ResourceLocation id) {
        bootstrap();
        return byId.get(id);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation id) {
        bootstrap();
        return byId.containsKey(id);
    }

    @Override
    public synchronized boolean containsValue(T value) {
        bootstrap();
        return idOf.containsKey(value);
    }

    @Override
    public synchronized T getValue(ResourceLocation id) {
        bootstrap();
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override
    public synchronized ResourceLocation getKey(T value) {
        bootstrap();
        return idOf.get(value);
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        return getValue(id);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return getKey(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        bootstrap();
        return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public synchronized Collection<T> getValues() {
        bootstrap();
        return List.copyOf(byId.values());
    }

    @Override
    public Iterator<T> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
