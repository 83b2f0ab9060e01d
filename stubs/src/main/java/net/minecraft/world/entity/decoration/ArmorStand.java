// Stand-in for Minecraft 1.20.4's ArmorStand: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level, double x, double y, double z) {
        super(level, 0.5F, 1.975F);
        setPos(x, y, z);
    }
}
