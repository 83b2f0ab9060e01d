/*
 * Gives the shared ForgeLikeRelays checks their way to spare one entity from death, through a
 * listener on Forge's global event bus.
 */
package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.loader.ForgeLikeRelays;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/** {@link ForgeLikeRelays} on the Forge client. */
class ForgeRelaysForgeTest extends ForgeLikeRelays {
    @Override
    protected void cancelDeathOf(LivingEntity spared) {
        // The listener stays registered and cancels only the spared entity's death, setting
        // canceled to false for any other.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent event) -> event.setCanceled(event.getEntity() == spared));
    }
}
