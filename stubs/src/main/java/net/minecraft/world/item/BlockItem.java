// Stand-in for Minecraft 1.20.4's BlockItem: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a block; makes Item.byBlock(block) find it. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }
}
