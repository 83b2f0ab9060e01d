/*
 * Gives the shared ForgeLikeRelays checks their way to spare one entity from death, through a
 * listener on NeoForge's global event bus.
 */
package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.loader.ForgeLikeRelays;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/** {@link ForgeLikeRelays} on the NeoForge client. */
class NeoForgeRelaysNeoForgeTest extends ForgeLikeRelays {
    @Override
    protected void cancelDeathOf(LivingEntity spared) {
        // The listener is never removed and cancels only the spared entity's death, setting
        // canceled to false for every other entity.
        NeoForge.EVENT_BUS.addListener((LivingDeathEvent event) -> event.setCanceled(event.getEntity() == spared));
    }
}
