/*
 * Boots the mod under NeoForge. The constructor installs NeoForge-backed platform services, hooks
 * the game events, runs the shared init, and then listens for registry events on the mod bus. Each
 * registry event is forwarded to the shared registrars, which hand back (id, value) pairs to
 * register. Client-only setup runs only when the game is on the client dist.
 */
package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.EnchantsExpanded;
import com.sollazo.enchantsexpanded.client.loader.neoforge.NeoForgeClientSetup;
import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.registry.Registration;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("enchants_expanded")
public class EnchantsExpandedNeoForge {
    public EnchantsExpandedNeoForge(IEventBus modEventBus) {
        Platform.install(new NeoForgeServices(modEventBus));
        NeoForgeEventBridge.register();
        EnchantsExpanded.init();
        modEventBus.addListener(EnchantsExpandedNeoForge::onRegister);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForgeClientSetup.init();
        }
    }

    /**
     * Called once per registry as NeoForge fires RegisterEvent; runRegistrars gets that registry's
     * key plus a callback that pushes each (id, value) into the same registry.
     */
    private static void onRegister(RegisterEvent event) {
        Registration.runRegistrars(event.getRegistryKey(),
                (id, value) -> register(event, event.getRegistryKey(), id, value));
    }

    @SuppressWarnings("unchecked")
    private static <T> void register(
            RegisterEvent event, ResourceKey<? extends Registry<?>> registry, ResourceLocation id, Object value) {
        // Both casts are unchecked, so each value passed in must already be of the registry's
        // element type; the supplier just returns the ready-made object.
        event.register((ResourceKey<? extends Registry<T>>) registry, id, () -> (T) value);
    }
}
