// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The server's overworld. {@link #tick()} runs one game tick of the world: time, scheduled block
 * ticks, entities (players are ticked by the server), block entity tickers. Saved data lives in
 * the world folder's data/ directory, the blocks and block entities in level.snbt.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    @Nullable
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    /** The overworld of server, saved under worldFolder (null: nothing is saved). */
    public ServerLevel(MinecraftServer server, @Nullable Path worldFolder) {
        super(false, null);
        this.server = server;
        this.world.server = server;
        this.folder = worldFolder;
        this.dataStorage = new DimensionDataStorage(worldFolder == null ? null : worldFolder.resolve("data"));
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public void m_8615_(long dayTime) {
        world.dayTime = dayTime;
    }

    public void hostSetGameTime(long gameTime) {
        world.gameTime = gameTime;
    }

    public void hostSetDifficulty(Difficulty difficulty) {
        world.difficulty = difficulty;
    }

    // ---- ticking ---------------------------------------------------------------------------------

    public void m_8793_(BooleanSupplier hasTimeLeft) {
        // The time-left supplier is ignored and a full tick always runs, whereas Minecraft passes
        // it on to bound chunk work.
        tick();
    }

    /** One game tick of the world. */
    public void tick() {
        world.gameTime++;
        if (world.gameRules.m_46207_(GameRules.f_46140_)) world.dayTime++;
        runBlockTicks();
        for (Entity e : new ArrayList<>(world.entities)) {
            if (!e.m_213877_() && !(e instanceof Player)) e.m_8119_();
        }
        for (Entity e : new ArrayList<>(world.entities)) {
            if (e.m_213877_() && !(e instanceof Player)) hostRemoveEntity(e);
        }
        for (BlockEntity be : new ArrayList<>(world.blockEntities.values())) {
            if (be.m_58901_()) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock eb && be.m_58903_().m_155262_(state)) tickBlockEntity(eb, state, be);
        }
    }

    private void runBlockTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        // Every due tick runs in this game tick, with no cap; Minecraft processes at most 65536
        // scheduled block ticks per game tick.
        while (!world.ticks.isEmpty() && world.ticks.peek().due() <= world.gameTime) {
            ScheduledTick t = world.ticks.poll();
            world.pendingTicks.remove(t.key());
            due.add(t);
        }
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T be) {
        // The ticker is asked for again on every tick here, whereas Minecraft caches it in the
        // chunk and only rebinds it when the block entity or its state changes.
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }

    // ---- players and entities --------------------------------------------------------------------

    @Override
    public List<ServerPlayer> m_6907_() {
        // A new list is built on each call, unlike Minecraft, which returns the level's own live
        // player list.
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : world.players) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    /** A player enters the level (joins the entity list too; EntityJoinLevelEvent fires but can't refuse). */
    public void hostAddPlayer(ServerPlayer player) {
        if (world.players.contains(player)) return;
        hostRemoveEntity(player);
        world.entities.add(player);
        world.byUuid.put(player.m_20148_(), player);
        world.players.add(player);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this, false));
    }

    public void hostRemovePlayer(ServerPlayer player) {
        hostRemoveEntity(player);
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        Entity e = world.byUuid.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    // ---- particles -------------------------------------------------------------------------------

    /** Particles for every player within 32 blocks; returns how many players got them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        hostRecordParticle(particle, x, y, z, count);
        int n = 0;
        // Distance here is measured from the player's exact position, and a player exactly on the
        // edge counts; Minecraft measures from the centre of the player's block and requires it to
        // be strictly inside the range.
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) <= 32.0 * 32.0) n++;
        return n;
    }

    /** Particles for one player (within 512 blocks when forced, else 32). */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y,
            double z, int count, double dx, double dy, double dz, double speed) {
        double range = force ? 512.0 : 32.0;
        // This uses the same distance rule as m_8767_ and differs from Minecraft in the same way.
        if (player.m_9236_() != this || player.m_20275_(x, y, z) > range * range) return false;
        hostRecordParticle(particle, x, y, z, count);
        return true;
    }

    // ---- a player breaking a block ---------------------------------------------------------------

    /**
     * A player breaks the block at pos: BlockEvent.BreakEvent (cancelable), the block's
     * onDestroyedByPlayer (which removes it unless the block says otherwise), then, outside
     * creative, the block's loot for the held tool (global loot modifiers included).
     */
    public boolean hostBreakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || !m_46739_(pos)) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, player))) return false;
        BlockEntity be = m_7702_(pos);
        Block block = state.m_60734_();
        boolean creative = player.m_150110_().f_35937_;
        ItemStack tool = player.m_21205_().m_41777_();
        // Loot here depends only on creative mode; Minecraft's server-side block breaking also
        // requires that the block can be harvested with the held item, and it wears the tool.
        boolean removed = block.onDestroyedByPlayer(state, this, pos, player, !creative, m_6425_(pos));
        if (removed && !creative) block.m_6240_(this, player, pos, state, be, tool);
        return removed;
    }

    // ---- saving ----------------------------------------------------------------------------------

    /** Time, rules, difficulty, the placed blocks, the block entities and the pending block ticks. */
    public CompoundTag hostSave() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("GameTime", world.gameTime);
        tag.m_128356_("DayTime", world.dayTime);
        tag.m_128359_("Difficulty", world.difficulty.m_19036_());
        tag.m_128365_("GameRules", world.gameRules.m_46163_());
        ListTag blocks = new ListTag();
        for (Map.Entry<Long, BlockState> e : world.blocks.entrySet()) {
            CompoundTag b = posTag(unpack(e.getKey()));
            b.m_128359_("State", e.getValue().toString());
            blocks.add(b);
        }
        tag.m_128365_("Blocks", blocks);
        ListTag bes = new ListTag();
        for (BlockEntity be : world.blockEntities.values()) if (!be.m_58901_()) bes.add(be.m_187480_());
        tag.m_128365_("BlockEntities", bes);
        ListTag ticks = new ListTag();
        for (ScheduledTick t : world.ticks) {
            CompoundTag c = posTag(t.pos());
            c.m_128359_("Block", String.valueOf(t.block().hostId()));
            c.m_128405_("Delay", (int) Math.max(0, t.due() - world.gameTime));
            ticks.add(c);
        }
        tag.m_128365_("Ticks", ticks);
        return tag;
    }

    /** Restores what hostSave wrote, without running any block callbacks. */
    public void hostLoad(CompoundTag tag) {
        world.gameTime = tag.m_128454_("GameTime");
        world.dayTime = tag.m_128454_("DayTime");
        Difficulty d = Difficulty.hostByName(tag.m_128461_("Difficulty"));
        if (d != null) world.difficulty = d;
        world.gameRules.hostLoad(tag.m_128469_("GameRules"));
        for (Tag t : tag.m_128437_("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag b = (CompoundTag) t;
            BlockState state = Block.hostParseState(b.m_128461_("State"));
            if (state != null) hostPut(pos(b), state);
        }
        for (Tag t : tag.m_128437_("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            BlockPos pos = pos(c);
            BlockEntity be = BlockEntity.m_155241_(pos, m_8055_(pos), c);
            if (be != null) m_151523_(be);
        }
        for (Tag t : tag.m_128437_("Ticks", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(c.m_128461_("Block")));
            if (block != null) m_186460_(pos(c), block, c.m_128451_("Delay"));
        }
        for (Map.Entry<Long, BlockState> e : Map.copyOf(world.blocks).entrySet()) {
            BlockPos pos = unpack(e.getKey());
            if (m_7702_(pos) == null) hostAttachBlockEntity(pos, e.getValue());
        }
    }

    private static CompoundTag posTag(BlockPos pos) {
        CompoundTag c = new CompoundTag();
        c.m_128405_("x", pos.m_123341_());
        c.m_128405_("y", pos.m_123342_());
        c.m_128405_("z", pos.m_123343_());
        return c;
    }

    private static BlockPos pos(CompoundTag c) {
        return new BlockPos(c.m_128451_("x"), c.m_128451_("y"), c.m_128451_("z"));
    }

    /** Writes level.snbt and every changed saved data file (no-op without a world folder). */
    public void hostSaveToDisk() throws IOException {
        if (folder == null) return;
        NbtIo.writeText(hostSave(), folder.resolve("level.snbt"));
        dataStorage.m_78151_();
    }

    /** Reads level.snbt when the world folder has one. */
    public void hostLoadFromDisk() throws IOException {
        if (folder == null) return;
        CompoundTag tag = NbtIo.readText(folder.resolve("level.snbt"));
        if (tag != null) hostLoad(tag);
    }
}
