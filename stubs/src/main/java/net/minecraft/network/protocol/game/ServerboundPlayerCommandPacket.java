// Stand-in for Minecraft's ServerboundPlayerCommandPacket: a client's request such as starting to glide.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ServerboundPlayerCommandPacket(Entity entity, ServerboundPlayerCommandPacket.Action action) implements Packet<Object> {
    public enum Action {
        PRESS_SHIFT_KEY, RELEASE_SHIFT_KEY, START_SPRINTING, STOP_SPRINTING, START_FALL_FLYING
    }
}
