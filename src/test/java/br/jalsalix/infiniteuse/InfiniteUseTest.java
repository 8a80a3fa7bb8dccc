/*
 * Checks the mod's commands, durability guard, crossbow ammo, food containers and consume context
 * by calling game classes directly and asserting with JUnit. A static block creates the mod and
 * posts RegisterCommandsEvent so that its commands land in one shared dispatcher. Tests that use
 * the player share one static player, its hands and its inventory, so that state carries over
 * between them. Several checks compare counts with the 16 that infinite() starts from, to tell
 * whether a use took an item.
 */
package br.jalsalix.infiniteuse;

import static br.jalsalix.infiniteuse.ConsumeContext.*;
import static br.jalsalix.infiniteuse.InfiniteUseReforged.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BowlFoodItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;

class InfiniteUseTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static final ServerPlayer PLAYER = new ServerPlayer();
    static final Inventory INVENTORY = PLAYER.m_150109_();
    static final Item TOOL = new Item();

    static {
        // The mod is created before the post because the bus only calls listeners already added
        // when post runs.
        new InfiniteUseReforged();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    static ItemStack infinite(Item item) {
        ItemStack stack = new ItemStack(item, 16);
        applyState(stack, true);
        return stack;
    }

    static int run(String command, int level) {
        return DISPATCHER.execute(command, new CommandSourceStack(PLAYER, level));
    }

    @Test
    void commands() {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen));
        PLAYER.mainHand = ItemStack.f_41583_;
        assertEquals(0, run("iu", 2));
        System.setOut(out);
        assertTrue(seen.toString().startsWith("Hold an item in your main hand."));
        ItemStack held = PLAYER.mainHand = new ItemStack(TOOL);
        // Each entry is true only if the command returned 1 and the stack is infinite afterwards:
        // a bare iu or infiniteuse flips the state, and on given twice stays on.
        assertEquals(List.of(true, false, true, true, false, true), List.of("iu", "infiniteuse", "iu on", "iu on", "iu off", "iu toggle").stream()
                .map(command -> run(command, 2) == 1 && isInfinite(held)).toList());
        // Level 1 fails the requirement that level 2 passed, and the dispatcher reports that by
        // throwing.
        assertThrows(IllegalArgumentException.class, () -> run("iu", 1));
    }

    @Test
    void durability() {
        ItemStack tool = new ItemStack(TOOL);
        tool.m_41721_(5);
        applyState(tool, true);
        // The setter only assigns, so the mod must hold the damage at 5 against a rise to 9 but
        // let a drop to 2 through.
        tool.m_41721_(9);
        assertEquals(5, tool.m_41773_());
        tool.m_41721_(2);
        assertEquals(2, tool.m_41773_());
    }

    @Test
    void crossbow() {
        ItemStack crossbow = new ItemStack(TOOL);
        for (ItemStack ammo : List.of(infinite(TOOL), new ItemStack(TOOL, 16))) {
            CrossbowItem.m_40862_(PLAYER, crossbow, ammo, true, false);
            ItemStack loaded = (ItemStack) crossbow.m_41783_().get("ChargedProjectiles");
            int before = INVENTORY.items.size();
            CrossbowItem.m_40914_(null, PLAYER, crossbow, loaded).m_6123_(PLAYER);
            boolean infinite = isInfinite(ammo);
            // Plain ammo goes from 16 to 15 with a loaded stack of 1, and the touched arrow adds
            // one entry. Infinite ammo keeps 16, its loaded stack stays infinite, and nothing is
            // added.
            assertEquals(List.of(infinite ? 16 : 15, 1, infinite, infinite ? before : before + 1),
                    List.of(ammo.m_41613_(), loaded.m_41613_(), isInfinite(loaded), INVENTORY.items.size()));
        }
    }

    @Test
    void foodContainers() {
        ItemStack bowl = new ItemStack(Items.f_42399_);
        ItemStack tagged = bowl.m_41777_();
        tagged.m_41784_().m_128379_("Other", true);
        ItemStack other = new ItemStack(TOOL);
        INVENTORY.items.clear();
        ItemStack stew = PLAYER.offHand = infinite(BuiltInRegistries.f_257033_.register("minecraft:mushroom_stew", new BowlFoodItem()));
        enter(stew);
        // Every add reports true, yet the later list check shows that the untagged bowl was
        // dropped while the tagged bowl and the tool were kept.
        assertTrue(INVENTORY.m_36054_(bowl) && INVENTORY.m_36054_(tagged) && INVENTORY.m_36054_(other));
        exit(stew);
        INVENTORY.m_36054_(bowl);
        ItemStack soup = PLAYER.mainHand = infinite(BuiltInRegistries.f_257033_.register("farmersdelight:tomato_soup", new Item(Items.f_42399_)));
        // Infinite soup must take no item and add no bowl; once applyState clears the state, a use
        // takes 16 to 15 and adds the fourth entry.
        soup.m_41671_(null, PLAYER);
        applyState(soup, false);
        soup.m_41671_(null, PLAYER);
        // ItemStack defines no equals, so these are the very objects added above, with bowl coming
        // from its second add.
        assertEquals(List.of(tagged, other, bowl), INVENTORY.items.subList(0, 3));
        assertEquals(List.of(4, 15), List.of(INVENTORY.items.size(), soup.m_41613_()));
    }

    @Test
    void finishingUse() {
        ItemStack loyal = infinite(TOOL);
        loyal.m_41783_().put("minecraft:loyalty", 3);
        loyal.m_41671_(null, PLAYER);
        ItemStack outside = infinite(TOOL);
        outside.m_41774_(1);
        // Both reach 15: loyalty doesn't stop a finished use from consuming, and a shrink made
        // outside any use isn't held back.
        assertEquals(List.of(15, 15), List.of(loyal.m_41613_(), outside.m_41613_()));
    }

    @Test
    void consumeContextNesting() {
        ItemStack outer = new ItemStack(TOOL);
        ItemStack inner = new ItemStack(TOOL);
        assertSame(ItemStack.f_41583_, currentStack());
        enter(outer);
        enter(inner);
        // Out-of-order exit: outer is removed even though inner came later, and inner stays
        // current and protected.
        exit(outer);
        assertEquals(List.of(false, true, inner), List.of(isProtected(outer), isProtected(inner), currentStack()));
        exit(inner);
        assertSame(ItemStack.f_41583_, currentStack());
    }
}
