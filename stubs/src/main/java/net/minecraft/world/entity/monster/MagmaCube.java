// Stand-in for Minecraft 1.20.4's MagmaCube: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A slime that hops higher. */
public class MagmaCube extends Slime {
    public MagmaCube(Level level) {
        super(level);
    }

    @Override
    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, getJumpPower() + 0.2F, v.z);
    }
}
