package br.jalsalix.infiniteuse;

import static br.jalsalix.infiniteuse.InfiniteUseReforged.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;

class InfiniteUseTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static final ServerPlayer PLAYER = new ServerPlayer();
    static final Item TOOL = new Item();

    static {
        new InfiniteUseReforged();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    static int run(String command, int level) {
        return DISPATCHER.execute(command, new CommandSourceStack(PLAYER, level));
    }

    @Test
    void commands() {
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen));
        PLAYER.mainHand = ItemStack.f_41583_;
        assertEquals(0, run("iu", 2));
        assertTrue(seen.toString().startsWith("Hold an item in your main hand."));
        ItemStack held = PLAYER.mainHand = new ItemStack(TOOL);
        assertEquals(List.of(true, false, true, true, false, true), List.of("iu", "infiniteuse", "iu on", "iu on", "iu off", "iu toggle").stream()
                .map(command -> run(command, 2) == 1 && isInfinite(held)).toList());
        assertThrows(IllegalArgumentException.class, () -> run("iu", 1));
    }
}
