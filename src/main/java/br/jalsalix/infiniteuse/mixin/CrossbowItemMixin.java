/*
 * Changes crossbow loading and arrow creation for ammo that carries the infinite flag. During
 * loading, the split call is redirected so that infinite ammo gives a copy with a capped count.
 * When getArrow returns, an arrow built from infinite ammo gets the InfiniteUseProjectile tag,
 * which AbstractArrowMixin reads to block pickup.
 */
package br.jalsalix.infiniteuse.mixin;

import br.jalsalix.infiniteuse.InfiniteUseReforged;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
    // Loads a copy of infinite ammo instead of splitting it off the original stack.
    @Redirect(method = "loadProjectile", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;split(I)Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack infiniteuse$preserveInfiniteAmmo(ItemStack projectile, int amount) {
        if (InfiniteUseReforged.isInfinite(projectile)) {
            ItemStack loaded = projectile.m_41777_();
            // The copy's count is capped at the source's m_41613_ value. For example, a request of
            // 3 from a source at 2 loads 2, and a request of 1 from a source at 5 loads 1.
            loaded.m_41764_(Math.min(amount, projectile.m_41613_()));
            return loaded;
        }
        // Ammo without the flag keeps the original m_41620_ behaviour.
        return projectile.m_41620_(amount);
    }

    @Inject(method = "getArrow", at = @At("RETURN"))
    private static void infiniteuse$markInfiniteProjectile(
            Level level,
            LivingEntity shooter,
            ItemStack crossbowStack,
            ItemStack ammoStack,
            CallbackInfoReturnable<AbstractArrow> cir
    ) {
        if (InfiniteUseReforged.isInfinite(ammoStack)) {
            AbstractArrow arrow = cir.getReturnValue();
            // The null check keeps the tag write from failing when getArrow returned nothing.
            if (arrow != null) {
                arrow.getPersistentData().m_128379_("InfiniteUseProjectile", true);
            }
        }
    }
}
