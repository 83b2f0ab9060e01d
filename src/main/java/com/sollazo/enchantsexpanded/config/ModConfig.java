/*
 * Reads a JSON settings file from the loader's config directory into an immutable tree of records,
 * with one record per enchantment group, and publishes it through a single volatile reference that
 * get() returns. load() either writes the built-in defaults when the file is absent, or runs
 * parse(). parse() walks the root object group by group through Section helpers. Each helper reads
 * keys, uses defaults for absent ones, checks type and range, and reports keys it never read. Any
 * failure while reading or validating leaves the defaults in place rather than a partly filled
 * config. toJson() writes the same group and key names that parse() reads, so a file generated
 * from the defaults reads back without warnings or errors.
 */
package com.sollazo.enchantsexpanded.config;

import com.sollazo.enchantsexpanded.EnchantsExpanded;
import com.sollazo.enchantsexpanded.platform.Platform;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads, validates and persists all mod parameters from
 * {@code <config>/enchants_expanded.json}.
 *
 * <p>Missing keys use defaults, unknown keys warn, any invalid value makes the
 * whole config fall back to defaults, and the user's file is never rewritten
 * after parsing errors.
 */
public final class ModConfig {
    /**
     * Only the file name is fixed here. The directory comes from the running loader at load time.
     */
    private static final String FILE_NAME = "enchants_expanded.json";
    /**
     * Upper bound for every seconds setting: 2147483647 / 20 = 107374182, and 107374182 × 20 =
     * 2147483640, so any accepted seconds value multiplied by 20 still fits in an int.
     */
    private static final int MAX_SECONDS = Integer.MAX_VALUE / 20;

    /**
     * Replaced as a whole reference and never changed in place, so threads calling get() see
     * either the old or the new complete Config. It holds the defaults until a load() publishes
     * something else.
     */
    private static volatile Config current = Config.DEFAULTS;

    private ModConfig() {
    }

    /**
     * Returns the last published Config; before load() has run, this is Config.DEFAULTS.
     */
    public static Config get() {
        return current;
    }

    public static void load() {
        // The path is resolved again on every call, so a second load() rereads the file and
        // replaces the published Config.
        Path path = Platform.configDir().resolve(FILE_NAME);
        // A missing file is the only case that writes to disk. Defaults are published before the
        // write, so a failed write still leaves a usable config.
        if (!Files.exists(path)) {
            current = Config.DEFAULTS;
            write(path, Config.DEFAULTS);
            EnchantsExpanded.LOGGER.info("Created default config at {}", path);
            return;
        }

        try {
            // parse() builds the whole Config before this assignment, so a validation error thrown
            // midway never publishes a partial result.
            current = parse(Files.readString(path, StandardCharsets.UTF_8));
            EnchantsExpanded.LOGGER.info("Loaded config from {}", path);
        } catch (IOException | RuntimeException | StackOverflowError e) {
            // IOException covers unreadable files, RuntimeException covers Gson syntax errors and
            // ConfigException, and StackOverflowError covers very deeply nested JSON exhausting
            // the stack. Each case resets to defaults rather than keeping any previously loaded
            // Config.
            current = Config.DEFAULTS;
            EnchantsExpanded.LOGGER.error(
                    "Could not use config {}: {}. All default values are used. The file was not changed.",
                    path, e.getMessage());
        }
    }

