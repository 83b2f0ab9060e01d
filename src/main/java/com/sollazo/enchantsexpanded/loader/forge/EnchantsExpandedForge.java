package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.EnchantsExpanded;
import com.sollazo.enchantsexpanded.client.loader.forge.ForgeClientSetup;
import com.sollazo.enchantsexpanded.platform.Platform;
import com.sollazo.enchantsexpanded.platform.registry.Registration;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Forge mod entrypoint: installs the Forge services, bridges the bus-posted events to their loader-neutral
 * counterparts, runs the common {@link EnchantsExpanded#init()}, then hands the deferred
 * {@link Registration} registrars to the Forge registries through
 * {@code RegisterEvent}.
 */
@Mod("enchants_expanded")
public class EnchantsExpandedForge {
    public EnchantsExpandedForge() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Services are installed before the event bridge and common init so the shared code finds
        // them already in place.
        Platform.install(new ForgeServices());
        ForgeEventBridge.register();
        EnchantsExpanded.init();

        // RegisterEvent is posted on the mod bus, once per registry; each post runs the registrars
        // for that registry key.
        modBus.addListener(EnchantsExpandedForge::onRegister);

        // The client half only exists on the client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Client setup runs after common init, so the client code can rely on the common state
            // being set up.
            ForgeClientSetup.init();
        }
    }

    /** Hands every common {@link Registration} to the Forge registries. */
    private static void onRegister(RegisterEvent event) {
        Registration.runRegistrars(event.getRegistryKey(),
                (id, value) -> register(event, event.getRegistryKey(), id, value));
    }

    /**
     * These casts are unchecked: nothing here checks that value matches the registry's type, so a
     * mismatch fails only later, where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> void register(RegisterEvent event, ResourceKey<? extends Registry<?>> registry,
                                     ResourceLocation id, Object value) {
        // The supplier returns the same instance every time it is called.
        event.register((ResourceKey<? extends Registry<T>>) registry, id, () -> (T) value);
    }
}
