// Stand-in for Minecraft's EntityDataSerializers: the synced field kinds the mod uses.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
