// Stand-in for Minecraft 1.20.4's EnderDragon: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.boss.enderdragon;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/** Dies over 200 ticks, then drops its 500 experience and is removed. */
public class EnderDragon extends Mob implements Enemy {
    public int dragonDeathTime;

    public EnderDragon(Level level) {
        super(level, 16.0F, 8.0F);
        setNoGravity(true);
    }

    @Override
    protected void addAttributes(Map<Attribute, Double> bases) {
        super.addAttributes(bases);
        bases.put(Attributes.MAX_HEALTH, 200.0);
    }

    @Override
    protected void tickDeath() {
        if (++dragonDeathTime >= 200 && level() instanceof ServerLevel serverLevel) {
            ExperienceOrb.award(serverLevel, position(), 500);
            discard();
        }
    }
}
