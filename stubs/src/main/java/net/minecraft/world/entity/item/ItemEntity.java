// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/**
 * A dropped stack: falls, ages (gone at 6000 ticks), merges with equal stacks nearby and is picked up
 * by a player it touches once its pickup delay is over (only its target player while one is set).
 */
public class ItemEntity extends Entity {
    public static final int LIFESPAN = 6000;
    private static final int INFINITE_DELAY = 32767;

    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    @Nullable private UUID thrower;
    @Nullable private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0, 0, 0);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(dx, dy, dz);
        item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { item = stack; }
    public int m_32059_() { return age; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public boolean m_32063_() { return pickupDelay > 0; }

    /** Only this player may pick the stack up (null: anyone). */
    public void m_266426_(@Nullable UUID target) { this.target = target; }
    public void m_32052_(@Nullable UUID thrower) { this.thrower = thrower; }

    /** The entity that threw or dropped the stack, when it is loaded. */
    @Nullable
    public Entity m_19749_() {
        if (thrower == null) return null;
        return m_9236_() instanceof ServerLevel sl ? sl.m_8791_(thrower) : m_9236_().m_46003_(thrower);
    }

    @Override
    protected double gravity() { return 0.04; }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) { m_146870_(); return; }
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != INFINITE_DELAY) pickupDelay--;
        moveByDelta();
        if (m_9236_().f_46443_) return;
        // In this stub, an infinite pickup delay stops aging and the limit is a fixed 6000 ticks.
        // The real class stops aging only while age is -32768, and Forge takes the lifespan from
        // the stack's item.
        if (pickupDelay != INFINITE_DELAY) age++;
        if (age >= LIFESPAN) { m_146870_(); return; }
        if (f_19797_ % 2 == 0) mergeWithNeighbours();
        if (m_6084_()) tryPickup();
    }

    private void mergeWithNeighbours() {
        if (item.m_41613_() >= item.m_41741_()) return;
        for (ItemEntity other : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(0.5, 0.0, 0.5),
                o -> o != this && o.m_6084_() && o.pickupDelay != INFINITE_DELAY)) {
            ItemStack o = other.item;
            if (!ItemStack.m_150942_(item, o) || !java.util.Objects.equals(target, other.target)) continue;
            int move = Math.min(o.m_41613_(), item.m_41741_() - item.m_41613_());
            if (move <= 0) break;
            item.m_41769_(move);
            o.m_41774_(move);
            pickupDelay = Math.max(pickupDelay, other.pickupDelay);
            age = Math.min(age, other.age);
            if (o.m_41619_()) other.m_146870_();
        }
    }

    private void tryPickup() {
        if (pickupDelay > 0) return;
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0),
                pl -> pl.m_6084_() && !pl.m_5833_())) {
            m_6123_(p);
            if (!m_6084_()) return;
        }
    }

    /** A player touches the stack: EntityItemPickupEvent, then as much as fits goes into the inventory. */
    public void m_6123_(Player player) {
        // In this stub, a set target keeps every other player out for the stack's whole life. The
        // real method lets anyone take the stack in its last 200 ticks.
        if (m_9236_().f_46443_ || pickupDelay > 0 || (target != null && !target.equals(player.m_20148_()))) return;
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (!m_6084_() || item.m_41619_()) return;
        int before = item.m_41613_();
        player.m_150109_().m_36054_(item);
        // This stub only sends a sound. The real method also awards the items-picked-up stat and
        // calls take for the pickup animation.
        if (item.m_41613_() < before && player instanceof ServerPlayer sp) sp.show("sound", "minecraft:entity.item.pickup");
        if (item.m_41619_()) m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (target != null) tag.m_128362_("Owner", target);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
        thrower = tag.m_128403_("Thrower") ? tag.m_128342_("Thrower") : null;
        target = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
