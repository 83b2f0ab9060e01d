// Stand-in for Minecraft 1.20.4's MobEffectInstance: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.effect;

import java.util.Objects;

/** An active effect: duration in ticks (-1 = infinite), amplifier and display flags. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect getEffect() { return effect; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    public boolean isAmbient() { return ambient; }

    public boolean isVisible() { return visible; }

    /** Merges a new application: a stronger amplifier wins, an equal one keeps the longer duration. */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        // Unlike Minecraft, no hidden effect is kept: a stronger but shorter application
        // overwrites the old one, and a weaker but longer one is dropped rather than saved to
        // resume later.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && duration != -1 && (other.duration == -1 || other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient && (!other.ambient || changed)) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible || other.showIcon != showIcon) {
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        // Only counts down, with no per-tick effect work and no fallback to a hidden effect,
        // unlike Minecraft's tick.
        if (duration > 0) duration--;
        return duration != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance that && effect == that.effect && duration == that.duration
                && amplifier == that.amplifier && ambient == that.ambient;
    }

    @Override public int hashCode() { return Objects.hash(effect, duration, amplifier, ambient); }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
