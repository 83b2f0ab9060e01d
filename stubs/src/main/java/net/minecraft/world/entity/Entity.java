// Stand-in for Minecraft 1.20.4's Entity: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PowderSnowBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Position, motion, rotation, size, tags, fire/freeze ticks, riding, plain physics. */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    private final float width;
    private final float height;
    protected float eyeHeight;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    public int invulnerableTime;
    public boolean hurtMarked;
    public float fallDistance;
    private boolean onGround, removed, noGravity, shiftKeyDown, sprinting;
    private int remainingFireTicks, ticksFrozen;
    private final Set<String> tags = new HashSet<>();
    @Nullable private Entity vehicle;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = height * 0.85F;
    }

    public Level level() { return level; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public RandomSource getRandom() { return random; }

    @Nullable public MinecraftServer getServer() { return level.getServer(); }

    public DamageSources damageSources() { return level.damageSources(); }

    // ---- position, motion, rotation

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    /** The height {@code scale} of the way up the box. */
    public double getY(double scale) { return position.y + height * scale; }

    public double getZ() { return position.z; }

    public double getEyeY() { return position.y + eyeHeight; }

    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick + eyeHeight, zo + (getZ() - zo) * partialTick);
    }

    public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    public final void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getViewXRot(float partialTick) { return partialTick == 1.0F ? xRot : Mth.lerp(partialTick, xRotO, xRot); }

    public float getViewYRot(float partialTick) { return partialTick == 1.0F ? yRot : Mth.lerp(partialTick, yRotO, yRot); }

    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick)); }

    public float getBbWidth() { return width; }

    public float getBbHeight() { return height; }

    public AABB getBoundingBox() {
        double w = width / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + height, getZ() + w);
    }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public void resetFallDistance() { fallDistance = 0.0F; }

    // ---- ticking

    public void tick() { baseTick(); }

    /** Old position/rotation, fire and hurt-cooldown timers (the level advances tickCount before tick()). */
    public void baseTick() {
        xo = getX(); yo = getY(); zo = getZ();
        xRotO = xRot; yRotO = yRot;
        // Fire only counts down here; Minecraft's baseTick also burns the entity for damage every
        // 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    /** One step of plain physics: move by the motion, land on the first solid block below (powder snow holds up
     *  whom it lets walk on it), then gravity and drag. */
    protected void applyMotion() {
        // Minecraft has no such step; its move collides the whole box with block shapes, while
        // this scans only the column under the new x and z, ignoring walls and ceilings.
        Vec3 v = deltaMovement;
        double nx = getX() + v.x, ny = getY() + v.y, nz = getZ() + v.z;
        boolean landed = false;
        if (v.y <= 0.0) {
            for (int by = (int) Math.floor(getY() - 1.0E-3); by >= (int) Math.floor(ny - 1.0E-3); by--) {
                BlockState below = level.getBlockState(BlockPos.containing(nx, by, nz));
                if (below.blocksMotion() || below.getBlock() instanceof PowderSnowBlock && PowderSnowBlock.canEntityWalkOnPowderSnow(this)) {
                    landed = true;
                    ny = by + 1;
                    break;
                }
            }
        }
        if (landed) {
            if (!onGround && fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0.0F;
            v = new Vec3(v.x, 0.0, v.z);
        } else if (v.y < 0.0) {
            fallDistance -= (float) v.y;
        }
        onGround = landed;
        setPos(nx, ny, nz);
        double friction = landed ? 0.546 : 0.91;
        setDeltaMovement(v.x * friction, noGravity ? v.y * 0.98 : (v.y - 0.08) * 0.98, v.z * friction);
    }

    /** Plain entities take no fall damage. */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }

    // ---- state

    public Set<String> getTags() { return tags; }

    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public boolean isAlive() { return !removed; }

    /** Only living entities here can be aimed at and hit; arrows, items and orbs can't. */
    public boolean isPickable() { return false; }

    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }

    /** A plain entity only notes the hit and takes no damage; living entities override. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isInvulnerableTo(source)) hurtMarked = true;
        return false;
    }

    /**
     * Only removal makes an entity invulnerable in this stub; Minecraft also counts the
     * invulnerable flag, fire immunity against fire damage and types immune to fall damage.
     */
    public boolean isInvulnerableTo(DamageSource source) { return removed; }

    public boolean isSpectator() { return false; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public boolean isSprinting() { return sprinting; }

    /**
     * Checks only the fluid in the block at the feet; Minecraft reads a flag that each tick
     * refreshes from fluid touching the whole box.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(FluidTags.WATER); }

    public boolean isInLava() { return level.getFluidState(blockPosition()).is(FluidTags.LAVA); }

    public boolean isOnFire() { return remainingFireTicks > 0; }

    /**
     * Minecraft shortens the burn for living entities by their Fire Protection level; this stub
     * always uses the full seconds times 20.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    /**
     * Minecraft refuses freezing to types in the freeze_immune_entity_types tag; here every plain
     * entity can freeze.
     */
    public boolean canFreeze() { return true; }

    public int getTicksFrozen() { return ticksFrozen; }

    public void setTicksFrozen(int ticksFrozen) { this.ticksFrozen = ticksFrozen; }

    public int getTicksRequiredToFreeze() { return 140; }

    /** Nothing to do when right-clicked, unless a kind of entity says otherwise. */
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean isCurrentlyGlowing() { return this instanceof LivingEntity living && living.hasEffect(MobEffects.GLOWING); }

    /** No scoreboard teams exist here, so every entity has the no-team colour. */
    public int getTeamColor() { return 0xFFFFFF; }

    // ---- riding

    @Nullable public Entity getVehicle() { return vehicle; }

    public boolean isPassenger() { return vehicle != null; }

    public void stopRiding() { vehicle = null; }

    // ---- drops and touching

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    /** Called while a player's box touches this entity. */
    public void playerTouch(Player player) {
    }

    // ---- saving

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft stores the UUID as an int array and also saves position, motion, rotation,
        // fire, tags and more; this stub writes only a string UUID and the subclass data, which
        // load reads back.
        tag.putString("UUID", uuid.toString());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.contains("UUID")) uuid = UUID.fromString(tag.getString("UUID"));
        readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "] at " + position;
    }
}
