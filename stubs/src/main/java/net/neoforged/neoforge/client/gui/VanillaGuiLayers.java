// Stand-in for NeoForge's VanillaGuiLayers: the names of the vanilla HUD layers, which the host draws in this order.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

/**
 * Names nine layers and adds all(), which NeoForge's class lacks; NeoForge also names further
 * vanilla layers, such as the boss bar and air level.
 */
public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation ARMOR_LEVEL = ResourceLocation.withDefaultNamespace("armor_level");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.withDefaultNamespace("experience_bar");
    public static final ResourceLocation EXPERIENCE_LEVEL = ResourceLocation.withDefaultNamespace("experience_level");
    public static final ResourceLocation SELECTED_ITEM_NAME = ResourceLocation.withDefaultNamespace("selected_item_name");
    public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");

    private static final List<ResourceLocation> ALL = List.of(HOTBAR, CROSSHAIR, PLAYER_HEALTH, ARMOR_LEVEL, FOOD_LEVEL,
            EXPERIENCE_BAR, EXPERIENCE_LEVEL, SELECTED_ITEM_NAME, CHAT);

    private VanillaGuiLayers() {
    }

    public static List<ResourceLocation> all() {
        return ALL;
    }
}
