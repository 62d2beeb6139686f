// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A flower pot: the empty pot (no empty-pot supplier) keeps the map of plant id to potted block;
 * a potted block knows its plant and its empty pot. Right-click plants or takes the plant back.
 */
public class FlowerPotBlock extends Block {
    private static final VoxelShape SHAPE = m_49796_(5, 0, 5, 11, 6, 11);
    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots;
    @Nullable
    private final Supplier<FlowerPotBlock> emptyPot;
    private final Supplier<? extends Block> content;

    public FlowerPotBlock(@Nullable Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> content, Properties properties) {
        super(properties);
        this.emptyPot = emptyPot;
        this.content = content;
        this.fullPots = emptyPot == null ? new HashMap<>() : Map.of();
    }

    /** Registers the potted block that planting the given plant id into this empty pot makes. */
    public void addPlant(ResourceLocation plant, Supplier<? extends Block> fullPot) {
        if (emptyPot != null) throw new IllegalArgumentException("addPlant on a potted block");
        fullPots.put(plant, fullPot);
    }

    public FlowerPotBlock getEmptyPot() { return emptyPot == null ? this : emptyPot.get(); }

    public Block hostContent() { return content.get(); }


    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        FlowerPotBlock empty = getEmptyPot();
        if (hostContent() == Blocks.f_50016_) {
            ResourceLocation itemId = held.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(held.m_41720_());
            // Pots are looked up by the held item's registry id, while the game's flower pot looks
            // up the id of the block that a held block item places.
            Supplier<? extends Block> full = itemId == null ? null : empty.fullPots.get(itemId);
            if (full == null) return InteractionResult.CONSUME;
            level.m_7731_(pos, full.get().m_49966_(), 3);
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Any click on a full pot takes the plant back here, while the game answers CONSUME and
        // keeps the pot as it is when the held item is itself a plant the pot accepts.
        ItemStack plant = new ItemStack(hostContent());
        if (!player.m_150109_().m_36054_(plant)) player.m_36176_(plant, false);
        level.m_7731_(pos, empty.m_49966_(), 3);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return hostContent() == Blocks.f_50016_ ? new ItemStack(getEmptyPot()) : new ItemStack(hostContent());
    }

    @Override
    protected List<ItemStack> hostDrops(BlockState state) {
        List<ItemStack> out = new ArrayList<>();
        Item pot = getEmptyPot().m_5456_();
        if (pot != Items.f_41852_) out.add(new ItemStack(pot));
        Item plant = hostContent().m_5456_();
        if (plant != Items.f_41852_) out.add(new ItemStack(plant));
        return out;
    }
}
