// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/** Right click casts a bobber (with the rod's Luck of the Sea as its luck); the next right click reels it in. */
public class FishingRodItem extends Item {
    public FishingRodItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack rod = player.m_21120_(hand);
        if (player.f_36083_ != null) {
            if (!level.f_46443_) rod.m_41622_(player.f_36083_.m_37156_(rod), player, p -> p.m_21190_(hand));
        } else if (!level.f_46443_) {
            int luck = EnchantmentHelper.m_44843_(Enchantments.f_44953_, rod);
            int lure = EnchantmentHelper.m_44843_(Enchantments.f_44954_, rod);
            level.m_7967_(new FishingHook(player, level, luck, lure));
        }
        return InteractionResultHolder.m_19092_(rod, level.f_46443_);
    }
}
