// Stand-in for FML's FMLClientSetupEvent: posted on the mod bus for client-only setup.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    public FMLClientSetupEvent() {
    }
}
