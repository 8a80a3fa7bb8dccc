// Stand-in for Minecraft's CrossbowItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    public static boolean m_40862_(LivingEntity shooter, ItemStack crossbow, ItemStack projectile, boolean hasAmmo, boolean creative) {
        // hasAmmo, creative and shooter are ignored: one item is always split off and stored
        // directly under the key.
        crossbow.m_41784_().put("ChargedProjectiles", projectile.m_41620_(1));
        return true;
    }

    public static AbstractArrow m_40914_(Level level, LivingEntity shooter, ItemStack crossbow, ItemStack ammo) {
        return new AbstractArrow(ammo.m_41777_());
    }
}
