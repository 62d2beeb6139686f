/*
 * Makes a pouch that stores luck shards as an integer under the item's tag, clamped to 0 through
 * CAPACITY. Static helpers read and write that count, total the shards a player holds loose and
 * pouched, and remove shards loose-first. Using the pouch on the server pours shards back out as
 * item stacks. The item bar and tooltip both show the stored count against CAPACITY.
 */
package com.lanlalin.item;

import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Luck Pouch — stores up to CAPACITY luck shards in its tag. Right-click to pour stored shards back out
 * (a full stack, or — crouching — the whole pouch). The item bar shows the fill level.
 */
public class LuckPouchItem extends TooltipItem {

    private static final String KEY = "Shards";
    public static final int CAPACITY = 512;

    public LuckPouchItem(Item.Properties props) {
        super(props, "luck_pouch");
    }

    // ---- shard storage ----

    public static int stored(ItemStack pouch) {
        var tag = pouch.m_41783_();
        // A pouch with no tag, or with a tag missing the key, reads as 0.
        return tag == null ? 0 : tag.m_128451_(KEY);
    }

    public static void setStored(ItemStack pouch, int n) {
        // This creates the tag if needed and clamps the count. For example, 600 is stored as 512
        // and -5 as 0.
        pouch.m_41784_().m_128405_(KEY, Math.max(0, Math.min(CAPACITY, n)));
    }

    /** Luck shards the player physically holds (loose, plus pouched). */
    public static int countShards(Player player) {
        // This starts from the loose shard count, then adds the stored count of every pouch in any
        // slot.
        int c = player.m_150109_().m_18947_(ModItems.LUCK_SHARD.get());
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_41720_() instanceof LuckPouchItem) {
                c += stored(player.m_150109_().m_8020_(i));
            }
        }
        return c;
    }

    /** Take shards from the player — loose ones first, then pouches. */
    public static void takeShards(Player player, int amount) {
        Inventory inv = player.m_150109_();
        // The first pass empties loose shard stacks in slot order, and the second drains pouches.
        // Both loops stop as soon as amount reaches zero, and anything still owed after both
        // passes is left untaken.
        for (int i = 0; i < inv.m_6643_() && amount > 0; i++) {
            ItemStack st = inv.m_8020_(i);
            if (st.m_150930_(ModItems.LUCK_SHARD.get())) {
                int taken = Math.min(amount, st.m_41613_());
                // This shrinks the inventory's own stack in place, so no slot write-back is
                // needed.
                st.m_41774_(taken);
                amount -= taken;
            }
        }
        for (int i = 0; i < inv.m_6643_() && amount > 0; i++) {
            ItemStack st = inv.m_8020_(i);
            if (st.m_41720_() instanceof LuckPouchItem) {
                int taken = Math.min(amount, stored(st));
                setStored(st, stored(st) - taken);
                amount -= taken;
            }
        }
    }

    /** Absorb up to n shards into a pouch; returns how many were actually stored. */
    public static int absorb(ItemStack pouch, int n) {
        // For example, with 500 stored and n = 20, there is space for 12, so 12 is stored and 12
        // is returned.
        int space = CAPACITY - stored(pouch);
        int take = Math.min(space, n);
        if (take > 0) setStored(pouch, stored(pouch) + take);
        return take;
    }

    // ---- behaviour ----

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack pouch = player.m_21120_(hand);
        // The client returns pass with no change. Only the server moves shards.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(pouch);
        int have = stored(pouch);
        if (have <= 0) {
            player.m_5661_(Component.m_237115_("message.lanlalin.pouch_empty").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19096_(pouch);
        }
        // For example, with 150 stored, a plain use pours 64 and leaves 86. A crouching use pours
        // all 150, as stacks of 64, 64 and 22.
        int out = player.m_6144_() ? have : Math.min(64, have);
        // The count is lowered before the stacks are made, so the pouch never holds shards that
        // were also handed out.
        setStored(pouch, have - out);
        for (int left = out; left > 0;) {
            int n = Math.min(64, left);
            ItemStack shards = new ItemStack(ModItems.LUCK_SHARD.get(), n);
            // If the inventory can't hold it all, the remainder left in shards is dropped at the
            // player.
            if (!player.m_150109_().m_36054_(shards)) player.m_36176_(shards, false);
            left -= n;
        }
        level.m_5594_(null, player.m_20183_(), ModSounds.POUCH.get(), SoundSource.PLAYERS, 0.8f, 1f);
        return InteractionResultHolder.m_19096_(pouch);
    }

    // ---- item bar = fill level ----

    @Override public boolean m_142522_(ItemStack stack) { return stored(stack) > 0; }
    /**
     * This scales to the bar's 0 to 13 width. For example, 256 stored gives 13 * 256 / 512 = 6.5,
     * which rounds to 7.
     */
    @Override public int m_142158_(ItemStack stack) { return Math.round(13f * stored(stack) / CAPACITY); }
    @Override public int m_142159_(ItemStack stack) { return 0x4CD964; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The inherited description comes first, then the fill line with the stored count and
        // CAPACITY.
        super.m_7373_(stack, level, tip, flag);
        tip.add(Component.m_237110_("tooltip.lanlalin.pouch", stored(stack), CAPACITY).m_130940_(ChatFormatting.GREEN));
    }
}
