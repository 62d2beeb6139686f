// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A piece of armor: worn in its slot it gives armor points (and toughness, knockback resistance). */
public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "0c7a4e52-6d1b-4f3e-8a29-3b5e9f0d2c11"),
        CHESTPLATE(EquipmentSlot.CHEST, "0c7a4e52-6d1b-4f3e-8a29-3b5e9f0d2c12"),
        LEGGINGS(EquipmentSlot.LEGS, "0c7a4e52-6d1b-4f3e-8a29-3b5e9f0d2c13"),
        BOOTS(EquipmentSlot.FEET, "0c7a4e52-6d1b-4f3e-8a29-3b5e9f0d2c14");

        private final EquipmentSlot slot;
        private final UUID modifierId;

        Type(EquipmentSlot slot, String modifierId) {
            this.slot = slot;
            this.modifierId = UUID.fromString(modifierId);
        }

        public EquipmentSlot m_266308_() { return slot; }
    }

    protected final ArmorMaterial f_40377_;
    protected final Type f_265916_;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    /**
     * Unlike the real constructor, this registers no dispenser behaviour, so a dispenser here does
     * not fit this armor onto an entity in front of it.
     */
    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40377_ = material;
        this.f_265916_ = type;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        UUID id = type.modifierId;
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", material.m_6651_(), AttributeModifier.Operation.ADDITION));
        if (material.m_6649_() > 0) {
            b.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.m_6649_(), AttributeModifier.Operation.ADDITION));
        }
        this.modifiers = b.build();
    }

    public EquipmentSlot m_40402_() { return f_265916_.m_266308_(); }

    /** Right click: puts the piece on (swapping with what was worn there); the old piece comes back into the hand. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(m_40402_());
        // A worn piece with Curse of Binding is swapped off here. The real item fails instead for
        // a player who is not in creative.
        if (ItemStack.m_150942_(held, worn)) return InteractionResultHolder.m_19100_(held);
        player.m_8061_(m_40402_(), held.m_41777_());
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), f_40377_.m_7344_(), SoundSource.PLAYERS, 1.0F, 1.0F);
        ItemStack back = player.m_150110_().f_35937_ ? held : worn.m_41777_();
        return InteractionResultHolder.m_19092_(back, level.f_46443_);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == m_40402_() ? modifiers : super.m_7167_(slot);
    }
}
