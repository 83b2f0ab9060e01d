/*
 * Boots a server through Fights with a {} config and a stone floor, gives the player an Execute
 * sword, and weakens two slimes so one sword hit leaves them at or below 10 % of max health.
 * Execute is checked after the tick that follows each hit. One slime is left as it was hit and
 * dies from the Execute damage type. The other is healed above the threshold before its tick and
 * survives.
 */
package com.sollazo.enchantsexpanded.feature.execute;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.Fights;

import host.Launcher;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import org.junit.jupiter.api.Test;

/** Job 23: a melee hit with an Execute sword leaving the target at or below 10 % health. */
class ExecuteTest {
    @Test
    void theTargetTakesALethalExecuteHitAtTickEndUnlessHealedAboveTheThreshold() throws Exception {
        Fights.boot("{}");
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, Fights.sword(ModEnchantments.EXECUTE, 1));
        Slime mob = weakSlime(1.5);
        Slime healed = weakSlime(-1.5);
        // Twenty ticks give the sword a full charge.
        Launcher.tick(20);

        Launcher.player.attack(mob);
        // The hit itself does not kill: the slime is still alive with 10 or less of its 100
        // health.
        assertTrue(mob.isAlive() && mob.getHealth() <= 10.0F, "health " + mob.getHealth());
        // These ticks recharge the sword for the next hit, and the first slime's tick end passes
        // during them.
        Launcher.tick(20);
        Launcher.player.attack(healed);
        assertTrue(healed.getHealth() <= 10.0F);
        // Healing by 10 lifts the slime above 10 % before its tick ends, for example from 9 to 19.
        healed.heal(10.0F);
        Launcher.tick(1);

        // The untouched slime died from the Execute damage type. The healed one lives, and its
        // last damage is the sword hit.
        assertTrue(mob.isDeadOrDying());
        assertTrue(mob.getLastDamageSource().is(ExecuteFeature.DAMAGE_TYPE));
        assertTrue(healed.isAlive());
        assertFalse(healed.getLastDamageSource().is(ExecuteFeature.DAMAGE_TYPE));
    }

    /** Max health 100, health 15: a full sword hit leaves it below 10. */
    private static Slime weakSlime(double x) {
        Slime mob = Fights.spawn(new Slime(Launcher.level), x);
        // Max health is raised before health is set, so the 15 is not clamped by a lower maximum.
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        mob.setHealth(15.0F);
        return mob;
    }
}
