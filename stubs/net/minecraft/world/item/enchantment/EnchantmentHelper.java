// Stand-in for Minecraft's EnchantmentHelper: levels sit in the stack's tag.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(String enchantment, ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().get(enchantment) instanceof Integer level ? level : 0;
    }
}
