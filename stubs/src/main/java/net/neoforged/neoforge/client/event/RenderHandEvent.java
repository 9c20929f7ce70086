// Stand-in for NeoForge's RenderHandEvent: posted before a first-person hand is drawn; cancelling hides it.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderHandEvent extends Event implements ICancellableEvent {
    private final InteractionHand hand;
    private final float partialTick;

    public RenderHandEvent(InteractionHand hand, float partialTick) {
        this.hand = hand;
        this.partialTick = partialTick;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public float getPartialTick() {
        return partialTick;
    }
}
