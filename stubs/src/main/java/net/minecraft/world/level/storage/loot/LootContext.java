// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** One loot roll: the level, the random source, the table rolled and the known parameters. */
public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    @Nullable
    private final ResourceLocation queriedLootTableId;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    public LootContext(ServerLevel level, RandomSource random, @Nullable ResourceLocation queriedLootTableId) {
        this.level = level;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    /** Sets a parameter (a null value leaves it unknown). */
    public <T> LootContext hostWith(LootContextParam<T> param, @Nullable T value) {
        if (value != null) params.put(param, value);
        return this;
    }

    public ServerLevel m_78952_() { return level; }

    public RandomSource m_230907_() { return random; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) { return (T) params.get(param); }

    /** Forge: the id of the loot table being rolled (blocks/..., chests/...). */
    @Nullable
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