    /**
     * Works on text alone, with no file access, and throws on the first problem it finds rather
     * than collecting them. Unknown keys only produce logged warnings.
     */
    static Config parse(String text) {
        JsonElement root = JsonParser.parseString(text);
        // A top-level array, string, number or null is rejected here, before any group is read.
        if (!root.isJsonObject()) {
            throw new ConfigException("the file must contain a JSON object");
        }
        // Named "root", so a stray top-level key is reported as belonging to group 'root'.
        Section rootSection = new Section("root", root.getAsJsonObject());
        // Each group(...) call marks its key as used in rootSection, and each group reader calls
        // finish() on its own section. Arguments are evaluated left to right, so an exception in
        // one group stops every later group from being read.
        Config config = new Config(
                vigor(group(rootSection, "vigor")),
                reflection(group(rootSection, "reflection")),
                resist(group(rootSection, "resist")),
                locate(group(rootSection, "locate")),
                petProtection(group(rootSection, "petProtection")),
                blessing(group(rootSection, "blessing")),
                omnivamp(group(rootSection, "omnivamp")),
                freezing(group(rootSection, "freezing")),
                shock(group(rootSection, "shock")),
                fastSweep(group(rootSection, "fastSweep")),
                earthquake(group(rootSection, "earthquake")),
                berserkRage(group(rootSection, "berserkRage")),
                experience(group(rootSection, "experience")),
                trajectory(group(rootSection, "trajectory")),
                duplicate(group(rootSection, "duplicate")),
                bind(group(rootSection, "bind")),
                aegis(group(rootSection, "aegis")),
                execute(group(rootSection, "execute")),
                crit(group(rootSection, "crit")),
                guardBreak(group(rootSection, "guardBreak")),
                shatter(group(rootSection, "shatter")),
                longshot(group(rootSection, "longshot")),
                veinMiner(group(rootSection, "veinMiner")),
                excavator(group(rootSection, "excavator")));
        // Runs only after every group key has been requested through raw(); calling it earlier
        // would warn about valid group names.
        rootSection.finish();
        return config;
    }

    /**
     * Each group reader follows the same pattern: read every key with its default from DEFAULTS
     * and its allowed range, build the record, then call finish() so unread keys in the group are
     * logged. A new record field must be read here and written in toJson() too, or files
     * containing it get an unknown-key warning.
     */
    private static Vigor vigor(Section group) {
        Vigor defaults = Config.DEFAULTS.vigor();
        Vigor value = new Vigor(group.number("healthPerLevel", defaults.healthPerLevel(), 0.0, 256.0));
        group.finish();
        return value;
    }

    private static Reflection reflection(Section group) {
        Reflection defaults = Config.DEFAULTS.reflection();
        // reflectPerLevel must hold exactly three entries, each from 0.0 to 10.0. For example,
        // [0.2, 0.3] fails on its size before any entry is checked.
        Reflection value = new Reflection(
                group.number("chance", defaults.chance(), 0.0, 1.0),
                group.numberList("reflectPerLevel", defaults.reflectPerLevel(), 3, 0.0, 10.0),
                group.integer("cooldownSeconds", defaults.cooldownSeconds(), MAX_SECONDS));
        group.finish();
        return value;
    }

    private static Resist resist(Section group) {
        Resist defaults = Config.DEFAULTS.resist();
        // The three-argument integer() uses 0 as the lower bound, so a negative duration or
        // amplifier is rejected.
        Resist value = new Resist(
                group.number("chance", defaults.chance(), 0.0, 1.0),
                group.integer("durationSeconds", defaults.durationSeconds(), MAX_SECONDS),
                group.integer("amplifier", defaults.amplifier(), 255));
        group.finish();
        return value;
    }

    private static Locate locate(Section group) {
        Locate defaults = Config.DEFAULTS.locate();
        // chunkRadius accepts 0 through 8 inclusive, while the two timers share the MAX_SECONDS
        // ceiling.
        Locate value = new Locate(
                group.integer("chunkRadius", defaults.chunkRadius(), 8),
                group.integer("activeSeconds", defaults.activeSeconds(), MAX_SECONDS),
                group.integer("cooldownSeconds", defaults.cooldownSeconds(), MAX_SECONDS));
        group.finish();
        return value;
    }

    private static PetProtection petProtection(Section group) {
        PetProtection defaults = Config.DEFAULTS.petProtection();
        PetProtection value = new PetProtection(group.number("healthPerLevel", defaults.healthPerLevel(), 0.0, 256.0));
        group.finish();
        return value;
    }

