/*
 * Breaks extra blocks when a player mines with a Vein Miner or Excavator tool. The pre-break
 * handler records which face of the block the player is looking at, but only for Excavator tools.
 * The post-break handler uses that face only if it belongs to the same block, then gathers either
 * a vein of matching ore or a plane of blocks around the origin. It breaks each target through the
 * server game mode with the breaking flag set, so break events fired by those nested breaks return
 * early. facePos and face are cleared on every post-break call, so a recorded face never carries
 * over to a later block.
 */
package com.sollazo.enchantsexpanded.feature.areamining;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 范围/连锁挖掘：Excavator 挖掉破坏面上不比中心更硬的方块；Vein Miner 沿同种矿物连锁。
 *
 * 连挖走 gameMode.destroyBlock（完整服务端破坏流程 + 耐久结算）。
 *
 * 安全：breaking 标志防止递归触发；每破一格重查主手，工具再打一下就碎时立即停。
 */
public final class AreaMiningFeature {

    private AreaMiningFeature() {}

    /**
     * A block in any of these vanilla tags chains to every block in the same tag, so stone and
     * deepslate variants of an ore mine together.
     */
    private static final List<TagKey<Block>> ORE_TAGS = List.of(
            BlockTags.COAL_ORES, BlockTags.IRON_ORES, BlockTags.COPPER_ORES,
            BlockTags.GOLD_ORES, BlockTags.REDSTONE_ORES, BlockTags.LAPIS_ORES,
            BlockTags.EMERALD_ORES, BlockTags.DIAMOND_ORES);
    /**
     * Blocks in this mod tag chain only to the identical block.
     */
    private static final TagKey<Block> ORES =
            TagKey.create(Registries.BLOCK, new ResourceLocation("enchants_expanded", "ores"));

    /**
     * Stays true while the extra blocks are being destroyed, so both handlers ignore the breaks
     * those calls cause.
     */
    private static boolean breaking;
    private static BlockPos facePos;
    private static Direction face;

    public static void register() {
        // PRE 时记下视线所指的面（取不到就退而用最近轴向），POST 时再用它决定挖掘平面。
        PlayerEvents.BREAK_BLOCK_PRE.register((level, player, pos, state, be) -> {
            if (!breaking && !level.isClientSide()
                    && EnchantLevels.level(ModEnchantments.EXCAVATOR, player.getMainHandItem()) > 0) {
                facePos = pos;
                face = lookedAtFace(level, player, pos);
            }
            // Always returns true, so recording the face never cancels the break.
            return true;
        });
        PlayerEvents.BREAK_BLOCK_POST.register(AreaMiningFeature::afterBreak);
    }

