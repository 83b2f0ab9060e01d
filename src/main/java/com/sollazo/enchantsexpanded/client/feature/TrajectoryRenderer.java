package com.sollazo.enchantsexpanded.client.feature;

import com.sollazo.enchantsexpanded.client.platform.ClientEvents;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;
import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.trajectory.TrajectorySpeed;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders the predicted flight path of a bow, trident or crossbow shot when the weapon has
 * the trajectory enchantment, as a fading line with a marker on the block it lands on.
 *
 * <ul>
 *   <li>Bows and tridents are previewed while being used, from the current use time.
 *       Crossbows are previewed while loading and while charged. Fireworks are not
 *       previewed.</li>
 *   <li>Launch speed is scaled by a per weapon/ammo ratio sent by the server (see
 *       {@code TrajectorySpeed}): bow = {@code power * 3.0} with
 *       {@code power = min(((t/20)² + 2·(t/20)) / 3, 1)}; trident = {@code 2.5};
 *       crossbow = {@code 3.15 × ratio}.</li>
 * </ul>
 */
public final class TrajectoryRenderer {
    private TrajectoryRenderer() {}

    public static void register() {
        ClientEvents.WORLD_RENDER_AFTER_TRANSLUCENT.register(TrajectoryRenderer::render);
        // The buffer is read here, but the map write is deferred into the returned task. A
        // repeated key overwrites its earlier ratio.
        ClientPlatform.network().registerReceiver(TrajectorySpeed.SPEED_PACKET, buf -> {
            String key = buf.readUtf(TrajectorySpeed.MAX_KEY_LENGTH);
            float ratio = buf.readFloat();
            return () -> SPEED_RATIOS.put(key, ratio);
        });
        // Ratios from one server never carry into the next connection, because any key not
        // received falls back to 1.0.
        ClientEvents.DISCONNECT.register(client -> client.execute(SPEED_RATIOS::clear));
    }

    /**
     * Subtracted from the vertical motion once per simulated tick, after drag has been applied.
     */
    private static final float GRAVITY = 0.05F;
    /** Per-tick drag while in air. */
    private static final float AIR_DRAG = 0.99F;
    /** Per-tick drag for arrows in water. */
    private static final float ARROW_WATER_DRAG = 0.6F;
    /** Per-tick drag for a thrown trident in water. */
    private static final float TRIDENT_WATER_DRAG = 0.99F;
    /** Launch speed of a crossbow arrow before the server ratio is applied. */
    private static final float CROSSBOW_ARROW_SPEED = 3.15F;
    /** Launch speed of a thrown trident. */
    private static final float TRIDENT_SPEED = 2.5F;
    /** The line is hidden within this many blocks of the release point and fades in over
     *  the next {@link #FADE_DISTANCE} blocks, so it is drawn fully from 7 blocks out. */
    private static final double HIDE_DISTANCE = 4.0;
    /**
     * With HIDE_DISTANCE 4 this gives full opacity from 4 + 3 = 7 blocks out.
     */
    private static final double FADE_DISTANCE = 3.0;
    /** Line colours: {@code NEAR_COLOR} at the start, shifting to {@code FAR_COLOR} along
     *  the path. */
    private static final int NEAR_COLOR = 0xFFFFFF;
    private static final int FAR_COLOR = 0x4FD8FF;

    /**
     * Speed is the distance moved per simulated tick. When addShooterMotion is set, the player's
     * own velocity is added to the launch motion.
     */
    private record Shot(float speed, float waterDrag, boolean addShooterMotion) {}

    /**
     * Written by simulate and read by render straight after, so simulate must run first within the
     * same frame. It stays null when no block is struck.
     */
    private static HitResult lastHit;
    private static final Map<String, Float> SPEED_RATIOS = new HashMap<>();

    private static void render(PoseStack poseStack, Camera camera, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null || mc.options.hideGui) return;

        Shot shot = currentShot(player, partialTick);
        if (shot == null) return;

        List<Vec3> points = simulate(mc.level, player, shot, partialTick);
        // Simulate always adds the start point, so a single point only occurs when maxSteps is
        // zero or less.
        if (points.size() < 2) return;

        Vec3 cam = camera.getPosition();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer buf = bufferSource.getBuffer(RenderType.lines());
        Matrix4f m = poseStack.last().pose();
        Matrix3f n = poseStack.last().normal();