    private static Blessing blessing(Section group) {
        Blessing defaults = Config.DEFAULTS.blessing();
        Blessing value = new Blessing(
                group.integer("durationSeconds", defaults.durationSeconds(), MAX_SECONDS),
                group.integer("cooldownSeconds", defaults.cooldownSeconds(), MAX_SECONDS));
        group.finish();
        return value;
    }

    private static Omnivamp omnivamp(Section group) {
        Omnivamp defaults = Config.DEFAULTS.omnivamp();
        // combatTimeoutSeconds uses the four-argument integer() to require at least 1. rampSeconds
        // may be fractional and is capped at 3600.
        Omnivamp value = new Omnivamp(
                group.number("baseRate", defaults.baseRate(), 0.0, 1.0),
                group.number("maxRate", defaults.maxRate(), 0.0, 1.0),
                group.number("rampSeconds", defaults.rampSeconds(), 0.0, 3_600.0),
                group.integer("combatTimeoutSeconds", defaults.combatTimeoutSeconds(), 1, MAX_SECONDS));
        group.finish();
        return value;
    }

    private static Freezing freezing(Section group) {
        Freezing defaults = Config.DEFAULTS.freezing();
        Freezing value = new Freezing(
                group.integer("slownessAmplifier", defaults.slownessAmplifier(), 255),
                group.integer("durationSeconds", defaults.durationSeconds(), MAX_SECONDS),
                group.integer("targetCooldownSeconds", defaults.targetCooldownSeconds(), MAX_SECONDS));
        group.finish();
        return value;
    }

    private static Shock shock(Section group) {
        Shock defaults = Config.DEFAULTS.shock();
        // stunSeconds has its own ceiling of 60, far below the MAX_SECONDS limit of the two
        // cooldowns.
        Shock value = new Shock(
                group.integer("stunSeconds", defaults.stunSeconds(), 60),
                group.integer("cooldownSeconds", defaults.cooldownSeconds(), MAX_SECONDS),
                group.integer("targetCooldownSeconds", defaults.targetCooldownSeconds(), MAX_SECONDS));
        group.finish();
        return value;
    }

    private static FastSweep fastSweep(Section group) {
        FastSweep defaults = Config.DEFAULTS.fastSweep();
        FastSweep value = new FastSweep(group.number("attackSpeedPerLevel", defaults.attackSpeedPerLevel(), 0.0, 10.0));
        group.finish();
        return value;
    }

    private static Earthquake earthquake(Section group) {
        Earthquake defaults = Config.DEFAULTS.earthquake();
        Earthquake value = new Earthquake(
                group.number("mobLaunchHeight", defaults.mobLaunchHeight(), 0.0, 64.0),
                group.number("playerLaunchHeight", defaults.playerLaunchHeight(), 0.0, 64.0),
                group.integer("cooldownSeconds", defaults.cooldownSeconds(), MAX_SECONDS));
        group.finish();
        return value;
    }

    private static BerserkRage berserkRage(Section group) {
        BerserkRage defaults = Config.DEFAULTS.berserkRage();
        // All three values are read and range-checked before the ordering test, so a type or range
        // error is reported ahead of an ordering error.
        double tier1 = group.number("speedIThreshold", defaults.speedIThreshold(), 0.0, 1.0);
        double tier2 = group.number("tier2Threshold", defaults.tier2Threshold(), 0.0, 1.0);
        double tier3 = group.number("tier3Threshold", defaults.tier3Threshold(), 0.0, 1.0);
        // Equal neighbours pass. An absent key takes its default, so a file that sets only
        // speedIThreshold to 0.3 fails, because 0.3 < 0.33, the default tier2Threshold.
        if (tier1 < tier2 || tier2 < tier3) {
            throw new ConfigException("berserkRage: thresholds must satisfy speedIThreshold >= tier2Threshold >= tier3Threshold");
        }
        BerserkRage value = new BerserkRage(tier1, tier2, tier3);
        group.finish();
        return value;
    }

