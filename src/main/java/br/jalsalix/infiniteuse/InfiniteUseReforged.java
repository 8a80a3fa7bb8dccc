/*
 * Registers two commands, infiniteuse and iu, that set or flip an infinite flag on the stack the
 * player returns from m_21205_, and offers the flag checks the mixins call. The flag is a boolean
 * under NBT_KEY in the stack's tag: isInfinite reads it and applyState writes or removes it. Every
 * command path first rejects a stack that fails m_41619_ and tells the player to hold an item.
 */
package br.jalsalix.infiniteuse;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(InfiniteUseReforged.MOD_ID)
public final class InfiniteUseReforged {
    public static final String MOD_ID = "infiniteusereforged";
    /**
     * applyState writes this key and isInfinite reads it, so both must use the same key.
     */
    public static final String NBT_KEY = "InfiniteUse";

    public InfiniteUseReforged() {
        // Commands exist only once RegisterCommandsEvent fires on the Forge bus.
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        // The same tree is registered under two names, so /iu behaves exactly like /infiniteuse.
        register(event.getDispatcher(), "infiniteuse");
        register(event.getDispatcher(), "iu");
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher, String name) {
        // The bare name toggles, and the on, off and toggle literals set or flip the flag. Each
        // handler returns 1 on success and 0 when the stack is rejected, which Brigadier reports
        // as the command result.
        dispatcher.register(
                Commands.m_82127_(name)
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> toggle(ctx.getSource().m_81375_()))
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> set(ctx.getSource().m_81375_(), true)))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> set(ctx.getSource().m_81375_(), false)))
                        .then(Commands.m_82127_("toggle")
                                .executes(ctx -> toggle(ctx.getSource().m_81375_())))
        );
    }

    private static int toggle(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            player.m_213846_(Component.m_237113_("Hold an item in your main hand."));
            return 0;
        }

        // Reads the flag before writing, so a stack with no tag counts as off and its first toggle
        // turns it on.
        boolean next = !isInfinite(stack);
        applyState(stack, next);
        player.m_213846_(Component.m_237113_("Infinite Use " + (next ? "ON" : "OFF") + ": " + stack.m_41786_().getString()));
        return 1;
    }

    private static int set(ServerPlayer player, boolean state) {
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            player.m_213846_(Component.m_237113_("Hold an item in your main hand."));
            return 0;
        }

        // Unlike toggle, running on twice leaves the flag on, because applyState just writes true
        // again.
        applyState(stack, state);
        player.m_213846_(Component.m_237113_("Infinite Use " + (state ? "ON" : "OFF") + ": " + stack.m_41786_().getString()));
        return 1;
    }

    public static boolean isInfinite(ItemStack stack) {
        // m_41783_ is read only after the null, m_41619_ and m_41782_ checks pass.
        return stack != null && !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128471_(NBT_KEY);
    }

    public static void applyState(ItemStack stack, boolean state) {
        // On writes true. Off removes the key rather than storing false, and does nothing when
        // m_41782_ fails.
        if (state) {
            stack.m_41784_().m_128379_(NBT_KEY, true);
        } else if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(NBT_KEY);
        }
    }
}