    private static void afterBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity be) {
        // The recorded face only applies if this post-break call is for the block recorded before
        // the break. Otherwise Excavator falls back to the view direction.
        Direction lookedFace = pos.equals(facePos) ? face : null;
        facePos = null;
        face = null;
        if (breaking || level.isClientSide() || !(player instanceof ServerPlayer)) return;
        ItemStack tool = player.getMainHandItem();

        List<BlockPos> targets;
        // When a tool has both enchantments, Vein Miner wins.
        if (EnchantLevels.level(ModEnchantments.VEIN_MINER, tool) > 0) {
            targets = vein(level, player, pos, state);
        } else if (EnchantLevels.level(ModEnchantments.EXCAVATOR, tool) > 0) {
            Direction side = lookedFace != null ? lookedFace : nearestFace(player);
            targets = area(level, player, tool, pos, state, side);
        } else {
            return;
        }

        breaking = true;
        try {
            for (BlockPos target : targets) {
                // This is checked before every block, because each destroyBlock call spends
                // durability and can change what is in the main hand.
                if (tool.isEmpty() || player.getMainHandItem() != tool || wouldBreak(tool)) break;
                // Positions that have already turned to air since they were collected are skipped.
                if (level.getBlockState(target).isAir()) continue;
                ((ServerPlayer) player).gameMode.destroyBlock(target);
            }
        } finally {
            breaking = false;
        }
    }

    private static boolean wouldBreak(ItemStack tool) {
        // Example: with a maximum damage of 250, mining stops once the damage value reaches 248,
        // which leaves 2 uses.
        return tool.isDamageableItem() && tool.getDamageValue() >= tool.getMaxDamage() - 2;
    }

    private static List<BlockPos> vein(Level level, Player player, BlockPos origin, BlockState origS) {
        Predicate<BlockState> family = sameOre(origS);
        List<BlockPos> out = new ArrayList<>();
        // A block that is not an ore yields no extra targets.
        if (family == null) return out;
        int max = ModConfig.get().veinMiner().maxBlocks();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        seen.add(origin);
        queue.add(origin);
        // A breadth-first search over all 26 neighbours. max caps the extra blocks; the origin is
        // marked seen but is never added, so it does not count toward the cap.
        while (!queue.isEmpty() && out.size() < max) {
            BlockPos cur = queue.poll();
            for (BlockPos nb : BlockPos.betweenClosed(cur.offset(-1, -1, -1), cur.offset(1, 1, 1))) {
                if (out.size() >= max) break;
                // betweenClosed hands back a reused mutable position, so it must be copied before
                // it goes into the set or lists.
                BlockPos p = nb.immutable();
                if (!seen.add(p)) continue;
                BlockState s = level.getBlockState(p);
                // Ore the player can't harvest is neither mined nor searched through, so the vein
                // stops at it.
                if (family.test(s) && player.hasCorrectToolForDrops(s)) {
                    out.add(p);
                    queue.add(p);
                }
            }
        }
        return out;
    }

    private static Predicate<BlockState> sameOre(BlockState origS) {
        for (TagKey<Block> tag : ORE_TAGS) {
            // Tags are tried in list order, and the first one that matches decides the family.
            if (origS.is(tag)) return s -> s.is(tag);
        }
        if (origS.is(ORES)) {
            Block b = origS.getBlock();
            return s -> s.is(b);
        }
        return null;
    }

    private static List<BlockPos> area(Level level, Player player, ItemStack tool,
            BlockPos origin, BlockState origS, Direction face) {
        // Example: a radius of 1 scans a 3×3 plane, which is up to 8 blocks around the centre.
        int r = ModConfig.get().excavator().radius();
        float originHardness = origS.getDestroySpeed(level, origin);
        // The plane runs perpendicular to the face's axis. For example, a top or bottom face (axis
        // Y) varies x and z at the origin's height.
        Direction.Axis axis = face.getAxis();
        List<BlockPos> out = new ArrayList<>();
        for (int a = -r; a <= r; a++) {
            for (int b = -r; b <= r; b++) {
                if (a == 0 && b == 0) continue;
                BlockPos p = switch (axis) {
                    case X -> origin.offset(0, a, b);
                    case Y -> origin.offset(a, 0, b);
                    case Z -> origin.offset(a, b, 0);
                };
                BlockState s = level.getBlockState(p);
                float h = s.getDestroySpeed(level, p);
                // 只挖不比中心更硬的方块；硬度为负（不可破坏）的不碰。
                if (!s.isAir() && h >= 0 && h <= originHardness
                        && tool.getDestroySpeed(s) > 1 && player.hasCorrectToolForDrops(s)) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** 视线朝的方块面（准星命中）；对不上就退而用最近轴向。 */
    private static Direction lookedAtFace(Level level, Player player, BlockPos pos) {
        Vec3 eye = player.getEyePosition();
        // The ray extends 8 blocks from the eyes along the look vector.
        Vec3 end = eye.add(player.getViewVector(1).scale(8.0));
        BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player));
        // The hit only counts if it landed on the very block being broken.
        if (hit.getType() == HitResult.Type.BLOCK && hit.getBlockPos().equals(pos)) {
            return hit.getDirection();
        }
        return nearestFace(player);
    }

    /** 视线方向→最近的方向。 */
    private static Direction nearestFace(Player player) {
        Vec3 look = player.getViewVector(1);
        // Picks the direction whose unit vector lies closest to the look vector. Looking mostly
        // downward gives DOWN, whose axis is Y.
        return Direction.getNearest(look.x, look.y, look.z);
    }
}