        int count = points.size();
        Vec3 origin = points.get(0);
        for (int i = 1; i < count; i++) {
            Vec3 a = points.get(i - 1);
            Vec3 b = points.get(i);
            // Hide the near-field: drop segments that end within HIDE_DISTANCE, and move the
            // start of a crossing segment exactly onto that distance.
            double da = a.distanceTo(origin);
            double db = b.distanceTo(origin);
            if (db <= HIDE_DISTANCE) continue;
            if (da < HIDE_DISTANCE) {
                // Here da < HIDE_DISTANCE < db, so db - da is positive. For example, da = 3 and db
                // = 5 gives t = 0.5.
                a = a.lerp(b, (HIDE_DISTANCE - da) / (db - da));
            }
            // Runs from 1/(count-1) for the first segment to 1 for the last, which is drawn fully
            // in FAR_COLOR.
            float seg = (float) i / (count - 1);
            float band = (float) Mth.clamp((db - HIDE_DISTANCE) / FADE_DISTANCE, 0.0, 1.0);
            // Example: db = 5.5 and seg = 0.5 give band 0.5 and alpha 0.5 × (0.95 - 0.175) ≈ 0.39.
            float alpha = band * (0.95F - 0.35F * seg);
            segment(buf, m, n, a.subtract(cam), b.subtract(cam),
                    mixRgb(NEAR_COLOR, FAR_COLOR, seg), alpha);
        }

