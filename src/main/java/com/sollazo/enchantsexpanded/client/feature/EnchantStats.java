/*
 * Turns a mod enchantment and a level into the arguments for its ".stats" translation. The chain
 * is stats, which resolves the registry path, then args, which switches on that path to pick
 * config values, then num, pct and roman, which format them. A null result anywhere leads
 * EnchantDescriptions to leave the stats line out of the tooltip.
 */
package com.sollazo.enchantsexpanded.client.feature;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantment;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/// Formats each enchantment's live config values into its tooltip's effect-detail line, keyed
/// by the enchantment's registry path. The values come from the config, so balance edits show
/// up in every tooltip with no translation changes.
public final class EnchantStats {
    private EnchantStats() {
    }

    /// The filled stats line for this enchantment at the given level, or `null` when the
    /// enchantment is unregistered or outside the formatter's known set.
    public static Component stats(ModEnchantment enchantment, int level) {
        // An enchantment that was never registered has no key and yields null.
        ResourceLocation id = BuiltInRegistries.ENCHANTMENT.getKey(enchantment);
        if (id == null) {
            return null;
        }
        // The level is clamped to at least 1, so a level of 0 or below is read as level 1.
        Object[] args = args(id.getPath(), Math.max(1, level), ModConfig.get());
        // The argument array fills the placeholders of the enchantment's own ".stats" translation
        // key, in array order.
        return args == null ? null : Component.translatable(enchantment.getDescriptionId() + ".stats", args);
    }

    private static Object[] args(String id, int level, ModConfig.Config c) {
        return switch (id) {
            case "vigor" -> new Object[]{num(level * c.vigor().healthPerLevel())};
            case "reflection" -> {
                // The reflect share comes from a per-level list and needs at least one entry. A
                // level past the end uses the last entry: with three shares and level 5, min(5, 3)
                // - 1 picks index 2.
                List<Double> shares = c.reflection().reflectPerLevel();
                yield new Object[]{pct(c.reflection().chance()),
                        pct(shares.get(Math.min(level, shares.size()) - 1)),
                        c.reflection().cooldownSeconds()};
            }
            // The config holds an effect amplifier, which counts from 0, so 1 is added to show the
            // level number: amplifier 0 reads as level I.
            case "resist" -> new Object[]{pct(c.resist().chance()),
                    roman(c.resist().amplifier() + 1), c.resist().durationSeconds()};
            case "locate" -> {
                // The radius counts chunks on each side of the player's chunk plus the centre one.
                // A radius of 2 gives a 5 by 5 area, the same square that
                // LocateClient.isHighlighted tests.
                int size = c.locate().chunkRadius() * 2 + 1;
                yield new Object[]{size, size, c.locate().activeSeconds(), c.locate().cooldownSeconds()};
            }
            case "pet_protection" -> new Object[]{num(level * c.petProtection().healthPerLevel())};
            case "blessing" -> new Object[]{roman(level),
                    c.blessing().durationSeconds(), c.blessing().cooldownSeconds()};
            case "omnivamp" -> new Object[]{pct(c.omnivamp().baseRate()),
                    pct(c.omnivamp().maxRate()), num(c.omnivamp().rampSeconds())};
            case "freezing" -> new Object[]{roman(c.freezing().slownessAmplifier() + 1),
                    c.freezing().durationSeconds(), c.freezing().targetCooldownSeconds()};
            case "shock" -> new Object[]{c.shock().stunSeconds(), c.shock().cooldownSeconds()};
            // A per-level fraction is scaled before pct runs: level 2 at 0.1 per level gives 0.2,
            // shown as "20".
            case "fast_sweep" -> new Object[]{pct(level * c.fastSweep().attackSpeedPerLevel())};
            case "earthquake" -> new Object[]{num(c.earthquake().mobLaunchHeight()),
                    num(c.earthquake().playerLaunchHeight()), c.earthquake().cooldownSeconds()};
            case "berserk_rage" -> new Object[]{pct(c.berserkRage().speedIThreshold()),
                    pct(c.berserkRage().tier2Threshold()), pct(c.berserkRage().tier3Threshold())};
            case "experience" -> new Object[]{pct(level * c.experience().bonusPerLevel())};
            case "duplicate" -> new Object[]{level, pct(c.duplicate().damageMultiplier())};
            case "bind" -> new Object[]{level, num(c.bind().range()), pct(c.bind().damageMultiplier())};
            case "aegis" -> new Object[]{num(level * c.aegis().absorptionPerLevel()),
                    c.aegis().outOfCombatSeconds()};
            case "execute" -> new Object[]{pct(c.execute().healthThreshold())};
            case "crit" -> new Object[]{pct(level * c.crit().chancePerLevel()),
                    num(c.crit().damageMultiplier())};
            // This value is passed through without num, so it appears exactly as the
            // multiplication produces it.
            case "guard_break" -> new Object[]{level * c.guardBreak().extraSecondsPerLevel()};
            case "shatter" -> new Object[]{pct(level * c.shatter().extraPerLevel())};
            case "longshot" -> new Object[]{pct(level * c.longshot().bonusPerLevelPer10Blocks()),
                    pct(c.longshot().maxBonus())};
            case "vein_miner" -> new Object[]{c.veinMiner().maxBlocks()};
            case "excavator" -> {
                int size = c.excavator().radius() * 2 + 1;
                yield new Object[]{size, size};
            }
            // Paths that are not listed here return null, and their tooltip gets no stats line.
            default -> null;
        };
    }

    /// Two decimals at most, whole numbers without a fraction, so 3.0 reads "3" and 12.5 reads "12.5".
    private static String num(double value) {
        // Rounds to hundredths. For example, 2.0 / 3 becomes 66.67 after scaling by 100 and
        // rounding, then 0.67 after dividing by 100.
        double rounded = Math.round(value * 100.0) / 100.0;
        // A whole value is printed through long, which drops the ".0" that Double.toString would
        // add.
        return rounded == Math.rint(rounded) ? Long.toString((long) rounded) : Double.toString(rounded);
    }

    /**
     * Takes a fraction, so 0.25 reads "25". Any percent sign must come from the translation.
     */
    private static String pct(double share) {
        return num(share * 100.0);
    }

    /**
     * Uses the standard "enchantment.level.N" keys, so the language files supply the numeral.
     */
    private static Component roman(int level) {
        return Component.translatable("enchantment.level." + level);
    }
}
