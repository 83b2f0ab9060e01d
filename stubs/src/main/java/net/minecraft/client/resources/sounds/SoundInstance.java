// Stand-in for Minecraft 1.20.4's SoundInstance: only what enchants_expanded's calls need (the type SoundManager.play takes).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    float getVolume();

    float getPitch();
}
