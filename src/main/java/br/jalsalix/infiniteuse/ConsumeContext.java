/*
 * Keeps a per-thread stack of the ItemStack instances being consumed, so other hooks can ask
 * whether an exact instance is inside that window. Callers must pair enter with exit, and matching
 * is by reference, not by item equality.
 */
package br.jalsalix.infiniteuse;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.item.ItemStack;

public final class ConsumeContext {
    private static final ThreadLocal<Deque<ItemStack>> ACTIVE_STACKS = ThreadLocal.withInitial(ArrayDeque::new);

    private ConsumeContext() {
    }

    public static void enter(ItemStack stack) {
        ACTIVE_STACKS.get().push(stack);
    }

    public static void exit(ItemStack stack) {
        Deque<ItemStack> stacks = ACTIVE_STACKS.get();

        if (!stacks.isEmpty() && stacks.peek() == stack) {
            stacks.pop();
        } else {
            // Handles an exit that arrives out of order; an exit with no matching entry changes
            // nothing.
            stacks.removeFirstOccurrence(stack);
        }

        if (stacks.isEmpty()) {
            // Frees the thread slot once it is empty; withInitial recreates the deque on the next
            // get.
            ACTIVE_STACKS.remove();
        }
    }

    public static boolean isProtected(ItemStack stack) {
        for (ItemStack active : ACTIVE_STACKS.get()) {
            if (active == stack) {
                return true;
            }
        }
        return false;
    }

    public static ItemStack currentStack() {
        Deque<ItemStack> stacks = ACTIVE_STACKS.get();
        if (stacks.isEmpty()) {
            return ItemStack.f_41583_;
        }
        return stacks.peek();
    }
}
