// Stand-in for Minecraft's WalkAnimationState: the limb swing of a walking entity.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void update(float targetSpeed, float factor) {
        speed += (Math.min(targetSpeed, 1.0F) - speed) * factor;
    }

    public float speed() {
        return speed;
    }
}
