// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    public static final Item f_42399_ = BuiltInRegistries.f_257033_.register("minecraft:bowl", new Item());
}