    private static Experience experience(Section group) {
        Experience defaults = Config.DEFAULTS.experience();
        Experience value = new Experience(group.number("bonusPerLevel", defaults.bonusPerLevel(), 0.0, 10.0));
        group.finish();
        return value;
    }

    private static Trajectory trajectory(Section group) {
        Trajectory defaults = Config.DEFAULTS.trajectory();
        // maxSteps accepts 0 through 1024; the lower bound is the implicit 0 of the three-argument
        // integer().
        Trajectory value = new Trajectory(group.integer("maxSteps", defaults.maxSteps(), 1_024));
        group.finish();
        return value;
    }

    private static Duplicate duplicate(Section group) {
        Duplicate defaults = Config.DEFAULTS.duplicate();
        Duplicate value = new Duplicate(
                group.number("damageMultiplier", defaults.damageMultiplier(), 0.0, 1.0),
                group.number("verticalSpacing", defaults.verticalSpacing(), 0.0, 4.0));
        group.finish();
        return value;
    }

    private static Bind bind(Section group) {
        Bind defaults = Config.DEFAULTS.bind();
        Bind value = new Bind(
                group.number("damageMultiplier", defaults.damageMultiplier(), 0.0, 1.0),
                group.number("range", defaults.range(), 0.0, 32.0));
        group.finish();
        return value;
    }

    private static Aegis aegis(Section group) {
        Aegis defaults = Config.DEFAULTS.aegis();
        Aegis value = new Aegis(
                group.number("absorptionPerLevel", defaults.absorptionPerLevel(), 0.0, 1_024.0),
                group.integer("outOfCombatSeconds", defaults.outOfCombatSeconds(), 1, MAX_SECONDS));
        group.finish();
        return value;
    }

    private static Execute execute(Section group) {
        Execute defaults = Config.DEFAULTS.execute();
        Execute value = new Execute(group.number("healthThreshold", defaults.healthThreshold(), 0.0, 1.0));
        group.finish();
        return value;
    }

    private static Crit crit(Section group) {
        Crit defaults = Config.DEFAULTS.crit();
        // damageMultiplier is bounded below by 1.0 rather than 0.0, so 0.9 is rejected while
        // chancePerLevel may be 0.
        Crit value = new Crit(
                group.number("chancePerLevel", defaults.chancePerLevel(), 0.0, 1.0),
                group.number("damageMultiplier", defaults.damageMultiplier(), 1.0, 10.0));
        group.finish();
        return value;
    }

    private static GuardBreak guardBreak(Section group) {
        GuardBreak defaults = Config.DEFAULTS.guardBreak();
        GuardBreak value = new GuardBreak(group.integer("extraSecondsPerLevel", defaults.extraSecondsPerLevel(), 60));
        group.finish();
        return value;
    }

    private static Shatter shatter(Section group) {
        Shatter defaults = Config.DEFAULTS.shatter();
        Shatter value = new Shatter(group.number("extraPerLevel", defaults.extraPerLevel(), 0.0, 10.0));
        group.finish();
        return value;
    }

    private static Longshot longshot(Section group) {
        Longshot defaults = Config.DEFAULTS.longshot();
        Longshot value = new Longshot(
                group.number("bonusPerLevelPer10Blocks", defaults.bonusPerLevelPer10Blocks(), 0.0, 1.0),
                group.number("maxBonus", defaults.maxBonus(), 0.0, 10.0));
        group.finish();
        return value;
    }

    private static VeinMiner veinMiner(Section group) {
        VeinMiner defaults = Config.DEFAULTS.veinMiner();
        // Accepts 1 through 256; both 0 and 257 fail the range check.
        VeinMiner value = new VeinMiner(group.integer("maxBlocks", defaults.maxBlocks(), 1, 256));
        group.finish();
        return value;
    }

    private static Excavator excavator(Section group) {
        Excavator defaults = Config.DEFAULTS.excavator();
        // Only 1 and 2 pass: the range is inclusive at both ends, and a decimal such as 1.5 fails
        // the whole-number check.
        Excavator value = new Excavator(group.integer("radius", defaults.radius(), 1, 2));
        group.finish();
        return value;
    }

