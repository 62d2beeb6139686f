// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState f_49785_;
    private ResourceLocation id;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.hostCreate(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) { this.f_49785_ = state; }

    public final BlockState m_49966_() { return f_49785_; }

    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    /** A box in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** The registry id, or null before registration. */
    @Nullable
    public ResourceLocation hostId() {
        if (id == null) id = ForgeRegistries.BLOCKS.getKey(this);
        return id;
    }

    public String m_7705_() {
        ResourceLocation rl = hostId();
        return rl == null ? "block.unregistered" : "block." + rl.m_135827_() + "." + rl.m_135815_();
    }

    public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); }

    /** The item of the same id (the block's item form), or air. */
    @Override
    public Item m_5456_() {
        // Minecraft finds a block's item through the block items registered for it, so a block
        // whose item has another id (such as redstone wire and redstone) gets that item there but
        // air in this stub.
        if (item == null && hostId() != null) {
            Item found = ForgeRegistries.ITEMS.getValue(hostId());
            if (found != null && found != Items.f_41852_) item = found;
        }
        return item == null ? Items.f_41852_ : item;
    }

    /** Client-side display tick (particles, ambient sounds). */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** Called after a placer put this block down from an item stack. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** The item a middle click picks. */
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    /** Called after a player removed the block; drops its loot for the tool used. */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity be, ItemStack tool) {
        // Minecraft's playerDestroy also awards the block-mined statistic and adds 0.005 food
        // exhaustion to the player before dropping the loot, but this stub only drops the loot.
        m_49881_(state, level, pos, be, player, tool);
    }

    /** Forge: a player broke the block; removes it unless overridden. False keeps the block. */
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player,
            boolean willHarvest, FluidState fluid) {
        m_5707_(level, pos, state, player);
        return level.m_7731_(pos, fluid.m_76188_(), level.f_46443_ ? 11 : 3);
    }

    public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return f_60439_.hostExplosionResistance();
    }

    /** Drops an item entity near the middle of pos (server only). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Minecraft also skips the drop when the doTileDrops game rule is off or when Forge is
        // restoring block snapshots, but this stub checks neither.
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource r = level.f_46441_;
        double x = pos.m_123341_() + 0.5 + (r.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (r.m_188500_() - 0.5) * 0.5 - 0.125;
        double z = pos.m_123343_() + 0.5 + (r.m_188500_() - 0.5) * 0.5;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        e.m_32010_(10);
        level.m_7967_(e);
    }

    /**
     * The block's loot after the global loot modifiers: its loot table where the data has one; a block with no
     * table drops nothing, except vanilla blocks (whose tables aren't here), which keep their own drop rule.
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos,
            @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        ResourceLocation bid = state.m_60734_().hostId();
        ResourceLocation table = bid == null ? null : new ResourceLocation(bid.m_135827_(), "blocks/" + bid.m_135815_());
        LootContext ctx = new LootContext(level, level.f_46441_, table)
                .hostWith(LootContextParams.f_81461_, state)
                .hostWith(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .hostWith(LootContextParams.f_81463_, tool)
                .hostWith(LootContextParams.f_81462_, be)
                .hostWith(LootContextParams.f_81455_, entity);
        LootTable lootTable = table == null ? null : LootTable.hostGet(table);
        if (lootTable != null && (lootTable != LootTable.f_79105_ || !"minecraft".equals(bid.m_135827_())))
            return new ArrayList<>(lootTable.hostRoll(ctx));
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(state.m_60734_().hostDrops(state));
        return new ArrayList<>(LootModifierManager.hostApply(loot, ctx));
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be,
            @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel sl) {
            // Minecraft's dropResources also calls spawnAfterBreak on the state once the drops are
            // out, which this stub leaves out.
            for (ItemStack s : m_49874_(state, sl, pos, be, entity, tool)) m_49840_(level, pos, s);
        }
    }

    /** This block's own drop rule before loot modifiers: its item form, unless its properties name another. */
    protected List<ItemStack> hostDrops(BlockState state) {
        String drops = f_60439_.hostDropsId();
        if (drops != null) {
            if (drops.isEmpty()) return List.of();
            Item other = ForgeRegistries.ITEMS.getValue(new ResourceLocation(drops));
            if (other != null && other != Items.f_41852_) return List.of(new ItemStack(other));
        }
        Item self = m_5456_();
        return self == Items.f_41852_ ? List.of() : List.of(new ItemStack(self));
    }

    /** Reads "ns:path[prop=value,...]" (namespace minecraft by default); null when unknown. */
    @Nullable
    public static BlockState hostParseState(String text) {
        String s = text.trim();
        int open = s.indexOf('[');
        String idText = open < 0 ? s : s.substring(0, open);
        ResourceLocation rl;
        try {
            rl = new ResourceLocation(idText);
        } catch (RuntimeException e) {
            return null;
        }
        if (!ForgeRegistries.BLOCKS.containsKey(rl)) return null;
        Block block = ForgeRegistries.BLOCKS.getValue(rl);
        if (block == null) return null;
        BlockState state = block.m_49966_();
        if (open >= 0) {
            if (!s.endsWith("]")) return null;
            String inner = s.substring(open + 1, s.length() - 1).trim();
            if (!inner.isEmpty()) {
                for (String pair : inner.split(",")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length != 2) return null;
                    Property<?> p = block.f_49792_.m_61081_(kv[0].trim());
                    if (p == null) return null;
                    state = with(state, p, kv[1].trim());
                    if (state == null) return null;
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
        return p.m_6215_(value).map(v -> state.m_61124_(p, v)).orElse(null);
    }

    @Override
    public String toString() {
        return "Block{" + hostId() + "}";
    }
}
