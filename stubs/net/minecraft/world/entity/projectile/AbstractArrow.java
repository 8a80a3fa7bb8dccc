// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractArrow extends Entity {
    private final ItemStack pickup;

    public AbstractArrow(ItemStack pickup) { this.pickup = pickup; }

    /**
     * The stored stack goes to the inventory at once, without the game's pickup checks.
     */
    public void m_6123_(Player player) { player.m_150109_().m_36054_(pickup); }
}
