// Stand-in for Minecraft 1.20.4's DamageTypes: only the keys enchants_expanded (and the stand-ins on its path) use.
package net.minecraft.world.damagesource;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> TRIDENT = create("trident");
    ResourceKey<DamageType> THORNS = create("thorns");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", name));
    }

    /** Adds the vanilla types above to the registry, skipping any already there. */
    static void bootstrap(Registry<DamageType> registry) {
        for (ResourceKey<DamageType> key : List.of(FALL, MOB_ATTACK, PLAYER_ATTACK, ARROW, TRIDENT, THORNS)) {
            if (!registry.containsKey(key.location())) {
                Registry.register(registry, key.location(), new DamageType(key.location().getPath(), 0.1F));
            }
        }
    }
}
