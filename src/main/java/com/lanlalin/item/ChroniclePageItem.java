/*
 * Reads one chronicle chapter per use and gives a reward. The player's PlayerLuckData keeps read
 * chapters as bits in the chronicle mask. Chronicle.nextUnread picks an unread chapter, or returns
 * a negative value when every chapter has been read. A new chapter sets its bit, gives a shard or
 * essence, sends a chat link to the codex, awards advancements, then saves and syncs the data. One
 * page is spent either way unless the player has the f_35937_ ability flag.
 */
package com.lanlalin.item;

import com.lanlalin.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Use to read the next unread chronicle chapter. Twelve pages = the full book. */
public class ChroniclePageItem extends TooltipItem {

    public ChroniclePageItem(Properties p) {
        super(p, "chronicle_page");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // All logic runs on the server, and the client only returns a pass.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
        ServerPlayer sp = (ServerPlayer) player;
        com.lanlalin.data.PlayerLuckData data = com.lanlalin.data.PlayerLuckData.get(sp);
        int unread = com.lanlalin.lore.Chronicle.nextUnread(data, sp.m_217043_());

        level.m_5594_(null, sp.m_20183_(), com.lanlalin.registry.ModSounds.CHRONICLE_PAGE.get(),
                SoundSource.PLAYERS, 1.0F, 0.9F + sp.m_217043_().m_188501_() * 0.2F);
        ((ServerLevel) level).m_8767_(net.minecraft.core.particles.ParticleTypes.f_123809_,
                sp.m_20185_(), sp.m_20186_() + 1.6, sp.m_20189_(), 30, 0.4, 0.4, 0.4, 0.8);

        // With nothing left to read, the page becomes one essence and the saved data is left as it
        // is.
        if (unread < 0) {
            give(sp, new ItemStack(ModItems.LUCK_ESSENCE.get()));
            sp.m_5661_(Component.m_237115_("message.lanlalin.chronicle_complete_dup")
                    .m_130940_(ChatFormatting.GRAY), true);
        } else {
            // Marks the chapter as read in the bitmask, so chapter 3 sets the value 8.
            data.chronicle |= (1 << unread);
            // The count is the number of set bits, so reading the same chapter twice would not
            // raise it.
            int count = Integer.bitCount(data.chronicle);
            // Every fourth page read gives essence instead of a shard.
            ItemStack gift = (count % 4 == 0) ? new ItemStack(ModItems.LUCK_ESSENCE.get()) : new ItemStack(ModItems.LUCK_SHARD.get());
            give(sp, gift);
            sp.m_213846_(Component.m_237113_("\u2766 ").m_130940_(ChatFormatting.DARK_PURPLE)
                    .m_7220_(Component.m_237110_("message.lanlalin.chronicle_new", count,
                            com.lanlalin.lore.Chronicle.COUNT,
                            Component.m_237115_("chronicle.lanlalin." + unread + ".title")
                                    .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD))
                            .m_130940_(ChatFormatting.GRAY))
                    .m_7220_(Component.m_237113_("  "))
                    .m_7220_(Component.m_237115_("message.lanlalin.read_in_codex")
                            .m_130938_(st -> st.m_131140_(ChatFormatting.AQUA).m_131162_(true)
                                    .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lucky codex chronicle")))));
            // Awarded on every new page and not only the first one.
            com.lanlalin.event.Advancements.award(sp, "first_page");
            // Using >= means any count past COUNT also triggers the completion rewards.
            if (count >= com.lanlalin.lore.Chronicle.COUNT) {
                com.lanlalin.event.Advancements.award(sp, "chronicle_keeper");
                sp.m_213846_(Component.m_237115_("message.lanlalin.chronicle_all")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
                level.m_5594_(null, sp.m_20183_(), com.lanlalin.registry.ModSounds.MILESTONE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            // Saves before syncing, so the client gets the data with the new bit already set.
            data.save(sp);
            com.lanlalin.event.CommonEvents.sync(sp);
        }
        // Consumed in both branches, including the one for duplicates.
        if (!sp.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19096_(stack);
    }

    private static void give(ServerPlayer p, ItemStack s) {
        // If the inventory cannot take the stack, it is dropped at the player instead.
        if (!p.m_150109_().m_36054_(s)) p.m_36176_(s, false);
    }
}
