// Stand-in for Minecraft 1.20.4's LevelReader: only what enchants_expanded needs (the type Forge's getExpDrop takes).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
