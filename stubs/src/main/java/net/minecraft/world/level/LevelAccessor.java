// Stand-in for Minecraft 1.20.4's LevelAccessor: only what enchants_expanded needs (the type Forge's block events hand over).
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
