// Stand-in for Minecraft 1.20.4's PowderSnowBlock: only the members enchants_expanded calls.
package net.minecraft.world.level.block;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

public class PowderSnowBlock extends Block {
    public PowderSnowBlock(Properties properties) { super(properties); }

    /** Living entities in leather boots walk on it. */
    public static boolean canEntityWalkOnPowderSnow(Entity entity) {
        return entity instanceof LivingEntity living && living.getItemBySlot(EquipmentSlot.FEET).is(Items.LEATHER_BOOTS);
    }
}
