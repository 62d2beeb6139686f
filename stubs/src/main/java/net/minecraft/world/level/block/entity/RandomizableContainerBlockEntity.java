// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * A container block entity that may carry a loot table: the first player to open it rolls the
 * table (global loot modifiers included) into random empty slots.
 */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    @Nullable
    protected ResourceLocation f_59605_;
    protected long f_59606_;
    private final ItemStack[] items;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        this.items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    public void m_59626_(ResourceLocation table, long seed) {
        this.f_59605_ = table;
        this.f_59606_ = seed;
        m_6596_();
    }

    @Nullable
    public ResourceLocation hostLootTable() { return f_59605_; }

    /** Rolls the loot table into the slots, once (server only). */
    public void m_59640_(@Nullable Player player) {
        if (f_59605_ == null || !(f_58857_ instanceof ServerLevel level)) return;
        ResourceLocation table = f_59605_;
        f_59605_ = null;
        RandomSource random = f_59606_ == 0L ? RandomSource.m_216327_() : RandomSource.m_216335_(f_59606_);
        LootContext ctx = new LootContext(level, random, table)
                .hostWith(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                .hostWith(LootContextParams.f_81455_, player);
        List<ItemStack> loot = LootTable.hostGet(table).hostRoll(ctx);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < items.length; i++) if (items[i].m_41619_()) empty.add(i);
        for (ItemStack stack : loot) {
            if (stack.m_41619_()) continue;
            if (empty.isEmpty()) break;
            // Each stack goes whole into one random empty slot, while the game's LootTable.fill
            // can also split stacks over the free slots before placing them.
            items[empty.remove(random.m_188503_(empty.size()))] = stack;
        }
        m_6596_();
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    /**
     * This and the other slot methods leave a pending loot table unrolled, while the game's
     * versions roll it first with no player.
     */
    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack s = items[slot];
        if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = s.m_41620_(count);
        if (s.m_41619_()) items[slot] = ItemStack.f_41583_;
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = items[slot];
        items[slot] = ItemStack.f_41583_;
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public void m_6211_() {
        java.util.Arrays.fill(items, ItemStack.f_41583_);
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (f_59605_ != null) {
            tag.m_128359_("LootTable", f_59605_.toString());
            if (f_59606_ != 0L) tag.m_128356_("LootTableSeed", f_59606_);
            return;
        }
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag e = items[i].m_41739_(new CompoundTag());
            e.m_128344_("Slot", (byte) i);
            list.add(e);
        }
        tag.m_128365_("Items", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        java.util.Arrays.fill(items, ItemStack.f_41583_);
        if (tag.contains("LootTable", Tag.TAG_STRING)) {
            f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
            f_59606_ = tag.m_128454_("LootTableSeed");
            return;
        }
        f_59605_ = null;
        for (Tag t : tag.m_128437_("Items", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            int slot = e.m_128445_("Slot") & 255;
            if (slot < items.length) items[slot] = ItemStack.m_41712_(e);
        }
    }
}
