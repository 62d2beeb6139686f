/*
 * Stores the altar's single item stack together with its owner's UUID and name. setStack is the
 * write path: it marks the entity changed, clears ownership whenever the stack becomes empty and,
 * on the server, sends a block update and notifies neighbours. Saving writes the item and the
 * owner only when present, and loading resets any absent field. The client update tag and packet
 * reuse the save format.
 */
package com.lanlalin.block;

import com.lanlalin.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class LuckAltarBlockEntity extends BlockEntity {

    private ItemStack stack = ItemStack.f_41583_;
    @Nullable private UUID owner;
    private String ownerName = "";

    @Nullable public UUID getOwner() { return owner; }
    public String getOwnerName() { return ownerName; }

    /** True if the altar is unowned, owned by the player, or the player is an operator in creative mode. */
    public boolean mayUse(Player player) {
        // An unowned altar admits anyone. Otherwise the player's UUID must match, or the player
        // needs the f_35937_ ability flag plus permission level 2.
        return owner == null || owner.equals(player.m_20148_())
                || (player.m_150110_().f_35937_ && player.m_20310_(2));
    }

    public void setOwner(@Nullable Player player) {
        this.owner = player == null ? null : player.m_20148_();
        // The name is captured when ownership is taken and shown in refusal messages; nothing here
        // refreshes it later.
        this.ownerName = player == null ? "" : player.m_36316_().getName();
    }

    public LuckAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LUCK_ALTAR.get(), pos, state);
    }

    public ItemStack getStack() { return stack; }

    public boolean isBlessed() {
        CompoundTag tag = stack.m_41737_("LuckyData");
        return tag != null && tag.m_128471_(LuckAltarBlock.BLESSED);
    }

    public void setStack(ItemStack newStack) {
        this.stack = newStack.m_41777_();
        this.m_6596_();
        // Emptying the altar releases ownership, so anyone can make the next placement.
        if (this.stack.m_41619_()) {
            this.owner = null;
            this.ownerName = "";
        }
        // Skipped while the level is still unset and on the client.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            f_58857_.m_46717_(f_58858_, m_58900_().m_60734_());
        }
    }

    /** Comparator output: 0 when empty, 15 when blessed, 7 otherwise. */
    public int comparatorSignal() {
        if (stack.m_41619_()) return 0;
        // Lets a comparator tell an empty altar, a plain block and a blessed block apart.
        return isBlessed() ? 15 : 7;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!stack.m_41619_()) {
            // An empty stack writes no item key, and loading reads a missing key back as empty.
            tag.m_128365_("item", stack.m_41739_(new CompoundTag()));
        }
        if (owner != null) {
            // The owner and name are written together, and only when an owner exists.
            tag.m_128362_("owner", owner);
            tag.m_128359_("ownerName", ownerName);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        stack = tag.m_128441_("item") ? ItemStack.m_41712_(tag.m_128469_("item")) : ItemStack.f_41583_;
        owner = tag.m_128403_("owner") ? tag.m_128342_("owner") : null;
        ownerName = tag.m_128461_("ownerName");
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // The update tag reuses the save format, so clients receive the stored item, which the
        // blessed-aura particles read.
        m_183515_(tag);
        return tag;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
