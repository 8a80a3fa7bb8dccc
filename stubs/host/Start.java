// Stand-in for Forge and the game: loads the mod, runs its commands, uses items.
package host;

import br.jalsalix.infiniteuse.InfiniteUseReforged;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Start {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static final ServerPlayer PLAYER = new ServerPlayer();

    static ItemStack run(String command, ItemStack held) {
        PLAYER.mainHand = held;
        // Each command runs at permission level 2 with the given stack in the main hand, and its
        // return value is printed.
        System.out.println("/" + command + " -> " + DISPATCHER.execute(command, new CommandSourceStack(PLAYER, 2)));
        return held;
    }

    static ItemStack item(String id, Item item, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.register(id, item), count);
    }

    static void print(String what, int value) {
        System.out.println(what + ": " + value + ", inventory: " + PLAYER.m_150109_().items.size());
    }

    public static void main(String[] args) {
        // The mod is created before posting, since the bus only calls listeners added before post
        // runs.
        new InfiniteUseReforged();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        run("iu", ItemStack.f_41583_);
        ItemStack soup = run("iu on", item("farmersdelight:tomato_soup", new Item(Items.f_42399_), 1));
        soup.m_41671_(null, PLAYER);
        print("soup after eating", soup.m_41613_());
        PLAYER.m_150109_().m_36054_(new ItemStack(Items.f_42399_));
        print("soup held, a bowl picked up", soup.m_41613_());
        ItemStack tool = run("infiniteuse toggle", item("minecraft:iron_pickaxe", new Item(), 1));
        tool.m_41721_(1);
        print("tool damage after a hit", tool.m_41773_());
        ItemStack crossbow = new ItemStack(new CrossbowItem());
        ItemStack ammo = item("minecraft:arrow", new Item(), 16);
        for (String command : new String[] {"iu on", "iu off"}) {
            run(command, ammo);
            CrossbowItem.m_40862_(PLAYER, crossbow, ammo, true, false);
            CrossbowItem.m_40914_(null, PLAYER, crossbow, (ItemStack) crossbow.m_41783_().get("ChargedProjectiles")).m_6123_(PLAYER);
            print("ammo after loading, arrow touched", ammo.m_41613_());
        }
    }
}
