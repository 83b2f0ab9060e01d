// Stand-in for Minecraft 1.20.4's SimpleSoundInstance: only the members enchants_expanded calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float volume;
    private final float pitch;

    private SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A UI sound (not positioned). */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        // Keeps only the sound, volume and pitch; the game's forUI also sets the master sound
        // source and no attenuation.
        return new SimpleSoundInstance(sound, volume, pitch);
    }

    @Override
    public float getVolume() { return volume; }

    @Override
    public float getPitch() { return pitch; }

    @Override
    public String toString() { return "ui sound " + sound + " volume=" + volume + " pitch=" + pitch; }
}
