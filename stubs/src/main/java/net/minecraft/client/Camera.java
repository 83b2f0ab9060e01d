// Stand-in for Minecraft 1.20.4's Camera: only the members enchants_expanded calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;

    public Vec3 getPosition() { return position; }

    /** Host places the camera (e.g. at the player's eye). */
    public void setPosition(Vec3 position) { this.position = position; }
}
