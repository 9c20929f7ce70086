// Stand-in for Minecraft's DefaultPlayerSkin: the built-in skins, one chosen per player UUID.
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final List<PlayerSkin> SKINS = new ArrayList<>();

    static {
        // The game lists all nine slim skins before the nine wide ones, so this name-major order
        // gives a UUID a different skin than in the game.
        for (String name : List.of("alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri")) {
            for (String model : List.of("slim", "wide")) {
                SKINS.add(new PlayerSkin(ResourceLocation.withDefaultNamespace(
                        "textures/entity/player/" + model + "/" + name + ".png"), model));
            }
        }
    }

    private DefaultPlayerSkin() {
    }

    public static PlayerSkin get(UUID uuid) {
        return SKINS.get(Math.floorMod(uuid.hashCode(), SKINS.size()));
    }
}