    /**
     * Records the key as used in the root section even when it is absent. An absent group yields a
     * Section with no JSON, whose reads all return defaults and whose finish() does nothing.
     */
    private static Section group(Section root, String key) {
        JsonElement element = root.raw(key);
        if (element == null) {
            return new Section(key, null);
        }
        // A group written as null or as a non-object fails here because the key is present; only a
        // missing key falls back to defaults.
        if (!element.isJsonObject()) {
            throw new ConfigException(key + " must be a JSON object");
        }
        return new Section(key, element.getAsJsonObject());
    }

    /**
     * Reached only from load() for a missing file. An IO failure is logged as a warning and
     * otherwise ignored, since the defaults are already published.
     */
    private static void write(Path path, Config config) {
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Pretty-printed with a trailing newline. Files.writeString with no options creates
            // the file, or truncates one that already exists.
            Files.writeString(path, gson.toJson(toJson(config)) + "\n", StandardCharsets.UTF_8);
        } catch (IOException e) {
            EnchantsExpanded.LOGGER.warn("Could not write default config to {}: {}", path, e.getMessage());
        }
    }

    /**
     * Builds groups in the same order and with the same keys that parse() reads. int fields are
     * added as integers, so they are written without a decimal point and pass the whole-number
     * check on reload. double fields such as 1.0 keep theirs.
     */
    private static JsonObject toJson(Config config) {
        JsonObject root = new JsonObject();

        JsonObject vigor = new JsonObject();
        vigor.addProperty("healthPerLevel", config.vigor().healthPerLevel());
        root.add("vigor", vigor);

        JsonObject reflection = new JsonObject();
        reflection.addProperty("chance", config.reflection().chance());
        JsonArray perLevel = new JsonArray();
        // Keeps list order, so the first entry of reflectPerLevel stays first when read back.
        config.reflection().reflectPerLevel().forEach(perLevel::add);
        reflection.add("reflectPerLevel", perLevel);
        reflection.addProperty("cooldownSeconds", config.reflection().cooldownSeconds());
        root.add("reflection", reflection);

        JsonObject resist = new JsonObject();
        resist.addProperty("chance", config.resist().chance());
        resist.addProperty("durationSeconds", config.resist().durationSeconds());
        resist.addProperty("amplifier", config.resist().amplifier());
        root.add("resist", resist);

        JsonObject locate = new JsonObject();
        locate.addProperty("chunkRadius", config.locate().chunkRadius());
        locate.addProperty("activeSeconds", config.locate().activeSeconds());
        locate.addProperty("cooldownSeconds", config.locate().cooldownSeconds());
        root.add("locate", locate);

        JsonObject petProtection = new JsonObject();
        petProtection.addProperty("healthPerLevel", config.petProtection().healthPerLevel());
        root.add("petProtection", petProtection);

        JsonObject blessing = new JsonObject();
        blessing.addProperty("durationSeconds", config.blessing().durationSeconds());
        blessing.addProperty("cooldownSeconds", config.blessing().cooldownSeconds());
        root.add("blessing", blessing);

        JsonObject omnivamp = new JsonObject();
        omnivamp.addProperty("baseRate", config.omnivamp().baseRate());
        omnivamp.addProperty("maxRate", config.omnivamp().maxRate());
        omnivamp.addProperty("rampSeconds", config.omnivamp().rampSeconds());
        omnivamp.addProperty("combatTimeoutSeconds", config.omnivamp().combatTimeoutSeconds());
        root.add("omnivamp", omnivamp);

        JsonObject freezing = new JsonObject();
        freezing.addProperty("slownessAmplifier", config.freezing().slownessAmplifier());
        freezing.addProperty("durationSeconds", config.freezing().durationSeconds());
        freezing.addProperty("targetCooldownSeconds", config.freezing().targetCooldownSeconds());
        root.add("freezing", freezing);

        JsonObject shock = new JsonObject();
        shock.addProperty("stunSeconds", config.shock().stunSeconds());
        shock.addProperty("cooldownSeconds", config.shock().cooldownSeconds());
        shock.addProperty("targetCooldownSeconds", config.shock().targetCooldownSeconds());
        root.add("shock", shock);

        JsonObject fastSweep = new JsonObject();
        fastSweep.addProperty("attackSpeedPerLevel", config.fastSweep().attackSpeedPerLevel());
        root.add("fastSweep", fastSweep);

        JsonObject earthquake = new JsonObject();
        earthquake.addProperty("mobLaunchHeight", config.earthquake().mobLaunchHeight());
        earthquake.addProperty("playerLaunchHeight", config.earthquake().playerLaunchHeight());
        earthquake.addProperty("cooldownSeconds", config.earthquake().cooldownSeconds());
        root.add("earthquake", earthquake);

        JsonObject berserkRage = new JsonObject();
        berserkRage.addProperty("speedIThreshold", config.berserkRage().speedIThreshold());
        berserkRage.addProperty("tier2Threshold", config.berserkRage().tier2Threshold());
        berserkRage.addProperty("tier3Threshold", config.berserkRage().tier3Threshold());
        root.add("berserkRage", berserkRage);

        JsonObject experience = new JsonObject();
        experience.addProperty("bonusPerLevel", config.experience().bonusPerLevel());
        root.add("experience", experience);

        JsonObject trajectory = new JsonObject();
        trajectory.addProperty("maxSteps", config.trajectory().maxSteps());
        root.add("trajectory", trajectory);

        JsonObject duplicate = new JsonObject();
        duplicate.addProperty("damageMultiplier", config.duplicate().damageMultiplier());
        duplicate.addProperty("verticalSpacing", config.duplicate().verticalSpacing());
        root.add("duplicate", duplicate);

        JsonObject bind = new JsonObject();
        bind.addProperty("damageMultiplier", config.bind().damageMultiplier());
        bind.addProperty("range", config.bind().range());
        root.add("bind", bind);

        JsonObject aegis = new JsonObject();
        aegis.addProperty("absorptionPerLevel", config.aegis().absorptionPerLevel());
        aegis.addProperty("outOfCombatSeconds", config.aegis().outOfCombatSeconds());
        root.add("aegis", aegis);

        JsonObject execute = new JsonObject();
        execute.addProperty("healthThreshold", config.execute().healthThreshold());
        root.add("execute", execute);

        JsonObject crit = new JsonObject();
        crit.addProperty("chancePerLevel", config.crit().chancePerLevel());
        crit.addProperty("damageMultiplier", config.crit().damageMultiplier());
        root.add("crit", crit);

        JsonObject guardBreak = new JsonObject();
        guardBreak.addProperty("extraSecondsPerLevel", config.guardBreak().extraSecondsPerLevel());
        root.add("guardBreak", guardBreak);

        JsonObject shatter = new JsonObject();
        shatter.addProperty("extraPerLevel", config.shatter().extraPerLevel());
        root.add("shatter", shatter);

        JsonObject longshot = new JsonObject();
        longshot.addProperty("bonusPerLevelPer10Blocks", config.longshot().bonusPerLevelPer10Blocks());
        longshot.addProperty("maxBonus", config.longshot().maxBonus());
        root.add("longshot", longshot);

        JsonObject veinMiner = new JsonObject();
        veinMiner.addProperty("maxBlocks", config.veinMiner().maxBlocks());
        root.add("veinMiner", veinMiner);

        JsonObject excavator = new JsonObject();
        excavator.addProperty("radius", config.excavator().radius());
        root.add("excavator", excavator);

        return root;
    }

    /**
     * Holds one record per group, in the same order as the group readers in parse() and the blocks
     * in toJson().
     */
    public record Config(
            Vigor vigor,
            Reflection reflection,
            Resist resist,
            Locate locate,
            PetProtection petProtection,
            Blessing blessing,
            Omnivamp omnivamp,
            Freezing freezing,
            Shock shock,
            FastSweep fastSweep,
            Earthquake earthquake,
            BerserkRage berserkRage,
            Experience experience,
            Trajectory trajectory,
            Duplicate duplicate,
            Bind bind,
            Aegis aegis,
            Execute execute,
            Crit crit,
            GuardBreak guardBreak,
            Shatter shatter,
            Longshot longshot,
            VeinMiner veinMiner,
            Excavator excavator) {
        /**
         * Each default must lie inside the range its reader allows and keep the berserkRage
         * ordering, because load() writes these values to disk and a later parse() checks them
         * like user input.
         */
        public static final Config DEFAULTS = new Config(
                new Vigor(1.0),
                new Reflection(0.15, List.of(0.20, 0.30, 0.40), 60),
                new Resist(0.17, 5, 0),
                new Locate(1, 10, 10),
                new PetProtection(2.0),
                new Blessing(20, 90),
                new Omnivamp(0.06, 0.12, 3.0, 5),
                new Freezing(2, 2, 10),
                new Shock(2, 15, 15),
                new FastSweep(0.05),
                new Earthquake(3.0, 1.5, 8),
                new BerserkRage(0.50, 0.33, 0.20),
                new Experience(0.375),
                new Trajectory(200),
                new Duplicate(0.5, 0.5),
                new Bind(0.6, 8.0),
                new Aegis(4.0, 15),
                new Execute(0.10),
                new Crit(0.10, 1.5),
                new GuardBreak(2),
                new Shatter(0.5),
                new Longshot(0.05, 0.5),
                new VeinMiner(32),
                new Excavator(1));
    }

    public record Vigor(double healthPerLevel) {
    }

    /**
     * A loaded reflectPerLevel always has exactly three entries, whether it comes from DEFAULTS or
     * from an unmodifiable copy made in numberList().
     */
    public record Reflection(double chance, List<Double> reflectPerLevel, int cooldownSeconds) {
    }

    public record Resist(double chance, int durationSeconds, int amplifier) {
    }

    public record Locate(int chunkRadius, int activeSeconds, int cooldownSeconds) {
    }

    public record PetProtection(double healthPerLevel) {
    }

    public record Blessing(int durationSeconds, int cooldownSeconds) {
    }

    public record Omnivamp(double baseRate, double maxRate, double rampSeconds, int combatTimeoutSeconds) {
    }

    public record Freezing(int slownessAmplifier, int durationSeconds, int targetCooldownSeconds) {
    }

    public record Shock(int stunSeconds, int cooldownSeconds, int targetCooldownSeconds) {
    }

    public record FastSweep(double attackSpeedPerLevel) {
    }

    public record Earthquake(double mobLaunchHeight, double playerLaunchHeight, int cooldownSeconds) {
    }

    /**
     * Loaded values keep speedIThreshold >= tier2Threshold >= tier3Threshold, each within 0.0 to
     * 1.0.
     */
    public record BerserkRage(double speedIThreshold, double tier2Threshold, double tier3Threshold) {
    }

    public record Experience(double bonusPerLevel) {
    }

    public record Trajectory(int maxSteps) {
    }

    public record Duplicate(double damageMultiplier, double verticalSpacing) {
    }

    public record Bind(double damageMultiplier, double range) {
    }

    public record Aegis(double absorptionPerLevel, int outOfCombatSeconds) {
    }

    public record Execute(double healthThreshold) {
    }

    public record Crit(double chancePerLevel, double damageMultiplier) {
    }

    public record GuardBreak(int extraSecondsPerLevel) {
    }

    public record Shatter(double extraPerLevel) {
    }

    public record Longshot(double bonusPerLevelPer10Blocks, double maxBonus) {
    }

    public record VeinMiner(int maxBlocks) {
    }

    public record Excavator(int radius) {
    }

    /**
     * Unchecked, so it passes through the record constructors in parse() and lands in load()'s
     * RuntimeException branch, whose log shows its message.
     */
    private static final class ConfigException extends RuntimeException {
        ConfigException(String message) {
            super(message);
        }
    }

    /**
     * Wraps one JSON object, or none for an absent group, and tracks which keys were requested so
     * finish() can warn about the rest. A new instance is created for each group on every parse.
     */
    private static final class Section {
        private final String name;
        private final JsonObject json;
        /**
         * Filled by raw(), including for keys that were missing, so finish() compares it against
         * the keys actually present.
         */
        private final Set<String> used = new HashSet<>();

        Section(String name, JsonObject json) {
            this.name = name;
            this.json = json;
        }

        JsonElement raw(String key) {
            // Marks the key before the lookup, so a key that fails validation still counts as
            // used. Gson stores a key written as null as JsonNull, not Java null, so such a key
            // reaches validation and is rejected there.
            used.add(key);
            return json == null ? null : json.get(key);
        }

        double number(String key, double def, double min, double max) {
            JsonElement element = raw(key);
            // Only an absent key yields the default; a present key is validated and is never
            // silently replaced.
            return element == null ? def : checkNumber(key, element, min, max);
        }

        int integer(String key, int def, int max) {
            return integer(key, def, 0, max);
        }

        /**
         * The int bounds widen to double for the range check. 3.0 passes and becomes 3, 2.5 fails
         * the floor test, and -1 fails the range check first. The cast cannot overflow because the
         * value already lies within an int maximum.
         */
        int integer(String key, int def, int min, int max) {
            JsonElement element = raw(key);
            if (element == null) {
                return def;
            }
            double value = checkNumber(key, element, min, max);
            if (value != Math.floor(value)) {
                throw fail(key, "must be a whole number, got " + value);
            }
            return (int) value;
        }

        List<Double> numberList(String key, List<Double> def, int expectedSize, double min, double max) {
            JsonElement element = raw(key);
            if (element == null) {
                return def;
            }
            // A non-array or an array of the wrong length fails before any element is examined.
            if (!element.isJsonArray() || element.getAsJsonArray().size() != expectedSize) {
                throw fail(key, "must be an array of " + expectedSize + " numbers");
            }
            List<Double> values = new ArrayList<>(expectedSize);
            for (JsonElement item : element.getAsJsonArray()) {
                // Elements are checked in order, and the first bad one throws with the list's key
                // in the message.
                values.add(checkNumber(key, item, min, max));
            }
            // Returns an unmodifiable copy, so code holding the loaded Config cannot change the
            // list.
            return List.copyOf(values);
        }

        /**
         * Only logs, so unknown keys never make the config fall back to defaults. It must run
         * after every read of the section, or valid keys are reported as unknown.
         */
        void finish() {
            if (json == null) {
                return;
            }
            for (String key : json.keySet()) {
                if (!used.contains(key)) {
                    EnchantsExpanded.LOGGER.warn("Unknown key '{}' in config group '{}' ignored", key, name);
                }
            }
        }

        private double checkNumber(String key, JsonElement element, double min, double max) {
            // Numeric strings such as "1.5" fail here, as do booleans, arrays, objects and JSON
            // null.
            if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
                throw fail(key, "must be a number");
            }
            double value = element.getAsDouble();
            // A literal too large for a double, such as 1e400, is read as Infinity and rejected
            // here.
            if (!Double.isFinite(value)) {
                throw fail(key, "must be a finite number");
            }
            // Both ends are inclusive, so a value exactly equal to min or max is accepted.
            if (value < min || value > max) {
                throw fail(key, "must be between " + min + " and " + max + ", got " + value);
            }
            return value;
        }

        /**
         * Prefixes the section name, giving messages such as 'reflection.chance must be between
         * 0.0 and 1.0, got 1.5'.
         */
        private ConfigException fail(String key, String message) {
            return new ConfigException(name + "." + key + " " + message);
        }
    }
}
