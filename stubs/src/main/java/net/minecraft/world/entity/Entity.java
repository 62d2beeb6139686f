// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

/** An entity: position, motion, rotation, flags and saved data. Moves by its delta movement each tick. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean m_146965_() { return destroy; }
    }

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public boolean f_19864_;
    public float f_19789_;
    public double f_19854_, f_19855_, f_19856_;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean onGround, shiftKeyDown, glowing, invulnerable, noGravity, customNameVisible;
    private Component customName;
    private CompoundTag persistentData;
    private int remainingFireTicks, airSupply = 300, ticksFrozen;
    private final Set<String> tags = new LinkedHashSet<>();
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        UUID id;
        // The stub retries until the server level knows no entity with the id; vanilla draws one
        // random UUID and never checks for a clash.
        do {
            id = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        } while (level instanceof ServerLevel sl && sl.m_8791_(id) != null);
        this.uuid = id;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    @javax.annotation.Nullable
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }

    // ---- position and rotation ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /**
     * The stub wraps yaw with % (so -450 becomes -90) and clamps pitch to ±90; vanilla's setters
     * store any finite value as given.
     */
    public void m_146922_(float yRot) { this.yRot = yRot % 360.0F; }
    public void m_146926_(float xRot) { this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); }

    /** Unit vector the entity looks along: yaw 0 faces south (+z), 90 west (-x); pitch 90 looks down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_6350_() {
        int q = Math.floorMod(Math.round(yRot / 90.0F), 4);
        return switch (q) { case 0 -> Direction.SOUTH; case 1 -> Direction.WEST; case 2 -> Direction.NORTH; default -> Direction.EAST; };
    }

    public float m_20205_() { return type.width(); }
    public float m_20206_() { return type.height(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(new Vec3(x - w, y, z - w), new Vec3(x + w, y + m_20206_(), z + w));
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20238_(Vec3 p) { return m_20275_(p.f_82479_, p.f_82480_, p.f_82481_); }
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
        f_19864_ = true;
    }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    protected double gravity() { return 0.08; }

    /** Whether a block at pos stops movement: a block with collision (not air, fluids or plants). */
    protected boolean isSolid(BlockPos pos) {
        var state = level.m_8055_(pos);
        return !state.m_60795_() && state.m_60734_().hostProperties().hostHasCollision();
    }

    /** Moves by the delta movement with gravity and drag; lands on solid blocks (counting the fall). */
    protected void moveByDelta() {
        // Collision here tests only the one block at the destination while falling, with no wall
        // or bounding-box checks, and ground drag is a flat 0.6; vanilla's move sweeps the whole
        // box and uses block friction.
        Vec3 d = deltaMovement;
        if (!noGravity && !onGround) d = d.m_82520_(0, -gravity(), 0);
        double nx = x + d.f_82479_, ny = y + d.f_82480_, nz = z + d.f_82481_;
        boolean landed = false;
        if (d.f_82480_ <= 0 && isSolid(BlockPos.m_274561_(nx, ny, nz))) {
            ny = Math.floor(ny) + 1.0;
            landed = true;
            d = new Vec3(d.f_82479_ * 0.6, 0, d.f_82481_ * 0.6);
        } else if (onGround && !isSolid(BlockPos.m_274561_(nx, ny - 0.01, nz))) {
            onGround = false;
        }
        if (!landed && ny < y) f_19789_ += (float) (y - ny);
        m_6034_(nx, ny, nz);
        if (landed) {
            boolean wasInAir = !onGround;
            onGround = true;
            if (wasInAir && f_19789_ > 0) {
                float dist = f_19789_;
                f_19789_ = 0;
                m_142535_(dist, 1.0F, level.m_269111_().fall());
            }
        } else if (onGround) {
            d = new Vec3(d.f_82479_ * 0.6, d.f_82480_, d.f_82481_ * 0.6);
        } else {
            d = d.m_82490_(0.98);
        }
        if (Math.abs(d.f_82479_) < 1.0E-3 && Math.abs(d.f_82481_) < 1.0E-3 && onGround) d = new Vec3(0, d.f_82480_, 0);
        deltaMovement = d;
    }

    /** A fall of the given distance ended; returns whether it hurt. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    // ---- ticking ----
    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !level.f_46443_) m_6469_(level.m_269111_().onFire(), 1.0F);
            remainingFireTicks--;
        }
        if (ticksFrozen > 0) ticksFrozen = Math.max(0, ticksFrozen - 2);
        // Any fluid, lava included, puts fire out and resets the fall here; vanilla clears fire
        // only in water, rain or bubble columns.
        if (isInFluidType()) { remainingFireTicks = 0; f_19789_ = 0; }
    }

    // ---- health-like flags ----
    public boolean m_6469_(DamageSource source, float amount) {
        // The source is ignored in this stub, so invulnerability blocks every source; vanilla lets
        // sources that bypass invulnerability through.
        if (invulnerable) return false;
        f_19864_ = true;
        return false;
    }
    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    @javax.annotation.Nullable
    public RemovalReason m_146911_() { return removalReason; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_142038_() { return glowing; }
    public void m_146915_(boolean glowing) { this.glowing = glowing; }

    public boolean m_6060_() { return remainingFireTicks > 0; }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int m_20146_() { return airSupply; }
    public void m_20301_(int air) { airSupply = air; }
    public int m_6062_() { return 300; }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }

    public boolean m_204029_(TagKey<Fluid> tag) {
        return level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_205070_(tag);
    }
    public boolean isInFluidType() { return !level.m_6425_(m_20183_()).m_76178_(); }

    @javax.annotation.Nullable
    public Team m_5647_() { return null; }
    public boolean m_20310_(int level) { return false; }
    public void m_213846_(Component message) {}

    /**
     * Both partialTicks and the fluids flag are ignored here; vanilla uses the interpolated eye
     * and view and matches fluid sources when fluids is true.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 eye = m_146892_();
        Vec3 end = eye.m_82549_(m_20154_().m_82490_(distance));
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
    }

    // ---- names and tags ----
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    public Set<String> m_19880_() { return tags; }
    /**
     * No limit on the tag count here; vanilla refuses a new tag once an entity has 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }

    @javax.annotation.Nullable
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(@javax.annotation.Nullable Component name) { customName = name; }
    public boolean m_20151_() { return customNameVisible; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }
    public Component m_5446_() { return m_7755_(); }

    // ---- save / load ----
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        // Rotation is written and read as a list of doubles here; vanilla uses floats, so a
        // vanilla Rotation list does not load through this stub.
        tag.m_128365_("Rotation", doubles(yRot, xRot));
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.m_129297_(t));
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null && !persistentData.m_128456_()) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    /** Saves with the type id under "id" (what the host writes to disk). */
    public boolean m_20223_(CompoundTag tag) {
        // The stub always writes and returns true; vanilla returns false and writes nothing for a
        // passenger or for an entity removed for good.
        tag.m_128359_("id", type.id().toString());
        m_20240_(tag);
        return true;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("Pos")) {
            ListTag pos = tag.m_128437_("Pos", 6);
            m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
            f_19854_ = x; f_19855_ = y; f_19856_ = z;
        }
        if (tag.m_128441_("Motion")) {
            ListTag m = tag.m_128437_("Motion", 6);
            deltaMovement = new Vec3(m.m_128772_(0), m.m_128772_(1), m.m_128772_(2));
        }
        if (tag.m_128441_("Rotation")) {
            ListTag r = tag.m_128437_("Rotation", 6);
            m_146922_((float) r.m_128772_(0));
            m_146926_((float) r.m_128772_(1));
        }
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.Serializer.m_130701_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        glowing = tag.m_128471_("Glowing");
        noGravity = tag.m_128471_("NoGravity");
        tags.clear();
        if (tag.m_128441_("Tags")) {
            ListTag list = tag.m_128437_("Tags", 8);
            for (int i = 0; i < list.size(); i++) tags.add(list.get(i).m_7916_());
        }
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s[%s #%d %.1f, %.1f, %.1f]",
            getClass().getSimpleName(), m_7755_().getString(), id, x, y, z);
    }
}
