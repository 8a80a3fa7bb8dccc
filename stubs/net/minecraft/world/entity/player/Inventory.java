// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    public final List<ItemStack> items = new ArrayList<>();

    public Inventory(Player player) { f_35978_ = player; }

    /**
     * Each stack is appended whole and the call always gives true, with no merging into matching
     * stacks and no size limit.
     */
    public boolean m_36054_(ItemStack stack) { return items.add(stack); }
}
