/*
 * Heals melee attackers holding an Omnivamp main-hand weapon by a share of the damage they deal, a
 * share that grows with time in continuous combat. COMBAT maps entity UUIDs to a start tick and a
 * last-exchange tick. afterDamage refreshes entries for whichever side holds the enchantment, and
 * healRate reads the start tick. A per-tick sweep and a clear on server stop drop stale entries. A
 * gap longer than the timeout resets the start, so the ramp begins again at baseRate.
 */
package com.sollazo.enchantsexpanded.feature.omnivamp;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.helpers.Pets;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * 全能吸血（{@link ModEnchantments#OMNIVAMP}）：
 * 主手持该附魔者近战命中时，按造成的伤害回血；回血比例随战斗持续时间
 * 从 baseRate 线性升至 maxRate（rampSeconds 秒达满）。
 *
 * <p>只要攻击者或受击者之一持有该附魔，双方各自的战斗计时都会刷新；
 * 超过 combatTimeoutSeconds 秒无伤害往来，战斗计时作废。
 */
public final class OmnivampFeature {

    /** 实体 UUID → 战斗追踪。 */
    private static final Map<UUID, Combat> COMBAT = new HashMap<>();

    /** 战斗纪录：开始 tick 与最近一次交战 tick。 */
    private record Combat(long startTick, long lastTick) {
    }

    private OmnivampFeature() {
    }

    /** 注册：伤害钩子 + 每 tick 清理过期战斗 + 服务器停止时清空。 */
    public static void register() {
        DamageEvents.register(OmnivampFeature::afterDamage);
        // Uses the server tick count, the same clock afterDamage stamps with, so the timestamps
        // compare directly.
        ServerEvents.TICK_END.register(server -> removeExpired(server.getTickCount()));
        // 服务器停止时清空战斗记录
        ServerEvents.STOPPED.register(server -> COMBAT.clear());
    }

    // ===== 伤害钩 =====

    /** 刷新持有者的战斗计时；攻击者持有附魔且为近战时按伤害回血。 */
    private static void afterDamage(LivingEntity target, DamageSource source, float dealt) {
        MinecraftServer server = target.getServer();
        // Without a server there is no tick clock, so nothing is tracked.
        if (server == null) return;
        long now = server.getTickCount();
        LivingEntity attacker = DamageEvents.attacker(source);

        // 跳过攻击者自己豢养的实体
        if (attacker != null && Pets.isOwnedBy(target, attacker)) return;
        // Either side holding the enchantment keeps that side's timer alive, so a holder who is
        // being hit also stays in combat and keeps its ramp.
        boolean attackerArmed = attacker != null && isHolder(attacker);
        boolean targetArmed = isHolder(target);
        if (!attackerArmed && !targetArmed) return;

        if (targetArmed) touch(target, now);
        if (attackerArmed) {
            // The attacker's entry is refreshed before the rate is computed, so the first hit of a
            // new fight heals at baseRate.
            Combat c = touch(attacker, now);
            if (DamageEvents.isMelee(source)) {
                // Example: with baseRate 0.05, maxRate 0.25 and rampSeconds 10, a hit 5 s into
                // combat uses 0.15, so 8 damage heals 1.2.
                attacker.heal((float) (dealt * healRate(c, now)));
            }
        }
    }

    /** 主手物品是否带该附魔。 */
    private static boolean isHolder(LivingEntity entity) {
        return EnchantLevels.level(ModEnchantments.OMNIVAMP, entity.getMainHandItem()) > 0;
    }

    /** 刷新战斗计时；无记录或已超时则重新开局。 */
    private static Combat touch(LivingEntity entity, long now) {
        long timeout = ModConfig.get().omnivamp().combatTimeoutSeconds() * 20L;
        Combat existing = COMBAT.get(entity.getUUID());
        Combat next;
        // The timeout measures the gap since the last exchange, not the fight's length. A 5 s
        // timeout is 100 ticks, so a hit 101 ticks after the previous one starts a new fight.
        if (existing == null || now - existing.lastTick() > timeout) {
            // 战斗开局
            next = new Combat(now, now);
        } else {
            // Records are immutable, so each refresh builds a new one that keeps the original
            // start.
            next = new Combat(existing.startTick(), now);
        }
        COMBAT.put(entity.getUUID(), next);
        return next;
    }

    /** 回血比例 = baseRate + (maxRate - baseRate) × min(1, 战斗秒数 / rampSeconds)。 */
    private static double healRate(Combat c, long now) {
        ModConfig.Omnivamp o = ModConfig.get().omnivamp();
        double held = (now - c.startTick()) / 20.0;
        // A non-positive rampSeconds means the full rate applies at once, which avoids dividing by
        // zero.
        double timeFactor = o.rampSeconds() <= 0 ? 1.0 : Math.min(1.0, held / o.rampSeconds());
        return o.baseRate() + (o.maxRate() - o.baseRate()) * timeFactor;
    }

    // ===== tick 清理 =====

    /** 每 tick 清理超时的战斗记录。 */
    private static void removeExpired(long now) {
        long timeout = ModConfig.get().omnivamp().combatTimeoutSeconds() * 20L;
        // Uses the same strict comparison as touch, so any entry removed here would also have been
        // restarted there.
        COMBAT.values().removeIf(c -> now - c.lastTick() > timeout);
    }
}
