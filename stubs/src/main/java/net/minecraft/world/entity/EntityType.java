// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: its factory, category, size and default health. Vanilla kinds register on class init. */
public class EntityType<T extends Entity> {
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    // Vanilla kinds the mod names (ids as the mod's use implies) and the ones the host itself spawns.
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F, 0);
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F, 4);
    public static final EntityType<Display.ItemDisplay> f_268643_ = vanilla("item_display", Display.ItemDisplay::new, MobCategory.MISC, 0.0F, 0.0F, 0);
    /**
     * These kinds build bare anonymous Monster subclasses in this stub, not vanilla's own classes
     * for them, so none of those mobs' behaviour or types exist here.
     */
    public static final EntityType<Monster> f_20501_ = vanilla("zombie", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6F, 1.95F, 20);
    public static final EntityType<Monster> f_20524_ = vanilla("skeleton", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6F, 1.99F, 20);
    public static final EntityType<Monster> f_20481_ = vanilla("stray", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6F, 1.99F, 20);
    public static final EntityType<Monster> f_20493_ = vanilla("vindicator", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6F, 1.95F, 24);
    public static final EntityType<Monster> f_20513_ = vanilla("pillager", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6F, 1.95F, 24);
    public static final EntityType<Monster> f_20497_ = vanilla("wither_skeleton", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.7F, 2.4F, 20);
    public static final EntityType<Monster> f_20512_ = vanilla("ravager", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 1.95F, 2.2F, 100);
    public static final EntityType<AbstractPiglin> f_20458_ = vanilla("piglin_brute", (t, l) -> new AbstractPiglin(t, l) {}, MobCategory.MONSTER, 0.6F, 1.95F, 50);
    public static final EntityType<Husk> f_20523_ = vanilla("husk", Husk::new, MobCategory.MONSTER, 0.6F, 1.95F, 20);
    public static final EntityType<Llama> f_20466_ = vanilla("llama", Llama::new, MobCategory.CREATURE, 0.9F, 1.87F, 22);
    public static final EntityType<WanderingTrader> f_20494_ = vanilla("wandering_trader", WanderingTrader::new, MobCategory.CREATURE, 0.6F, 1.95F, 20);
    public static final EntityType<Wolf> f_20499_ = vanilla("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F, 8);
    public static final EntityType<Creeper> f_20558_ = vanilla("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F, 20);
    public static final EntityType<Bee> f_20550_ = vanilla("bee", Bee::new, MobCategory.CREATURE, 0.7F, 0.6F, 10);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, 0);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = vanilla("experience_orb", ExperienceOrb::new, MobCategory.MISC, 0.5F, 0.5F, 0);
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = vanilla("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0.25F, 0.25F, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER = vanilla("fishing_bobber", FishingHook::new, MobCategory.MISC, 0.25F, 0.25F, 0);
    /** Players are made by the host (ServerPlayer constructor), never by this factory. */
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = vanilla("player", (t, l) -> null, MobCategory.MISC, 0.6F, 1.8F, 20);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height, defaultHealth;
    @Nullable private final String builtId;
    @Nullable private ResourceLocation vanillaId;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, float defaultHealth, @Nullable String builtId) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.defaultHealth = defaultHealth;
        this.builtId = builtId;
    }

    private static <T extends Entity> EntityType<T> vanilla(String path, EntityFactory<T> factory, MobCategory category,
                                                           float width, float height, float health) {
        EntityType<T> type = new EntityType<>(factory, category, width, height, health, path);
        type.vanillaId = new ResourceLocation("minecraft", path);
        // Vanilla kinds go into the Forge registry here; vanilla registers them in the built-in
        // entity type registry.
        ForgeRegistries.ENTITY_TYPES.register(type.vanillaId, type);
        return type;
    }

    /** Makes a new entity of this kind in the level (not yet added to it). */
    @Nullable
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }

    public MobCategory m_20674_() { return category; }
    public float width() { return width; }
    public float height() { return height; }
    public float defaultHealth() { return defaultHealth; }

    public ResourceLocation id() {
        // An unregistered builder-made kind reports minecraft plus its build id in this stub;
        // vanilla's defaulted entity type registry reports pig for any unregistered kind.
        if (vanillaId != null) return vanillaId;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key : new ResourceLocation("minecraft", builtId != null ? builtId : "unknown");
    }

    public String m_20675_() { return "entity." + id().m_135827_() + "." + id().m_135815_(); }
    public Component m_20676_() { return Component.m_237115_(m_20675_()); }

    /** Creates an entity from saved data (its "id" names the kind), or empty when the kind is unknown. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (type == null) return Optional.empty();
        Entity e = type.m_20615_(level);
        if (e == null) return Optional.empty();
        e.m_20258_(tag);
        return Optional.of(e);
    }

    @Override
    public String toString() { return id().toString(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Client tracking range in chunks: nothing to track in one process. */
        public Builder<T> m_20702_(int range) { return this; }

        /** Client update interval: nothing to update in one process. */
        public Builder<T> m_20717_(int interval) { return this; }

        public EntityType<T> m_20712_(String id) {
            // Every builder-made kind gets a default health of 20 here, whatever its size.
            return new EntityType<>(factory, category, width, height, 20, id);
        }
    }
}
