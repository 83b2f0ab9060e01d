// Stand-in for Minecraft 1.20.4's GameType: the game modes (the stand-in players on enchants_expanded's path check them).
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
