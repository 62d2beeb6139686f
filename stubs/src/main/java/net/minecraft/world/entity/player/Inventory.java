// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A player's 41 slots: 0-35 main (0-8 the hotbar), 36-39 armor (feet, legs, chest, head), 40 the offhand.
 * Saved as a list of stacks with "Slot" bytes (main 0-35, armor 100-103, offhand 150).
 */
public class Inventory {
    public static final int MAIN = 36, ARMOR = 4, SIZE = 41, OFFHAND_SLOT = 40;

    public final Player f_35978_;
    private final ItemStack[] slots = new ItemStack[SIZE];
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        m_6211_();
    }

    public int m_6643_() { return SIZE; }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < SIZE ? slots[slot] : ItemStack.f_41583_; }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < SIZE) slots[slot] = stack == null ? ItemStack.f_41583_ : stack;
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack m_36056_() { return slots[f_35977_]; }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_41620_(count);
        if (s.m_41619_()) slots[slot] = ItemStack.f_41583_;
        return out;
    }

    public void m_6211_() {
        for (int i = 0; i < SIZE; i++) slots[i] = ItemStack.f_41583_;
    }

    /**
     * Puts as much of the stack as fits into the inventory (first onto equal stacks: selected slot, offhand, then
     * main; then into empty main slots); the stack shrinks by what went in. True when all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        List<Integer> order = new ArrayList<>();
        order.add(f_35977_);
        order.add(OFFHAND_SLOT);
        for (int i = 0; i < MAIN; i++) if (i != f_35977_) order.add(i);
        for (int i : order) {
            if (stack.m_41619_()) break;
            ItemStack s = slots[i];
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41753_() && s.m_41613_() < s.m_41741_()) {
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                int move = Math.min(stack.m_41613_(), stack.m_41741_());
                slots[i] = stack.m_41620_(move);
            }
        }
        return stack.m_41619_();
    }

    /** Adds the stack; what does not fit is dropped at the player's feet. */
    public void m_150079_(ItemStack stack) {
        if (!m_36054_(stack) && !stack.m_41619_()) f_35978_.m_36176_(stack, false);
    }

    /** Whether any slot holds a stack of the same item with the same tag. */
    public boolean m_36063_(ItemStack stack) {
        for (ItemStack s : slots) if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        return false;
    }

    public int m_18947_(Item item) {
        int n = 0;
        for (ItemStack s : slots) if (s.m_150930_(item)) n += s.m_41613_();
        return n;
    }

    /** The main slot holding a stack of the same item and tag, or -1. */
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < MAIN; i++) if (!slots[i].m_41619_() && ItemStack.m_150942_(slots[i], stack)) return i;
        return -1;
    }

    /** Every inventoryTick: each stack's item gets (stack, level, player, slot index, selected). */
    public void m_36068_() {
        for (int i = 0; i < SIZE; i++) {
            ItemStack s = slots[i];
            if (!s.m_41619_()) s.m_41720_().m_6883_(s, f_35978_.m_9236_(), f_35978_, i < MAIN ? i : i - MAIN, i == f_35977_);
        }
    }

    /** Drops every stack as item entities into the list (death), leaving the inventory empty. */
    public List<ItemStack> takeAll() {
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            if (!slots[i].m_41619_()) out.add(slots[i]);
            slots[i] = ItemStack.f_41583_;
        }
        return out;
    }

    public List<ItemStack> contents() {
        List<ItemStack> out = new ArrayList<>();
        Collections.addAll(out, slots);
        return out;
    }

    public void m_36006_(Inventory other) {
        for (int i = 0; i < SIZE; i++) slots[i] = other.slots[i];
        f_35977_ = other.f_35977_;
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i].m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) (i < MAIN ? i : i < OFFHAND_SLOT ? 100 + i - MAIN : 150));
            slots[i].m_41739_(t);
            list.add(t);
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            int slot = t.m_128445_("Slot") & 255;
            ItemStack s = ItemStack.m_41712_(t);
            if (s.m_41619_()) continue;
            if (slot < MAIN) slots[slot] = s;
            else if (slot >= 100 && slot < 100 + ARMOR) slots[MAIN + slot - 100] = s;
            else if (slot == 150) slots[OFFHAND_SLOT] = s;
        }
    }
}
