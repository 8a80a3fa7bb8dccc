// Stand-in for Minecraft's Enchantments: an enchantment is its id.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final String f_44955_ = "minecraft:loyalty";
}
