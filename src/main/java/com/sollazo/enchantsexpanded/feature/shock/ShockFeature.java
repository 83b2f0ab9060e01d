/*
 * Stuns the victim of a melee hit made with a Shock-enchanted main-hand item and enforces the stun
 * every server tick. afterDamage adds the stun effect, enters the victim in STUNNED with no anchor
 * yet, and starts the attacker's cooldown and the victim's immunity. holdStunned, at the end of
 * each server tick, sets the anchor from the entity's position, cancels horizontal and upward
 * motion, pulls drifting entities back, and drops entries once the effect ends or the entity is
 * gone. The player action hooks and allowDamage stop stunned entities from acting; STUNNED is
 * static, shared by all levels and emptied on server stop.
 */
package com.sollazo.enchantsexpanded.feature.shock;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.effect.ModEffects;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.Cooldowns;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
     * Melee stun: the victim is held in place and cannot attack or interact
     * while the stun effect lasts. The attacker and the victim each get a
     * cooldown before the next stun.
     */
    public final class ShockFeature {
        private static final String KEY = "shock";
        private static final String STUNNED_HUD_KEY = "stunned";
        private static final String IMMUNITY_KEY = "shock_immunity";
        /** Anchor for each stunned entity, set on the first held tick. */
        private static final Map<LivingEntity, Vec3> STUNNED = new HashMap<>();

        private ShockFeature() {}

        public static void register() {
            DamageEvents.register(ShockFeature::afterDamage);
            LivingEvents.ALLOW_DAMAGE.register(ShockFeature::allowDamage);

            // Each listener returns true only when the player lacks the stun effect.
            PlayerEvents.ATTACK_ENTITY.register((player, target) ->
                    !player.hasEffect(ModEffects.STUNNED));
            PlayerEvents.USE_ITEM.register((player, hand) ->
                    !player.hasEffect(ModEffects.STUNNED));
            PlayerEvents.USE_BLOCK.register((player, hand, hit) ->
                    !player.hasEffect(ModEffects.STUNNED));
            PlayerEvents.USE_ENTITY.register((player, hand, target) ->
                    !player.hasEffect(ModEffects.STUNNED));

            ServerEvents.TICK_END.register(server -> holdStunned());
            // A player joining with the stun effect still active is entered again with no anchor,
            // so it is pinned where it joined, and its HUD timer shows the remaining duration.
            PlayerEvents.JOIN.register(player -> {
                MobEffectInstance stun = player.getEffect(ModEffects.STUNNED);
                if (stun != null) {
                    STUNNED.put(player, null);
                    Cooldowns.showActive(player, STUNNED_HUD_KEY, stun.getDuration());
                }
            });
            // Emptying the map on stop keeps its entity references from outliving the server.
            ServerEvents.STOPPED.register(server -> STUNNED.clear());
        }

        private static void afterDamage(LivingEntity victim, DamageSource source, float dealt) {
            LivingEntity attacker = DamageEvents.attacker(source);
            if (attacker == null || !DamageEvents.isMelee(source)) return;
            // Self-hits and hits on the attacker's own pets never stun.
            if (attacker == victim || Pets.isOwnedBy(victim, attacker)) return;
            // Victims that did not survive the hit are not stunned.
            if (!victim.isAlive()) return;
            // Needs a Shock level above zero on the attacker's main-hand item, a ready attacker
            // cooldown and a ready victim immunity, so repeated hits cannot chain stuns on one
            // target.
            if (EnchantLevels.level(ModEnchantments.SHOCK, attacker.getMainHandItem()) <= 0
                    || !Cooldowns.isReady(attacker, KEY)
                    || !Cooldowns.isReady(victim, IMMUNITY_KEY)) return;

            ModConfig.Shock config = ModConfig.get().shock();
            // stunSeconds of 3 gives 60 ticks, used both for the effect and the HUD timer.
            int stunTicks = config.stunSeconds() * 20;
            // Amplifier 0 with ambient, particles and icon all off; the sparks below are the
            // visible cue.
            victim.addEffect(new MobEffectInstance(ModEffects.STUNNED, stunTicks,
                    0, false, false, false));
            // Dismounting first lets holdStunned pin the victim, since passengers are never moved
            // back.
            victim.stopRiding();
            // No anchor yet; holdStunned takes the entity's position on its first pass after this.
            STUNNED.put(victim, null);
            Cooldowns.start(attacker, KEY, config.cooldownSeconds() * 20);
            Cooldowns.start(victim, IMMUNITY_KEY, config.targetCooldownSeconds() * 20, false);
            if (victim instanceof ServerPlayer player) {
                Cooldowns.showActive(player, STUNNED_HUD_KEY, stunTicks);
            }

            ServerLevel level = (ServerLevel) victim.level();
            level.playSound(null, victim.getX(), victim.getY(), victim.getZ(),
                    SoundEvents.TRIDENT_THUNDER, SoundSource.PLAYERS, 0.35F, 1.9F);
            sparks(level, victim, 14);
        }

        private static boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
            // Damage with no attacker, or dealt by the entity to itself, always passes.
            LivingEntity attacker = DamageEvents.attacker(source);
            // A stunned attacker deals no damage to others.
            return attacker == null || attacker == entity
                    || !attacker.hasEffect(ModEffects.STUNNED);
        }

        private static void holdStunned() {
            // An explicit iterator lets entries be removed while the map is walked.
            Iterator<Map.Entry<LivingEntity, Vec3>> it = STUNNED.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<LivingEntity, Vec3> entry = it.next();
                LivingEntity entity = entry.getKey();
                if (!entity.isAlive() || entity.isRemoved()
                        || !entity.hasEffect(ModEffects.STUNNED)) {
                    it.remove();
                    // The HUD entry is cleared only for players still connected.
                    if (entity instanceof ServerPlayer player && !player.hasDisconnected()) {
                        Cooldowns.clearHud(player, STUNNED_HUD_KEY);
                    }
                    continue;
                }

                Vec3 anchor = entry.getValue();
                if (anchor == null) {
                    anchor = entity.position();
                    entry.setValue(anchor);
                }
                Vec3 motion = entity.getDeltaMovement();
                // Upward motion is clamped to 0 but falling is kept: y of 0.42 becomes 0, y of
                // -0.3 stays -0.3.
                entity.setDeltaMovement(0.0, Math.min(motion.y, 0.0), 0.0);
                // Flags the changed velocity to be sent to the client.
                entity.hurtMarked = true;
                // 0.0025 is 0.05 squared, so drifting more than 0.05 blocks sideways counts; 0.06
                // gives 0.0036 and triggers the move back.
                boolean drifted = entity.position().subtract(anchor).horizontalDistanceSqr() > 0.0025;
                // Entities that drifted off the anchor are moved back, except passengers.
                if (entity instanceof Mob mob) {
                    // Navigation is stopped every tick so a mob cannot start a new path while
                    // stunned.
                    mob.getNavigation().stop();
                    if (drifted && !mob.isPassenger()) mob.setPos(anchor.x, mob.getY(), anchor.z);
                } else if (entity instanceof ServerPlayer player && drifted && !player.isPassenger()) {
                    // Players are moved through their connection rather than setPos, keeping their
                    // height and facing so only horizontal drift is undone.
                    player.connection.teleport(anchor.x, player.getY(), anchor.z,
                            player.getYRot(), player.getXRot());
                }
                // Small spark bursts every fourth tick of the entity's life keep the stun visible
                // without sending packets each tick.
                if (entity.tickCount % 4 == 0) {
                    sparks((ServerLevel) entity.level(), entity, 3);
                }
            }
        }

        /**
         * Particles centre at mid-height and spread 0.4 of the width sideways and 0.35 of the
         * height vertically, with speed 0.08.
         */
        private static void sparks(ServerLevel level, LivingEntity entity, int count) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, entity.getX(),
                    entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
                    count, entity.getBbWidth() * 0.4, entity.getBbHeight() * 0.35,
                    entity.getBbWidth() * 0.4, 0.08D);
        }
}
