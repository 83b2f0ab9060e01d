package com.sollazo.enchantsexpanded.feature.vigor;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.ItemEvents;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Vigor: a chestplate with the enchantment adds a flat bonus per level to the wearer's
 * {@link Attributes#MAX_HEALTH}. Health is clamped when the bonus goes away, restored from a
 * remembered value where one exists, and otherwise kept proportional for non-players.
 */
public final class VigorFeature {

    /** Fixed id of the max-health modifier added by vigor. */
    private static final UUID VIGOR_HEALTH_UUID =
            UUID.fromString("e7ccde6c-1f11-4f90-90bc-91674b60a73e");

    /** Entities that took off a vigor chest piece this tick; their health is clamped to the new max. */
    private static final Set<LivingEntity> PENDING_CLAMP = new HashSet<>();

    /** Remembered health per entity, kept for a limited number of ticks. */
    private static final Map<UUID, LoadedHealth> LOADED_HEALTH = new HashMap<>();

    /** How long a stored health keeps overriding the calculated one, in ticks. */
    private static final int LOADED_HEALTH_TICKS = 40;

    /** Entities that put on a vigor chest piece and have a remembered health to restore. */
    private static final Set<LivingEntity> PENDING_RESTORE = new HashSet<>();

    /** Fractions of max health, for non-players with no loaded value. */
    private static final Map<LivingEntity, Float> PENDING_SCALE = new HashMap<>();

    private VigorFeature() {}

    private static final class LoadedHealth {
        final float health;
        /**
         * Counts down once per server tick end; the entry is removed when it reaches 0.
         */
        int ticksLeft = LOADED_HEALTH_TICKS;

        LoadedHealth(float health) {
            this.health = health;
        }
    }

    public static void register() {
        ItemEvents.MODIFY_ATTRIBUTES.register(VigorFeature::modifyAttributes);
        LivingEvents.EQUIPMENT_CHANGE.register(VigorFeature::onEquipmentChange);
        ServerEvents.TICK_END.register(server -> clampHealth());

        // Keep the old player's health when the copy is made while alive.
        PlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Only copies made while alive remember health; the value applies only if a vigor
            // chest piece is equipped before it expires.
            if (alive) rememberLoadedHealth(newPlayer, oldPlayer.getHealth());
        });
        ServerEvents.STOPPED.register(server -> {
            PENDING_CLAMP.clear();
            PENDING_RESTORE.clear();
            PENDING_SCALE.clear();
            LOADED_HEALTH.clear();
        });
        // Dropping the value on disconnect keeps it from being applied to a later session.
        PlayerEvents.DISCONNECT.register(player -> LOADED_HEALTH.remove(player.getUUID()));
    }

    private static void onEquipmentChange(LivingEntity entity, EquipmentSlot slot, ItemStack previous, ItemStack current) {
        if (slot != EquipmentSlot.CHEST) return;
        boolean wasVigorous = EnchantLevels.level(ModEnchantments.VIGOR, previous) > 0;
        // Clamping waits for the tick end, after the max-health bonus has gone, so health is cut
        // to the real new maximum.
        if (wasVigorous) PENDING_CLAMP.add(entity);

        if (EnchantLevels.level(ModEnchantments.VIGOR, current) > 0) {
            // A remembered health is restored at the end of the tick; non-players without one keep
            // their current relative health instead.
            if (LOADED_HEALTH.containsKey(entity.getUUID())) {
                PENDING_RESTORE.add(entity);
            } else if (!(entity instanceof Player) && entity.getMaxHealth() > 0.0F) {
                // Guarding max health above 0 avoids dividing by zero. For example, 10 of 20
                // health is 0.5; with a +10 bonus giving max 30, health becomes 15 at tick end.
                PENDING_SCALE.put(entity, entity.getHealth() / entity.getMaxHealth());
            }
        }
    }

    /**
     * Remembers what health a wearer should have restored once a vigor chest piece is equipped,
     * for {@link #LOADED_HEALTH_TICKS} ticks.
     */
    public static void rememberLoadedHealth(LivingEntity entity, float loadedHealth) {
        LOADED_HEALTH.put(entity.getUUID(), new LoadedHealth(loadedHealth));
    }

    /**
     * Runs every end-of-tick step: restore, expiry, clamp, then scale.
     */
    private static void clampHealth() {
        for (LivingEntity entity : PENDING_RESTORE) {
            // Removing the entry makes each remembered value apply at most once.
            LoadedHealth loaded = LOADED_HEALTH.remove(entity.getUUID());
            if (loaded != null && entity.isAlive() && loaded.health > entity.getHealth()) {
                // Restore only raises health, and never above the current maximum.
                entity.setHealth(Math.min(loaded.health, entity.getMaxHealth()));
            }
        }
        PENDING_RESTORE.clear();

        // Remembered values expire after their tick budget runs out.
        if (!LOADED_HEALTH.isEmpty()) {
            // A value remembered during some tick is gone after 40 tick ends, counting that tick's
            // own end.
            LOADED_HEALTH.values().removeIf(v -> --v.ticksLeft <= 0);
        }

        for (LivingEntity entity : PENDING_CLAMP) {
            if (!entity.isAlive()) continue;
            if (entity.getHealth() > entity.getMaxHealth()) entity.setHealth(entity.getMaxHealth());
        }
        PENDING_CLAMP.clear();
        for (Map.Entry<LivingEntity, Float> e : PENDING_SCALE.entrySet()) {
            LivingEntity entity = e.getKey();
            if (entity.isAlive()) {
                // Math.min keeps health from exceeding the maximum if the stored fraction was
                // above 1.
                entity.setHealth(Math.min(e.getValue() * entity.getMaxHealth(), entity.getMaxHealth()));
            }
        }
        PENDING_SCALE.clear();
    }

    /**
     * Adds the bonus only for the chest slot, so at most one vigor modifier is present under this
     * fixed UUID.
     */
    private static void modifyAttributes(ItemStack stack, EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> add) {
        if (slot != EquipmentSlot.CHEST) return;

        int level = EnchantLevels.level(ModEnchantments.VIGOR, stack);
        if (level <= 0) return;

        // For example, level 3 with 2.0 health per level adds 6.0 max health.
        double bonus = level * ModConfig.get().vigor().healthPerLevel();
        add.accept(Attributes.MAX_HEALTH, new AttributeModifier(
                VIGOR_HEALTH_UUID,
                "Vigor health bonus",
                bonus,
                AttributeModifier.Operation.ADDITION
        ));
    }
}
