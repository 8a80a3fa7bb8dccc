// Stand-in for Minecraft's ItemStack, with Forge's crafting remainder.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    /**
     * Damage is its own field here, not kept in the tag, and no lower bound of 0 is applied.
     */
    private int damage;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean m_41619_() { return item == null || count <= 0; }
    public int m_41613_() { return count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int amount) { m_41764_(count - amount); }
    public int m_41773_() { return damage; }
    public void m_41721_(int damage) { this.damage = damage; }
    public Item m_41720_() { return item; }
    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { return tag == null ? tag = new CompoundTag() : tag; }
    public Component m_41786_() { return Component.m_237113_(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(item))); }
    public ItemStack m_41671_(Level level, LivingEntity entity) { return item.m_5922_(this, level, entity); }
    public ItemStack getCraftingRemainingItem() { return item.remainder == null ? f_41583_ : new ItemStack(item.remainder); }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        // The tag clone is shallow, so nested values stay shared with the copy, unlike the game's
        // deep copy.
        copy.tag = tag == null ? null : (CompoundTag) tag.clone();
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        ItemStack part = m_41777_();
        part.count = Math.min(amount, count);
        m_41774_(part.count);
        return part;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.item == b.item && Objects.equals(a.tag, b.tag); }
}
