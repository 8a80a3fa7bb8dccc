// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Item {
    final Item remainder;

    public Item() { this(null); }
    public Item(Item remainder) { this.remainder = remainder; }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { stack.m_41774_(1); return stack; }
}
