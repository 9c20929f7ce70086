// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor STONE = new MapColor(11);
    public static final MapColor DIRT = new MapColor(10);
    public static final MapColor WATER = new MapColor(12);
    public static final MapColor WOOD = new MapColor(13);
}
