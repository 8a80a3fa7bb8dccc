// Stand-in for Minecraft's BowlFoodItem.
package net.minecraft.world.item;

/**
 * Adds nothing; Minecraft's BowlFoodItem returns a bowl after eating outside creative mode.
 */
public class BowlFoodItem extends Item {
}
