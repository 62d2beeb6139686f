// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One block with one set of property values; there is one instance per combination. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_204336_(TagKey<Block> tag) { return tag.isIn(block); }

    public boolean m_60795_() { return block.hostProperties().isAir; }

    public boolean m_247087_() { return block.hostProperties().replaceable; }

    public boolean m_155947_() { return block instanceof EntityBlock; }

    public int m_60791_() { return block.hostProperties().lightEmission.applyAsInt(this); }

    public boolean m_60710_(LevelReader level, BlockPos pos) { return block.m_7898_(this, level, pos); }

    public FluidState m_60819_() {
        return block instanceof LiquidBlock liquid ? liquid.hostFluid().m_76145_() : Fluids.f_76191_.m_76145_();
    }

    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return block.m_5940_(this, level, pos, ctx);
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return block.m_5939_(this, level, pos, ctx);
    }

    /** The drawn offset of plants that sit off-centre; a fixed value per column. */
    public Vec3 m_60824_(BlockGetter level, BlockPos pos) {
        BlockBehaviour.OffsetType type = block.hostProperties().offsetType;
        if (type == BlockBehaviour.OffsetType.NONE) return new Vec3(0, 0, 0);
        // This column hash is not Minecraft's position seed, and no per-block maximum offset is
        // applied. Offsets therefore differ from the game's, though each stays within ±0.25
        // sideways and between -0.2 and 0 vertically.
        long h = pos.m_123341_() * 0x9E3779B97F4A7C15L ^ pos.m_123343_() * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 29;
        double dx = ((h & 15L) / 15.0 - 0.5) * 0.5;
        double dz = (((h >> 8) & 15L) / 15.0 - 0.5) * 0.5;
        double dy = type == BlockBehaviour.OffsetType.XYZ ? (((h >> 4) & 15L) / 15.0 - 1.0) * 0.2 : 0.0;
        return new Vec3(dx, dy, dz);
    }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Comparable<?> old = values.get(property);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (old.equals(value)) return this;
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        BlockState s = block.m_49965_().hostState(next);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return s;
    }

    /** "minecraft:chest[facing=north]", the form /setblock reads. */
    @Override
    public String toString() {
        // Minecraft prints the block as Block{minecraft:chest} before the brackets, while this
        // stub prints the bare id.
        String id = String.valueOf(block.hostId());
        if (values.isEmpty()) return id;
        StringJoiner j = new StringJoiner(",", id + "[", "]");
        values.forEach((p, v) -> j.add(p.m_61708_() + "=" + name(p, v)));
        return j.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) {
        return p.m_6940_((T) v);
    }
}
