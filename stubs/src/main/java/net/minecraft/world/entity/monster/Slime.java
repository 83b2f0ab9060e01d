// Stand-in for Minecraft 1.20.4's Slime: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Hops every 20 ticks while on the ground. */
public class Slime extends Mob implements Enemy {
    private int jumpDelay = 20;

    public Slime(Level level) {
        super(level, 1.04F, 1.04F);
        this.xpReward = 2;
    }

    @Override
    public void tick() {
        boolean hop = !level().isClientSide() && onGround() && --jumpDelay <= 0;
        if (hop) jumpDelay = 20;
        setJumping(hop);
        super.tick();
    }

    @Override
    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, getJumpPower(), v.z);
    }
}
