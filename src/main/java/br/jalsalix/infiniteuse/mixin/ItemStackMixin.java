/*
 * Keeps infinite stacks from losing count or durability. finishUsingItem registers the stack in
 * ConsumeContext at its start and removes it on return. While it is registered, shrink and any
 * lowering setCount on that flagged instance are cancelled. setDamageValue to a value above
 * m_41773_ is cancelled for every flagged stack, whether or not it is registered. Stacks that pass
 * infiniteuse$canLeaveInventory are let through both count checks.
 */
package br.jalsalix.infiniteuse.mixin;

import br.jalsalix.infiniteuse.ConsumeContext;
import br.jalsalix.infiniteuse.InfiniteUseReforged;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    /**
     * Compared against the full registry id string, namespace and path together.
     */
    private static final Set<String> SPECIAL_RETURNING_ITEMS = Set.of(
            "simplyswords:wickpiercer"
    );

    private static boolean infiniteuse$isSpecialReturningItem(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return id != null && SPECIAL_RETURNING_ITEMS.contains(id.toString());
    }

    // Items that come back on their own (loyalty or custom behaviour) are allowed to leave the stack.
    private static boolean infiniteuse$canLeaveInventory(ItemStack stack) {
        // Any level above zero for Enchantments.f_44955_ qualifies, so level 1 passes and level 0
        // does not.
        boolean hasLoyalty = EnchantmentHelper.m_44843_(Enchantments.f_44955_, stack) > 0;
        boolean hasCustomReturnBehavior = infiniteuse$isSpecialReturningItem(stack);
        return hasLoyalty || hasCustomReturnBehavior;
    }

    @Inject(method = "shrink", at = @At("HEAD"), cancellable = true)
    private void infiniteuse$preventShrink(int amount, CallbackInfo ci) {
        ItemStack stack = (ItemStack) (Object) this;
        if (ConsumeContext.isProtected(stack) && InfiniteUseReforged.isInfinite(stack)) {
            if (infiniteuse$canLeaveInventory(stack)) {
                return;
            }
            ci.cancel();
        }
    }

    @Inject(method = "setCount", at = @At("HEAD"), cancellable = true)
    private void infiniteuse$preventDirectCountLoss(int newCount, CallbackInfo ci) {
        ItemStack stack = (ItemStack) (Object) this;
        // Only lowering calls are blocked. For example, with m_41613_ at 16, setCount(15) is
        // cancelled, while setCount(16) or setCount(20) still runs.
        if (ConsumeContext.isProtected(stack) && InfiniteUseReforged.isInfinite(stack) && newCount < stack.m_41613_()) {
            if (infiniteuse$canLeaveInventory(stack)) {
                return;
            }
            ci.cancel();
        }
    }

    @Inject(method = "setDamageValue", at = @At("HEAD"), cancellable = true)
    private void infiniteuse$preventDurabilityLoss(int newDamage, CallbackInfo ci) {
        ItemStack stack = (ItemStack) (Object) this;
        // This check does not use ConsumeContext, so it applies at any time. For example, when
        // m_41773_ returns 3, setDamageValue(4) is cancelled and setDamageValue(2) applies.
        if (InfiniteUseReforged.isInfinite(stack) && newDamage > stack.m_41773_()) {
            ci.cancel();
        }
    }

    // The stack is protected from shrinking while the game finishes using it.
    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void infiniteuse$enterConsume(CallbackInfoReturnable<ItemStack> cir) {
        ConsumeContext.enter((ItemStack) (Object) this);
    }

    @Inject(method = "finishUsingItem", at = @At("RETURN"))
    private void infiniteuse$exitConsume(CallbackInfoReturnable<ItemStack> cir) {
        // Removes the same instance pushed at HEAD, which on a normal return is the newest entry.
        ConsumeContext.exit((ItemStack) (Object) this);
    }
}
