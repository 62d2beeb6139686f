// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** A player's game mode and its block/item interactions: break a block, use an item, use an item on a block. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() { return gameType; }
    public boolean m_9295_() { return gameType == GameType.CREATIVE; }

    public boolean m_143473_(GameType type) {
        boolean changed = type != gameType;
        gameType = type;
        type.m_46398_(player.m_150110_());
        return changed;
    }

    /**
     * The player breaks the block (not in adventure or spectator): the level's break (BlockEvent.BreakEvent, the
     * block's onDestroyedByPlayer, drops outside creative), then the tool's mineBlock (wear).
     */
    public boolean m_9280_(BlockPos pos) {
        if (gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE) return false;
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        ItemStack tool = player.m_21205_();
        boolean removed = level.hostBreakBlock(player, pos);
        if (removed && !m_9295_() && !tool.m_41619_()) tool.m_41686_(level, state, pos, player);
        return removed;
    }

    /** Right click in the air with the stack: the item's use; the hand gets what it returns. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameType == GameType.SPECTATOR || stack.m_41619_()) return InteractionResult.PASS;
        if (player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(level, player, hand);
        ItemStack result = holder.m_19095_();
        if (holder.m_19089_() == InteractionResult.FAIL) return InteractionResult.FAIL;
        if (result == stack && result.m_41613_() == count && !player.m_6117_()) return holder.m_19089_();
        if (m_9295_() && result == stack && !player.m_6117_()) result.m_41764_(count);
        player.m_21008_(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
        return holder.m_19089_();
    }

    /**
     * Right click on a block: PlayerInteractEvent.RightClickBlock (cancelable), the block's use (skipped while
     * sneaking with something in hand), then the item's useOn.
     */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit))) return InteractionResult.PASS;
        if (gameType == GameType.SPECTATOR) return InteractionResult.PASS;
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        if (!(player.m_6144_() && holding)) {
            InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResult r = stack.m_41661_(new UseOnContext(player, hand, hit));
        if (m_9295_()) stack.m_41764_(count);
        return r;
    }
}
