/*
 * Stops the inventory from taking the leftover container of an infinite food while it is being
 * eaten. It does this by cancelling add at its start and reporting success. add checks both stacks
 * read from the player through m_21205_ and m_21206_. A stack qualifies only if it is flagged
 * infinite, is the instance registered in ConsumeContext, and is a BowlFoodItem or comes from a
 * listed namespace. The incoming stack must also match its expected container under m_150942_.
 */
package br.jalsalix.infiniteuse.mixin;

import br.jalsalix.infiniteuse.ConsumeContext;
import br.jalsalix.infiniteuse.InfiniteUseReforged;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowlFoodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Inventory.class)
public abstract class InventoryReturnMixin {
    /**
     * Only the namespace part from m_135827_ is compared, so any item from these mods is a
     * candidate, not just foods; the container check below narrows this.
     */
    private static final Set<String> DELIGHT_NAMESPACES = Set.of(
            "farmersdelight",
            "endersdelight",
            "largemeals",
            "moredelight",
            "nethersdelight",
            "oceansdelight"
    );

    @Shadow
    @Final
    public Player f_35978_;

    @Inject(method = "add(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true)
    private void infiniteuse$interceptFoodContainer(ItemStack incomingStack, CallbackInfoReturnable<Boolean> cir) {
        ItemStack mainHand = this.f_35978_.m_21205_();
        ItemStack offHand = this.f_35978_.m_21206_();

        if (infiniteuse$shouldSuppressContainer(mainHand, incomingStack)
                || infiniteuse$shouldSuppressContainer(offHand, incomingStack)) {
            // Cancels add and reports success, so the caller treats the container as stored even
            // though nothing was inserted.
            cir.setReturnValue(true);
        }
    }

    // True when the incoming stack is the leftover container of an infinite food item the player is eating.
    private boolean infiniteuse$shouldSuppressContainer(ItemStack foodStack, ItemStack incomingStack) {
        // The isProtected check limits this to the window between the start and return of
        // finishUsingItem, so the same container can still be added at other times.
        if (foodStack.m_41619_() || incomingStack.m_41619_() || !InfiniteUseReforged.isInfinite(foodStack)
                || !ConsumeContext.isProtected(foodStack)) {
            return false;
        }

        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(foodStack.m_41720_());
        boolean vanillaBowlFood = foodStack.m_41720_() instanceof BowlFoodItem;
        boolean supportedDelightItem = itemId != null && DELIGHT_NAMESPACES.contains(itemId.m_135827_());

        if (!vanillaBowlFood && !supportedDelightItem) {
            return false;
        }

        ItemStack expectedContainer = foodStack.getCraftingRemainingItem();
        // Bowl foods with no crafting remainder fall back to Items.f_42399_. Mod items with no
        // remainder are rejected by the next check.
        if (expectedContainer.m_41619_() && vanillaBowlFood) {
            expectedContainer = new ItemStack(Items.f_42399_);
        }
        if (expectedContainer.m_41619_()) {
            return false;
        }

        return ItemStack.m_150942_(incomingStack, expectedContainer);
    }
}
