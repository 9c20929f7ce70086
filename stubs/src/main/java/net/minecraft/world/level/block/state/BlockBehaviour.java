// Stand-in for Minecraft's BlockBehaviour: the shared properties of a block.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public MapColor mapColor = MapColor.NONE;
        public float destroyTime;
        public boolean hasCollision = true;
        public boolean air;
        public boolean water;
        public final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties of() {
            return new Properties();
        }

        public Properties mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        /**
         * Only sets destroy time, while Minecraft's strength(float) also sets explosion resistance
         * to the same value.
         */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }
    }
}
