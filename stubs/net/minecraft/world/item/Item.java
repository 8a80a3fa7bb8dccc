// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    final Item remainder;

    public Item() { this(null); }
    public Item(Item remainder) { this.remainder = remainder; }

    /**
     * Every item here is used up by one on finishing, and any remainder goes to the user's
     * inventory.
     */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        stack.m_41774_(1);
        if (remainder != null) ((Player) entity).m_150109_().m_36054_(new ItemStack(remainder));
        return stack;
    }
}
