// Stand-in for Minecraft's InventoryScreen: the player's inventory menu (no slots drawn here).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    private final Player player;

    public InventoryScreen(Player player) {
        super(Component.literal("Inventory"));
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
