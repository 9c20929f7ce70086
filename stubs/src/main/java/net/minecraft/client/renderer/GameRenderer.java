// Stand-in for Minecraft's GameRenderer: here only the item activation animation (as a printed line).
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

import standin.Out;

public class GameRenderer {
    public void displayItemActivation(ItemStack stack) {
        Out.line("(item activation animation: " + stack + ")");
    }
}
