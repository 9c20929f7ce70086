// Stand-in for Minecraft's Options: the client's key bindings (GLFW key codes).
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87);
    public final KeyMapping keyLeft = new KeyMapping("key.left", 65);
    public final KeyMapping keyDown = new KeyMapping("key.back", 83);
    public final KeyMapping keyRight = new KeyMapping("key.right", 68);
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340);
    public final KeyMapping keyDrop = new KeyMapping("key.drop", 81);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69);
    /**
     * Minecraft binds these as mouse buttons 1 and 0, not key codes -2 and -1.
     */
    public final KeyMapping keyUse = new KeyMapping("key.use", -2);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", -1);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];

    public Options() {
        for (int slot = 0; slot < 9; slot++) {
            keyHotbarSlots[slot] = new KeyMapping("key.hotbar." + (slot + 1), 49 + slot);
        }
    }
}
