// Stand-in for Minecraft 1.20.4's Blocks: only the few blocks enchants_expanded's features act on.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F).requiresCorrectToolForDrops()),
            BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)), BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().strength(100.0F)));
    public static final Block COAL_ORE = register("coal_ore", new DropExperienceBlock(UniformInt.of(0, 2),
            Properties.of().strength(3.0F).requiresCorrectToolForDrops()), BlockTags.COAL_ORES, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3.0F).requiresCorrectToolForDrops()),
            BlockTags.IRON_ORES, BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.NEEDS_STONE_TOOL);
    public static final Block DIAMOND_ORE = register("diamond_ore", new DropExperienceBlock(UniformInt.of(3, 7),
            Properties.of().strength(3.0F).requiresCorrectToolForDrops()), BlockTags.DIAMOND_ORES, BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.NEEDS_IRON_TOOL);
    public static final Block REDSTONE_ORE = register("redstone_ore", new RedStoneOreBlock(Properties.of().strength(3.0F).requiresCorrectToolForDrops()),
            BlockTags.REDSTONE_ORES, BlockTags.MINEABLE_WITH_PICKAXE, BlockTags.NEEDS_IRON_TOOL);
    public static final Block SPAWNER = register("spawner", new SpawnerBlock(Properties.of().strength(5.0F).requiresCorrectToolForDrops()),
            BlockTags.MINEABLE_WITH_PICKAXE);
    /** Arrows and rays pass through it (its collision only holds walkers up). */
    public static final Block POWDER_SNOW = register("powder_snow", new PowderSnowBlock(Properties.of().strength(0.25F).noCollission()));

    @SafeVarargs
    private static Block register(String id, Block block, TagKey<Block>... tags) {
        // Tags are attached here once, when the class loads, and never change; in the game, block
        // tags come from data-pack tag files and are refilled on reload.
        block.tags.addAll(List.of(tags));
        Registry.register(BuiltInRegistries.BLOCK, new ResourceLocation("minecraft", id), block);
        return block;
    }
}
