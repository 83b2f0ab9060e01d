// Stand-in for Minecraft 1.20.4's SoundSource: the game's categories (enchants_expanded plays on PLAYERS).
package net.minecraft.sounds;

public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE }
