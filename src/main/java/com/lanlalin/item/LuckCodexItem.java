/*
 * Makes a book that opens the Codex screen by way of the server. On use, the server builds a
 * luck-data sync packet for the player, flags it to open the Codex, sends it, and plays the open
 * sound. The client does nothing itself and waits for that packet.
 */
package com.lanlalin.item;

import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.network.SyncLuckDataPacket;
import com.lanlalin.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Luck Codex — right-click to open the in-game Codex screen. The open goes through the server so the
 * packet it sends carries the player's current luck data.
 */
public class LuckCodexItem extends Item {

    public LuckCodexItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            // The payload is built from the server's current luck data, so the screen opens with
            // fresh values.
            SyncLuckDataPacket payload = SyncLuckDataPacket.of(sp, PlayerLuckData.get(sp));
            LuckyNetwork.sendTo(sp, payload.withOpenCodex());
            level.m_5594_(null, player.m_20183_(), ModSounds.CODEX_OPEN.get(), SoundSource.PLAYERS, 0.8f, 1f);
        }
        // This gives success on the client and consume on the server, so the client plays the hand
        // swing while the server does not repeat it.
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // The glint is always shown, whatever the stack holds.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("item.lanlalin.luck_codex.desc").m_130940_(ChatFormatting.GRAY));
    }
}