        // The instanceof test also rejects a null lastHit, which happens when the flight ran out
        // of steps or fell out of the world.
        if (lastHit instanceof BlockHitResult blockHit && lastHit.getType() == HitResult.Type.BLOCK) {
            impactMarker(buf, m, n, blockHit, cam);
        }
        // Flushes the line batch now so the path is drawn within this render event.
        bufferSource.endBatch(RenderType.lines());
    }

    // ---------------------------------------------------------------------------------------

    private static Shot currentShot(LocalPlayer player, float partialTick) {
        // Item currently being used (bow draw, trident throw, crossbow loading).
        Shot shot = player.isUsingItem() ? usedItemShot(player, player.getUseItem(), partialTick) : null;
        // An item in use wins over a charged crossbow held in either hand.
        if (shot != null) return shot;

        // A charged crossbow in either hand is previewed at full speed, unless it is
        // loaded with a firework.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof CrossbowItem && CrossbowItem.isCharged(stack)
                    && EnchantLevels.level(ModEnchantments.TRAJECTORY, stack) > 0) {
                if (CrossbowItem.containsChargedProjectile(stack, Items.FIREWORK_ROCKET)) {
                    return null;
                }
                // Crossbow ratios are keyed with AIR as the ammo, whatever arrow is loaded.
                return new Shot(CROSSBOW_ARROW_SPEED * speedRatio(stack.getItem(), Items.AIR),
                        ARROW_WATER_DRAG, false);
            }
        }
        return null;
    }

    /** The shot implied by using {@code using} with the trajectory enchantment. */
    private static Shot usedItemShot(LocalPlayer player, ItemStack using, float partialTick) {
        if (EnchantLevels.level(ModEnchantments.TRAJECTORY, using) <= 0) return null;
        // Ticks since use began plus the frame fraction. A remaining count above the use duration
        // yields a negative charge.
        float charge = using.getUseDuration() - player.getUseItemRemainingTicks() + partialTick;

        if (using.getItem() instanceof BowItem) {
            float power = bowPower(charge);
            // The 0.1 cut-off corresponds to about 2.8 ticks of draw.
            if (power < 0.1F) return null; // too little pull to bother previewing
            Item ammo = player.getProjectile(using).getItem();
            return new Shot(power * 3.0F * speedRatio(using.getItem(), ammo), ARROW_WATER_DRAG, true);
        }
        if (using.getItem() instanceof TridentItem) {
            // Tridents below 10 ticks of charge are not previewed.
            if (charge < 10.0F) return null;
            // No preview for Riptide tridents.
            if (EnchantmentHelper.getRiptide(using) > 0) return null;
            return new Shot(TRIDENT_SPEED, TRIDENT_WATER_DRAG, true);
        }
        if (using.getItem() instanceof CrossbowItem) {
            if (player.getProjectile(using).is(Items.FIREWORK_ROCKET)) return null;
            return new Shot(CROSSBOW_ARROW_SPEED * speedRatio(using.getItem(), Items.AIR),
                    ARROW_WATER_DRAG, false);
        }
        return null;
    }

    private static float speedRatio(Item weapon, Item ammo) {
        return SPEED_RATIOS.getOrDefault(TrajectorySpeed.key(weapon, ammo), 1.0F);
    }

    /** Bow pull curve. */
    private static float bowPower(float ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    /** Integrate the flight path; {@link #lastHit} is set when a block is struck. */
    private static List<Vec3> simulate(Level level, LocalPlayer player, Shot shot, float partialTick) {
        List<Vec3> points = new ArrayList<>();
        lastHit = null;

        Vec3 eye = player.getEyePosition(partialTick);
        Vec3 pos = new Vec3(eye.x, eye.y - 0.1, eye.z); // release point just under the eye
        Vec3 motion = Vec3.directionFromRotation(player.getViewXRot(partialTick),
                player.getViewYRot(partialTick)).scale(shot.speed());
        if (shot.addShooterMotion()) {
            // Inherit the shooter's motion: horizontal always, vertical only while airborne.
            Vec3 v = player.getDeltaMovement();
            // Example: a player walking with (0.1, -0.08, 0) on the ground adds only (0.1, 0, 0).
            motion = motion.add(v.x, player.onGround() ? 0.0 : v.y, v.z);
        }

        // Caps both the ticks simulated and the number of points in the path.
        int maxSteps = ModConfig.get().trajectory().maxSteps();
        points.add(pos);
        for (int step = 0; step < maxSteps; step++) {
            Vec3 nextPos = pos.add(motion);
            // The ray tests block collision shapes only. Fluid.NONE lets it pass through water
            // surfaces.
            BlockHitResult hit = level.clip(new ClipContext(pos, nextPos, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, player));
            if (hit.getType() != HitResult.Type.MISS) {
                // The path ends on the struck surface rather than at nextPos.
                points.add(hit.getLocation());
                lastHit = hit;
                break;
            }
            // Drag depends on the medium at the start of the step; gravity is applied after drag.
            boolean inWater = level.getFluidState(BlockPos.containing(pos))
                    .is(FluidTags.WATER);
            pos = nextPos;
            points.add(pos);
            // Example: an arrow in water moving (0, 0, 3) becomes (0, -0.05, 1.8) after one tick.
            motion = motion.scale(inWater ? shot.waterDrag() : AIR_DRAG).subtract(0.0, GRAVITY, 0.0);
            // Stops a shot that never lands once it is 16 blocks below the build limit, leaving
            // lastHit null.
            if (pos.y < level.getMinBuildHeight() - 16) break;
        }
        return points;
    }

    /** A small square marker on the struck face, centred on the hit point. */
    private static void impactMarker(VertexConsumer buf, Matrix4f m, Matrix3f n, BlockHitResult hit, Vec3 cam) {
        Vec3 c = hit.getLocation().subtract(cam);
        Vec3 face = Vec3.atLowerCornerOf(hit.getDirection().getNormal());
        // Two in-plane axes spanning the face.
        Vec3 u = Math.abs(face.y) > 0.5 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 v = face.cross(u);
        // Half the side length, giving a 0.36-block square.
        double r = 0.18;
        c = c.add(face.scale(0.01)); // nudge off the surface to avoid z-fighting
        Vec3 a = c.add(u.scale(r)).add(v.scale(r));
        Vec3 b = c.add(u.scale(r)).subtract(v.scale(r));
        Vec3 d = c.subtract(u.scale(r)).subtract(v.scale(r));
        Vec3 e = c.subtract(u.scale(r)).add(v.scale(r));
        segment(buf, m, n, a, b, FAR_COLOR, 0.9F);
        segment(buf, m, n, b, d, FAR_COLOR, 0.9F);
        segment(buf, m, n, d, e, FAR_COLOR, 0.9F);
        segment(buf, m, n, e, a, FAR_COLOR, 0.9F);
    }

    private static void segment(VertexConsumer buf, Matrix4f m, Matrix3f n, Vec3 a, Vec3 b,
                                int rgb, float alpha) {
        Vec3 dir = b.subtract(a);
        float len = (float) dir.length();
        // A zero-length segment is skipped, since normalising its direction would divide by zero.
        if (len < 1.0E-4F) return;
        float nx = (float) dir.x / len;
        float ny = (float) dir.y / len;
        float nz = (float) dir.z / len;
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b2 = rgb & 0xFF;
        // Out-of-range alpha still yields a valid 0–255 byte.
        int a2 = Math.round(Mth.clamp(alpha, 0.0F, 1.0F) * 255.0F);
        buf.vertex(m, (float) a.x, (float) a.y, (float) a.z)
                .color(r, g, b2, a2).normal(n, nx, ny, nz).endVertex();
        buf.vertex(m, (float) b.x, (float) b.y, (float) b.z)
                .color(r, g, b2, a2).normal(n, nx, ny, nz).endVertex();
    }

    /**
     * At t = 0 this returns fromRgb, at t = 1 it returns toRgb. Example: 0xFFFFFF and 0x4FD8FF at
     * t = 0.5 give 0xA7ECFF.
     */
    private static int mixRgb(int fromRgb, int toRgb, float t) {
        int r = Math.round(Mth.lerp(t, (fromRgb >> 16) & 0xFF, (toRgb >> 16) & 0xFF));
        int g = Math.round(Mth.lerp(t, (fromRgb >> 8) & 0xFF, (toRgb >> 8) & 0xFF));
        int b = Math.round(Mth.lerp(t, fromRgb & 0xFF, toRgb & 0xFF));
        return (r << 16) | (g << 8) | b;
    }
}
