// Stand-in for NeoForge's ItemTossEvent: posted when a player drops an item; cancelling keeps the item out of the world.
package net.neoforged.neoforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class ItemTossEvent extends EntityEvent implements ICancellableEvent {
    private final ItemEntity item;
    private final Player player;

    public ItemTossEvent(ItemEntity item, Player player) {
        super(item);
        this.item = item;
        this.player = player;
    }

    @Override
    public ItemEntity getEntity() {
        return item;
    }

    public Player getPlayer() {
        return player;
    }
}
