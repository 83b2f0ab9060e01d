/*
 * Gives players wearing an Aegis chestplate an absorption shield that refills once they have been
 * out of combat for a while. Each settled hit records the current server tick as the last combat
 * time, for a victim who is a player and for a player attacker. Every tenth tick, players who are
 * past the out-of-combat delay get their absorption raised to level × absorptionPerLevel. An
 * attribute hook raises maximum absorption by that same amount. GRANTED tracks how much of each
 * shield this feature supplied and is trimmed whenever absorption drops. Both maps are keyed by
 * player UUID and cleared when the server stops.
 */
package com.sollazo.enchantsexpanded.feature.aegis;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.ItemEvents;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** 守护：胸甲的吸收护盾池，脱战自动重新填满。 */
public final class AegisFeature {

    private AegisFeature() {}

    /**
     * The tick handler only does work when the tick count is a multiple of this, which at 20 ticks
     * per second is twice a second.
     */
    private static final int CHECK_INTERVAL_TICKS = 10;
    private static final UUID MAX_ABSORPTION_UUID =
            UUID.fromString("6c2f8d14-9b3e-4a57-8e21-d4f0a9b37c65");

    /**
     * Holds the server tick of each player's latest combat. A missing entry counts as out of
     * combat, so the first check can refill at once.
     */
    private static final Map<UUID, Long> LAST_COMBAT = new HashMap<>();
    /**
     * Records the part of a player's current absorption that this feature put there. After each
     * trim it is no larger than the absorption actually left.
     */
    private static final Map<UUID, Float> GRANTED = new HashMap<>();

    public static void register() {
        DamageEvents.register(AegisFeature::afterDamage);

        ServerEvents.TICK_END.register(AegisFeature::tick);

        // 胸甲被换下或守护等级降低时，丢弃已记录的护盾授予量
        LivingEvents.EQUIPMENT_CHANGE.register((entity, slot, previous, current) -> {
            // Only chestplate swaps by players matter. A change that keeps or raises the Aegis
            // level keeps the record.
            if (slot != EquipmentSlot.CHEST || !(entity instanceof Player)) return;
            if (EnchantLevels.level(ModEnchantments.AEGIS, previous)
                    > EnchantLevels.level(ModEnchantments.AEGIS, current)) {
                GRANTED.remove(entity.getUUID());
            }
        });

        // 服务器停止时清空记录。
        ServerEvents.STOPPED.register(server -> {
            LAST_COMBAT.clear();
            GRANTED.clear();
        });

        // 附魔胸甲按等级提高最大吸收值。
        ItemEvents.MODIFY_ATTRIBUTES.register((stack, slot, add) -> {
            // Example: at level 2 with absorptionPerLevel 4, the chestplate adds +8 maximum
            // absorption. This matches the amount the tick later fills to, so the shield has room
            // to hold it.
            int level = EnchantLevels.level(ModEnchantments.AEGIS, stack);
            if (slot == EquipmentSlot.CHEST && level > 0) {
                add.accept(Attributes.MAX_ABSORPTION, new AttributeModifier(
                        MAX_ABSORPTION_UUID,
                        "Aegis absorption",
                        level * ModConfig.get().aegis().absorptionPerLevel(),
                        AttributeModifier.Operation.ADDITION));
            }
        });
    }

    private static void afterDamage(LivingEntity victim, DamageSource source, float damage) {
        MinecraftServer server = victim.getServer();
        // With no server there is no tick clock to stamp, so nothing is recorded.
        if (server == null) return;
        long now = server.getTickCount();
        if (victim instanceof Player) {
            LAST_COMBAT.put(victim.getUUID(), now);
            // 护盾被消耗后，把记录的授予量压到当前剩余护盾以内。
            GRANTED.computeIfPresent(victim.getUUID(), (id, amount) ->
                    Math.min(amount, victim.getAbsorptionAmount()));
        }
        // A player dealing damage is also in combat. Self-inflicted damage is skipped here because
        // the victim branch already stamped it.
        if (DamageEvents.attacker(source) instanceof Player attacker && attacker != victim) {
            LAST_COMBAT.put(attacker.getUUID(), now);
        }
    }

    private static void tick(MinecraftServer server) {
        long now = server.getTickCount();
        if (now % CHECK_INTERVAL_TICKS != 0) return;

        ModConfig.Aegis config = ModConfig.get().aegis();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            int level = EnchantLevels.inSlot(player, EquipmentSlot.CHEST, ModEnchantments.AEGIS);
            // Players without Aegis, and dead players, are skipped before their records are read
            // or trimmed.
            if (level <= 0 || !player.isAlive()) continue;
            UUID id = player.getUUID();

            // 护盾也可能经由其他途径被消耗，这里按当前护盾修剪记录的授予量。
            float absorption = player.getAbsorptionAmount();
            Float granted = GRANTED.get(id);
            if (granted != null && granted > absorption) {
                granted = absorption;
                GRANTED.put(id, granted);
            }

            Long last = LAST_COMBAT.get(id);
            // Example: with outOfCombatSeconds 5 the delay is 100 ticks. After a hit at tick 1000,
            // the skip holds until tick 1100, which is also the first check to refill.
            if (last != null && now - last < config.outOfCombatSeconds() * 20L) continue;

            float target = (float) (level * config.absorptionPerLevel());
            // Absorption is only ever raised. Any shield above the target from other sources is
            // left as it is.
            if (absorption < target) {
                player.setAbsorptionAmount(target);
                // 只记录本 mod 实际补上的量。
                GRANTED.put(id, Math.min(target,
                        (granted == null ? 0f : granted) + target - absorption));
            }
        }
    }

}
