// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A number of one item with an optional NBT tag (damage, enchantments, custom name, mod data). */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag tag) {
        this(item, count);
        this.tag = tag == null ? null : tag.copy();
    }

    // ---- item and count ----

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { m_41764_(count + amount); }

    public void m_41774_(int amount) { m_41769_(-amount); }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    /** Takes up to amount items off this stack into a new stack. */
    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack out = m_255036_(n);
        m_41774_(n);
        return out;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        return new ItemStack(item, count, tag);
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    // ---- tag ----

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    @Nullable
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.get(key) instanceof CompoundTag c ? c : null;
    }

    public CompoundTag m_41698_(String key) {
        CompoundTag existing = m_41737_(key);
        if (existing != null) return existing;
        CompoundTag created = new CompoundTag();
        m_41784_().m_128365_(key, created);
        return created;
    }

    public void m_41749_(String key) {
        if (tag == null) return;
        tag.remove(key);
        if (tag.m_128456_()) tag = null;
    }

    // ---- save / load: {id, Count, tag} ----

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** The stack saved by m_41739_; empty when the item is unknown. */
    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        return new ItemStack(item, in.m_128445_("Count"), in.m_128441_("tag") ? in.m_128469_("tag") : null);
    }

    // ---- damage ----

    public boolean m_41763_() { return !m_41619_() && m_41720_().m_41465_() && (tag == null || !tag.m_128471_("Unbreakable")); }

    public int m_41776_() { return m_41720_().m_41462_(); }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }

    /**
     * Wears the stack by amount (not for creative players); each point is skipped with chance level/(level+1) of
     * Unbreaking. When the damage reaches the durability the stack breaks: onBroken runs and the stack shrinks by one.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Minecraft also returns early on the client side, but this stub wears the stack on either
        // side.
        if (!m_41763_() || entity instanceof Player p && p.m_150110_().f_35937_) return;
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
        int taken = 0;
        for (int i = 0; i < amount; i++) {
            // With Unbreaking 3, a tool skips 3 of 4 points here and in Minecraft. Minecraft keeps
            // a point on armor with chance 0.6 first, so armor skips only 0.4 × 3/4 = 0.3 there,
            // but here it skips 3 of 4 like a tool.
            if (unbreaking <= 0 || entity.m_217043_().m_188503_(unbreaking + 1) == 0) taken++;
        }
        if (taken <= 0) return;
        m_41721_(m_41773_() + taken);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            // Minecraft also adds this break to the player's item-broken statistic, but this stub
            // keeps no statistic.
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- enchantments ----

    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", String.valueOf(enchantment.id()));
        e.putShort("lvl", (short) level);
        ListTag list = m_41784_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        if (!m_41784_().m_128441_("Enchantments")) m_41784_().m_128365_("Enchantments", list);
        list.add(e);
    }

    public ListTag m_41785_() { return tag == null ? new ListTag() : tag.m_128437_("Enchantments", Tag.TAG_COMPOUND); }

    public boolean m_41793_() { return !m_41785_().isEmpty(); }

    public int getEnchantmentLevel(Enchantment enchantment) { return m_41720_().getEnchantmentLevel(this, enchantment); }

    public Rarity m_41791_() { return m_41720_().m_41460_(this); }

    // ---- names and tooltip ----

    /** The custom name (display.Name, chat JSON) or the item's name. */
    public Component m_41786_() {
        CompoundTag display = m_41737_("display");
        if (display != null && display.m_128441_("Name")) {
            try {
                MutableComponent name = Component.Serializer.m_130701_(display.m_128461_("Name"));
                // A name that parses to null stays in the tag here, but Minecraft removes it in
                // that case too.
                if (name != null) return name;
            } catch (RuntimeException ignored) {
                display.remove("Name");
            }
        }
        return m_41720_().m_7626_(this);
    }

    public ItemStack m_41714_(@Nullable Component name) {
        if (name == null) {
            CompoundTag display = m_41737_("display");
            if (display != null) display.remove("Name");
        } else {
            m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        }
        return this;
    }

    public boolean m_41788_() {
        CompoundTag display = m_41737_("display");
        return display != null && display.m_128441_("Name");
    }

    /**
     * The tooltip: name in its rarity colour (italic when renamed), the item's own lines, enchantments,
     * and in advanced mode durability and id.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // Minecraft's tooltip also shows lore, attribute modifiers, Unbreakable and the NBT tag
        // count, follows hide flags and translates the durability line. This stub builds only the
        // lines below.
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.m_237119_().m_7220_(m_41786_()).m_130940_(m_41791_().f_43022_);
        if (m_41788_()) name.m_130940_(ChatFormatting.ITALIC);
        lines.add(name);
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(this).entrySet()) {
            lines.add(e.getKey().m_44700_(e.getValue()));
        }
        if (flag.m_7050_()) {
            if (m_41768_()) lines.add(Component.m_237113_("Durability: " + (m_41776_() - m_41773_()) + " / " + m_41776_()));
            lines.add(Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_()))).m_130940_(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    // ---- use (the host calls these for a player's actions; each hands over to the item) ----

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    /**
     * Minecraft refuses this in adventure mode unless the block matches CanPlaceOn and counts the
     * item-used statistic on success, but this stub hands over straight to the item.
     */
    public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); }

    public int m_41779_() { return m_41720_().m_8105_(this); }

    public void m_41686_(Level level, BlockState state, BlockPos pos, Player miner) {
        // The item's boolean result is dropped here, but Minecraft counts the item-used statistic
        // when it is true.
        m_41720_().m_6813_(this, level, state, pos, miner);
    }

    /** The entity showing this stack (an item frame); there are none in the stand-in. */
    @Nullable
    public Entity m_41609_() { return null; }

    @Override
    public String toString() { return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
