/*
 * Collects damage listeners in a static list and, once a hit has been settled, passes it to each
 * of them in the order they registered. It also holds the checks several features share: a living
 * entity's total health pool, the living entity behind a damage source, and whether a hit was a
 * direct melee strike.
 */
package com.sollazo.enchantsexpanded.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * 伤害领域的统一事件点。各特性 register 一个 Listener,伤害结算后由 afterDamage 统一派发。
 */
public final class DamageEvents {

    private DamageEvents() {}

    /** 伤害结算完成后触发。 */
    @FunctionalInterface
    public interface Listener {
        void afterDamage(LivingEntity victim, DamageSource source, float damage);
    }

    /**
     * Backed by a plain ArrayList, so registering the same listener twice means it is called twice
     * per hit.
     */
    private static final java.util.List<Listener> LISTENERS = new java.util.ArrayList<>();

    /** 各特性在 register() 里调用。 */
    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    /** 伤害结算完成后调用,依次通知所有 Listener。 */
    public static void afterDamage(LivingEntity victim, DamageSource source, float damage) {
        for (Listener l : LISTENERS) l.afterDamage(victim, source, damage);
    }

    // ---- 语义判定(各特性都要用,收敛到这里)----

    /** 当前生命 + 护盾。 */
    public static float healthPool(LivingEntity e) {
        // Example: 14 health with 4 absorption gives a pool of 18.
        return e.getHealth() + e.getAbsorptionAmount();
    }

    /** source 的始作俑者,投射物走 getEntity 也归主人;非生物来源返回 null。 */
    public static LivingEntity attacker(DamageSource source) {
        return source.getEntity() instanceof LivingEntity l ? l : null;
    }

    /**
     * 是否直接近战攻击——投射物的 direct 是投射物实体所以不算,
     * 并排除荆棘(THORNS)与本 mod 自定义伤害(防自递归)。
     */
    public static boolean isMelee(DamageSource source) {
        // Example: for an arrow shot by a skeleton, the attacker is the skeleton but the direct
        // entity is the arrow, so the hit is not melee.
        LivingEntity attacker = attacker(source);
        return attacker != null
                && source.getDirectEntity() == attacker
                && !source.is(net.minecraft.world.damagesource.DamageTypes.THORNS)
                && !source.is(com.sollazo.enchantsexpanded.feature.execute.ExecuteFeature.DAMAGE_TYPE);
    }
}
