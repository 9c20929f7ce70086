// Stand-in for Minecraft's KeyMapping: a bound key with its held state and queued presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public boolean matches(int keysym, int scancode) {
        // The scancode is ignored here; Minecraft's KeyMapping compares it for keys bound by
        // scancode.
        return keysym == key;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
