// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armor slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getContainerSize() {
        return 41;
    }

    private List<ItemStack> part(int slot) {
        // Every slot from 40 up maps to the off hand here; the game's getItem gives an empty stack
        // past 40 and setItem ignores it.
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private int index(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : 0;
    }

    public ItemStack getItem(int slot) {
        ItemStack stack = part(slot).get(index(slot));
        return stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    public void setItem(int slot, ItemStack stack) {
        part(slot).set(index(slot), stack);
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    /** Merges into matching stacks, then fills empty main slots; true when all of it fit (the stack is then empty). */
    public boolean add(ItemStack stack) {
        for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
            ItemStack existing = items.get(slot);
            // Stacks merge on the same item alone; the game also requires equal components, and
            // tries the selected slot and the off hand before the main slots.
            if (!existing.isEmpty() && ItemStack.isSameItem(existing, stack) && existing.getDamageValue() == 0
                    && stack.getDamageValue() == 0 && existing.getCount() < existing.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                existing.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(slot, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public boolean contains(Predicate<ItemStack> predicate) {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            if (predicate.test(getItem(slot))) {
                return true;
            }
        }
        return false;
    }

    public void setChanged() {
    }

    public void clearContent() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            setItem(slot, ItemStack.EMPTY);
        }
    }

    /** Each stack's inventory tick, as the game runs it every tick on both sides. */
    public void tick() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            ItemStack stack = getItem(slot);
            if (!stack.isEmpty()) {
                stack.inventoryTick(player.level(), player, slot < 36 ? slot : slot - 36, selected == slot);
            }
        }
    }
}
