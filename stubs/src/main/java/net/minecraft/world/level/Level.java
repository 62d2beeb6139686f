// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * The one world: a flat map of block states (grass block at y=63 over dirt and stone, air above)
 * with the placed blocks kept in a map, block entities per position, a list of entities, scheduled
 * block ticks, time, rules and difficulty. A client view (ClientLevel) shares the same world state
 * through {@link #Level(boolean, Level)}; only the server level (ServerLevel) ticks it.
 */
public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension")),
            new ResourceLocation("minecraft", "overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    public static final int SURFACE_Y = 63;

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    protected final World world;
    private final DamageSources damageSources = new DamageSources();

    /** A new world (shareWith null) or a view of shareWith's world. */
    protected Level(boolean clientSide, @Nullable Level shareWith) {
        this.f_46443_ = clientSide;
        this.world = shareWith == null ? new World() : shareWith.world;
        this.f_46441_ = RandomSource.m_216327_();
    }

    /** The state of one world, shared by the server level and the client view. */
    protected static final class World {
        public final Map<Long, BlockState> blocks = new HashMap<>();
        public final Map<Long, Integer> columnTop = new HashMap<>();
        public final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public final Map<UUID, Entity> byUuid = new HashMap<>();
        public final List<Player> players = new ArrayList<>();
        public final PriorityQueue<ScheduledTick> ticks = new PriorityQueue<>();
        public final Set<String> pendingTicks = new HashSet<>();
        public final Deque<String> particles = new ArrayDeque<>();
        public final GameRules gameRules = new GameRules();
        public final WorldBorder border = new WorldBorder();
        public Difficulty difficulty = Difficulty.NORMAL;
        public long gameTime;
        public long dayTime;
        public long tickOrder;
        public long particleCount;
        public MinecraftServer server;
    }

    protected record ScheduledTick(BlockPos pos, Block block, long due, long order) implements Comparable<ScheduledTick> {
        @Override
        public int compareTo(ScheduledTick o) {
            return due != o.due ? Long.compare(due, o.due) : Long.compare(order, o.order);
        }

        public String key() {
            return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_() + "," + System.identityHashCode(block);
        }
    }

    protected static long pack(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    protected static long pack(BlockPos pos) {
        return pack(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    protected static BlockPos unpack(long k) {
        int x = (int) (k >> 38);
        int z = (int) (k << 26 >> 38);
        int y = (int) (k << 52 >> 52);
        return new BlockPos(x, y, z);
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /** The flat world's block at height y where nothing was placed. */
    public static BlockState hostBaseState(int y) {
        if (y == SURFACE_Y) return Blocks.f_50440_.m_49966_();
        if (y >= SURFACE_Y - 3 && y < SURFACE_Y) return Blocks.DIRT.m_49966_();
        if (y >= MIN_Y && y < SURFACE_Y - 3) return Blocks.STONE.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    // ---- blocks ----------------------------------------------------------------------------------

    public boolean m_46739_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y
                && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (!m_46739_(pos)) return Blocks.f_50016_.m_49966_();
        BlockState s = world.blocks.get(pack(pos));
        return s != null ? s : hostBaseState(pos.m_123342_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** Stores the state without any callbacks; returns the old state. */
    protected BlockState hostPut(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        long k = pack(pos);
        if (state == hostBaseState(pos.m_123342_())) world.blocks.remove(k);
        else world.blocks.put(k, state);
        world.columnTop.merge(column(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        return old;
    }

    /**
     * Sets the block: the old block's onRemove (which drops its block entity when the block
     * changes), the new block's onPlace, then the new block entity. False when nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46739_(pos)) return false;
        BlockPos p = pos.m_7949_();
        BlockState old = m_8055_(p);
        if (old == state) return false;
        hostPut(p, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, p, state, (flags & 64) != 0);
        if (!state.m_60713_(old.m_60734_())) m_46747_(p);
        if (!f_46443_) state.m_60734_().m_6807_(state, this, p, old, (flags & 64) != 0);
        hostAttachBlockEntity(p, m_8055_(p));
        if ((flags & 2) != 0) m_7260_(p, old, state, flags);
        return true;
    }

    /** Makes or updates the block entity for the state now at pos. */
    protected void hostAttachBlockEntity(BlockPos pos, BlockState state) {
        if (!(state.m_60734_() instanceof EntityBlock eb)) return;
        BlockEntity be = world.blockEntities.get(pack(pos));
        if (be == null) {
            be = eb.m_142194_(pos, state);
            if (be != null) m_151523_(be);
        } else {
            be.m_155250_(state);
        }
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    /** Breaks the block (dropping its loot when drop) and leaves its fluid, or air. */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        FluidState fluid = m_6425_(pos);
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        return m_7731_(pos, fluid.m_76188_(), 3);
    }

    /** Schedules the block's tick at pos after delay ticks (once per position and block). */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        ScheduledTick t = new ScheduledTick(pos.m_7949_(), block, world.gameTime + Math.max(0, delay), world.tickOrder++);
        if (world.pendingTicks.add(t.key())) world.ticks.add(t);
    }

    /** The client is the same world here, so a block update needs no packet. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    /** No redstone in the stand-in: comparators are not updated. */
    public void m_46717_(BlockPos pos, Block block) {
    }

    /** A block event (e.g. a chest lid); clients share the world, so nothing is sent. */
    public void m_7696_(BlockPos pos, Block block, int type, int data) {
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity be = world.blockEntities.get(pack(pos));
        return be == null || be.m_58901_() ? null : be;
    }

    public void m_151523_(BlockEntity be) {
        be.m_142339_(hostServerView());
        be.m_6339_();
        BlockEntity old = world.blockEntities.put(pack(be.m_58899_()), be);
        if (old != null && old != be) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = world.blockEntities.remove(pack(pos));
        if (be != null) be.m_7651_();
    }

    /** Every block entity, in placement order. */
    public List<BlockEntity> hostBlockEntities() {
        return new ArrayList<>(world.blockEntities.values());
    }

    /** The level block entities belong to (the server's, when this is a client view). */
    protected Level hostServerView() {
        return this;
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new LevelChunk(this, new net.minecraft.world.level.ChunkPos(chunkX, chunkZ));
    }

    /** Every chunk of the flat world is loaded. */
    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int x = pos.m_123341_();
        int z = pos.m_123343_();
        return new BlockPos(x, hostTopY(type, x, z) + 1, z);
    }

    /** The y of the column's top block counted by the heightmap type (MIN_Y - 1 when none). */
    public int hostTopY(Heightmap.Types type, int x, int z) {
        int start = Math.min(MAX_Y - 1, Math.max(SURFACE_Y, world.columnTop.getOrDefault(column(x, z), SURFACE_Y)));
        for (int y = start; y >= MIN_Y; y--) {
            if (type.hostCounts(m_8055_(new BlockPos(x, y, z)))) return y;
        }
        return MIN_Y - 1;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return Biome.hostPlains();
    }

    /** Sky light: 15 above the top block, else 0. Block light: brightest emitter minus the distance. */
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            return pos.m_123342_() > hostTopY(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
        }
        int best = m_8055_(pos).m_60791_();
        for (Map.Entry<Long, BlockState> e : world.blocks.entrySet()) {
            int emit = e.getValue().m_60791_();
            if (emit <= best) continue;
            BlockPos at = unpack(e.getKey());
            int d = Math.abs(at.m_123341_() - pos.m_123341_()) + Math.abs(at.m_123342_() - pos.m_123342_())
                    + Math.abs(at.m_123343_() - pos.m_123343_());
            best = Math.max(best, emit - d);
        }
        return Math.max(0, best);
    }

    public WorldBorder m_6857_() {
        return world.border;
    }

    /**
     * Follows the ray through the block map and returns the nearest hit of a block shape (or a
     * fluid, when the context asks for fluids); a MISS at the end point otherwise.
     */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_();
        Vec3 to = ctx.m_45693_();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = floor(from.f_82479_);
        int y = floor(from.f_82480_);
        int z = floor(from.f_82481_);
        int endX = floor(to.f_82479_);
        int endY = floor(to.f_82480_);
        int endZ = floor(to.f_82481_);
        int stepX = Integer.signum((int) Math.signum(dx));
        int stepY = Integer.signum((int) Math.signum(dy));
        int stepZ = Integer.signum((int) Math.signum(dz));
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? (x + 1 - from.f_82479_) : (from.f_82479_ - x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? (y + 1 - from.f_82480_) : (from.f_82480_ - y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? (z + 1 - from.f_82481_) : (from.f_82481_ - z));
        for (int guard = 0; guard < 10000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            BlockHitResult hit = clipShape(from, to, pos, ctx.m_45694_(state, this, pos));
            BlockHitResult fluidHit = clipShape(from, to, pos, ctx.m_45698_(m_6425_(pos), this, pos));
            if (fluidHit != null && (hit == null
                    || from.distanceToSqr(fluidHit.m_82450_()) < from.distanceToSqr(hit.m_82450_()))) {
                hit = fluidHit;
            }
            if (hit != null) return hit;
            if (x == endX && y == endY && z == endZ) break;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                if (tMaxX > 1.0) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                if (tMaxY > 1.0) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1.0) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        net.minecraft.core.Direction face = net.minecraft.core.Direction.fromYRot(Math.toDegrees(Math.atan2(-dx, dz)));
        return BlockHitResult.m_82426_(to, face, BlockPos.m_274446_(to));
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }

    /** The nearest entry of the segment into one of the shape's boxes (offset to pos), or null. */
    @Nullable
    private static BlockHitResult clipShape(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape) {
        BlockHitResult best = null;
        double bestT = Double.MAX_VALUE;
        for (AABB local : shape.m_83299_()) {
            AABB box = local.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
            double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] min = {box.minX, box.minY, box.minZ};
            double[] max = {box.maxX, box.maxY, box.maxZ};
            double tEnter = 0.0;
            double tExit = 1.0;
            int axis = -1;
            boolean inside = true;
            for (int a = 0; a < 3 && tEnter <= tExit; a++) {
                if (Math.abs(d[a]) < 1e-12) {
                    if (o[a] < min[a] || o[a] > max[a]) tEnter = 2.0;
                    continue;
                }
                double t1 = (min[a] - o[a]) / d[a];
                double t2 = (max[a] - o[a]) / d[a];
                double near = Math.min(t1, t2);
                double far = Math.max(t1, t2);
                if (near > tEnter) {
                    tEnter = near;
                    axis = a;
                    inside = false;
                }
                tExit = Math.min(tExit, far);
            }
            if (tEnter > tExit || tEnter > 1.0 || tEnter >= bestT) continue;
            bestT = tEnter;
            net.minecraft.core.Direction face = switch (axis) {
                case 0 -> d[0] > 0 ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
                case 1 -> d[1] > 0 ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
                case 2 -> d[2] > 0 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
                default -> net.minecraft.core.Direction.UP;
            };
            Vec3 at = new Vec3(o[0] + d[0] * tEnter, o[1] + d[1] * tEnter, o[2] + d[2] * tEnter);
            best = new BlockHitResult(at, face, pos, inside);
        }
        return best;
    }

    // ---- entities --------------------------------------------------------------------------------

    public boolean m_7967_(Entity entity) {
        return hostAddEntity(entity, false);
    }

    /**
     * Adds an entity (loadedFromDisk when the host restores a saved one): fires
     * EntityJoinLevelEvent, which may cancel it. Players join through ServerLevel.hostAddPlayer.
     */
    public boolean hostAddEntity(Entity entity, boolean loadedFromDisk) {
        if (entity.m_213877_() || world.byUuid.containsKey(entity.m_20148_())) return false;
        if (!f_46443_ && MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) {
            return false;
        }
        world.entities.add(entity);
        world.byUuid.put(entity.m_20148_(), entity);
        return true;
    }

    /**
     * Takes an entity out of the level's lists (removed entities also go at the end of a tick);
     * EntityLeaveLevelEvent fires when it was in them.
     */
    public void hostRemoveEntity(Entity entity) {
        boolean was = world.entities.remove(entity);
        world.byUuid.remove(entity.m_20148_(), entity);
        world.players.remove(entity);
        if (was) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
    }

    /** Every entity in the level, players included, in the order they joined. */
    public List<Entity> hostEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : world.entities) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : world.entities) {
            if (e.m_213877_() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (e.m_20191_().intersects(box) && filter.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<? extends Player> m_6907_() {
        return world.players;
    }

    @Nullable
    public Player m_46003_(UUID id) {
        for (Player p : world.players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    // ---- sounds and particles --------------------------------------------------------------------

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * A sound at a point: every player within 16 blocks (more for loud sounds) hears it, the
     * given one too (its own client would have played it), shown as "sound: id".
     */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        if (f_46443_) return;
        double range = 16.0 * Math.max(1.0F, volume);
        for (Player p : List.copyOf(world.players)) {
            if (p instanceof ServerPlayer sp && !p.m_213877_() && p.m_20275_(x, y, z) <= range * range) {
                sp.show("sound", String.valueOf(sound.m_11660_()));
            }
        }
    }

    /** A client-only sound: the server level plays nothing (the client view may). */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }

    /** A client-side particle; recorded. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        hostRecordParticle(particle, x, y, z, 1);
    }

    protected void hostRecordParticle(ParticleOptions particle, double x, double y, double z, int count) {
        world.particleCount += count;
        world.particles.addLast(String.format(java.util.Locale.ROOT, "%s %.1f %.1f %.1f x%d", particle, x, y, z, count));
        while (world.particles.size() > 64) world.particles.removeFirst();
    }

    /** The last particles spawned (newest last) and how many there were in all. */
    public List<String> hostRecentParticles() {
        return new ArrayList<>(world.particles);
    }

    public long hostParticleCount() {
        return world.particleCount;
    }

    // ---- time, rules, server ---------------------------------------------------------------------

    public long m_46467_() {
        return world.gameTime;
    }

    public long m_46468_() {
        return world.dayTime;
    }

    public GameRules m_46469_() {
        return world.gameRules;
    }

    public Difficulty m_46791_() {
        return world.difficulty;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(world.difficulty);
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return world.server;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }
}
