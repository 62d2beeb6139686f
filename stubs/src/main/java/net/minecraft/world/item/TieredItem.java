// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** An item made of a tool material: its durability comes from the tier; held in the main hand it sets damage and speed. */
public class TieredItem extends Item {
    protected static final UUID ATTACK_DAMAGE_ID = UUID.fromString("a3f1c7e2-0b4d-4e8a-9c61-5d2f8e7b1a01");
    protected static final UUID ATTACK_SPEED_ID = UUID.fromString("a3f1c7e2-0b4d-4e8a-9c61-5d2f8e7b1a02");

    private final Tier tier;
    private final Multimap<Attribute, AttributeModifier> mainHand;

    /** attackDamage and attackSpeed are added to the player's base (1 damage, 4 attacks a second). */
    protected TieredItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
        this.mainHand = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_ID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(ATTACK_SPEED_ID, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? mainHand : super.m_7167_(slot);
    }
}
