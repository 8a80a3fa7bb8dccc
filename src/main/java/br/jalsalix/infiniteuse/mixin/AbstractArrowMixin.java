/*
 * Cancels playerTouch at its start for arrows whose persistent data holds InfiniteUseProjectile,
 * so those arrows can't be picked up. CrossbowItemMixin sets that tag on arrows made from infinite
 * ammo.
 */
package br.jalsalix.infiniteuse.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractArrow.class)
public abstract class AbstractArrowMixin {
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void infiniteuse$preventInfiniteAmmoPickup(Player player, CallbackInfo ci) {
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        if (arrow.getPersistentData().m_128471_("InfiniteUseProjectile")) {
            ci.cancel();
        }
    }
}
