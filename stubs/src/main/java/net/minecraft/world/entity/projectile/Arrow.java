// Stand-in for Minecraft 1.20.4's Arrow: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An arrow that hands its effects to the entities it hurts. */
public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Arrow(Level level, LivingEntity shooter, ItemStack pickupItemStack) {
        super(level, shooter, pickupItemStack);
    }

    /** Takes the item's potion effects; no potion items exist here, so any earlier effects are cleared. */
    public void setEffectsFromItem(ItemStack stack) {
        effects.clear();
    }

    public void addEffect(MobEffectInstance effect) { effects.add(effect); }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        for (MobEffectInstance e : effects) {
            target.addEffect(new MobEffectInstance(e.getEffect(), Math.max(e.getDuration() / 8, 1), e.getAmplifier(),
                    e.isAmbient(), e.isVisible(), true), getOwner());
        }
    }
}
