// Stand-in for NeoForge's ViewportEvent: camera events; ComputeCameraAngles lets the camera's yaw, pitch and roll be set.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * Unlike NeoForge's event, this stub carries no renderer, camera or partial tick, only the three
 * angles.
 */
public abstract class ViewportEvent extends Event {
    protected ViewportEvent() {
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
