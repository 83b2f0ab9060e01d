// Stand-in for Minecraft 1.20.4's LivingEntity: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity;

import net.neoforged.neoforge.common.NeoForge;
import net.minecraftforge.common.MinecraftForge;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Health, absorption, attributes, effects, equipment per slot, item use, shield blocking and death.
 * hurt: shield, hurt cooldown, actuallyHurt (armor, resistance, absorption, then health), knockback, death.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    protected float lastHurt;
    protected boolean dead;
    public int deathTime;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    @Nullable private DamageSource lastDamageSource;
    private long lastDamageStamp;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    protected boolean jumping;
    private boolean fallFlying;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
        Map<Attribute, Double> bases = new HashMap<>();
        addAttributes(bases);
        this.attributes = new AttributeMap(bases);
        this.health = getMaxHealth();
    }

    /** The attributes this kind of entity has, with their base values; subclasses add theirs. */
    protected void addAttributes(Map<Attribute, Double> bases) {
        bases.put(Attributes.MAX_HEALTH, 20.0);
        bases.put(Attributes.MAX_ABSORPTION, 0.0);
        bases.put(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        bases.put(Attributes.MOVEMENT_SPEED, 0.7);
        bases.put(Attributes.ARMOR, 0.0);
    }

    // ---- attributes, health, absorption

    @Nullable public AttributeInstance getAttribute(Attribute attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    public float getAbsorptionAmount() { return absorptionAmount; }

    public void setAbsorptionAmount(float amount) { this.absorptionAmount = Math.max(0.0F, Math.min(amount, getMaxAbsorption())); }

    public float getMaxAbsorption() { return (float) getAttributeValue(Attributes.MAX_ABSORPTION); }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    public MobType getMobType() { return MobType.UNDEFINED; }

    public int getExperienceReward() { return 0; }

    // ---- effects

    public boolean hasEffect(MobEffect effect) { return activeEffects.containsKey(effect); }

    @Nullable public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    /** Adds a new effect, or merges it into the running one of the same kind. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().addAttributeModifiers(attributes, effect.getAmplifier());
            effect.getEffect().onEffectStarted(this, effect.getAmplifier());
            return true;
        }
        int amplifier = old.getAmplifier();
        if (!old.update(effect)) return false;
        if (old.getAmplifier() != amplifier) old.getEffect().addAttributeModifiers(attributes, old.getAmplifier());
        return true;
    }

    public boolean removeEffect(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.removeAttributeModifiers(attributes);
        return true;
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance effect = it.next();
            if (!effect.tick()) {
                it.remove();
                effect.getEffect().removeAttributeModifiers(attributes);
            }
        }
        if (absorptionAmount > getMaxAbsorption()) setAbsorptionAmount(absorptionAmount);
    }

    // ---- equipment and item use

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    /** Spectators and wearers of any leather armour piece don't freeze. */
    @Override
    public boolean canFreeze() {
        if (isSpectator()) return false;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            // Minecraft checks worn items against the freeze_immune_wearables item tag, not the
            // armour material.
            if (getItemBySlot(slot).getItem() instanceof ArmorItem armor && armor.getMaterial() == ArmorMaterials.LEATHER) return false;
        }
        return super.canFreeze();
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Server side: swaps the item attribute modifiers of every slot whose stack changed since last tick. */
    private void detectEquipmentUpdates() {
        if (level().isClientSide()) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.matches(old, now)) continue;
            ServerEntityEvents.EQUIPMENT_CHANGE.invoker().onChange(this, slot, old, now);
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent(this, slot, old, now));
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent(this, slot, old, now));
            attributes.removeAttributeModifiers(old.getAttributeModifiers(slot));
            attributes.addTransientAttributeModifiers(now.getAttributeModifiers(slot));
            lastEquipment.put(slot, now.copy());
        }
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration();
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration() - useItemRemaining : 0; }

    /** Lets go of the used item (a bow fires here). */
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /**
     * Minecraft tests for an item whose use animation is blocking rather than for ShieldItem.
     */
    public boolean isBlocking() { return useItem.getItem() instanceof ShieldItem && getTicksUsingItem() >= 5; }

    public boolean isFallFlying() { return fallFlying; }

    // ---- movement

    public void setJumping(boolean jumping) { this.jumping = jumping; }

    protected float getJumpPower() { return 0.42F; }

    public float getJumpBoostPower() {
        MobEffectInstance jump = getEffect(MobEffects.JUMP);
        return jump == null ? 0.0F : 0.1F * (jump.getAmplifier() + 1);
    }

    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        // Minecraft also scales the jump by the block's jump factor and adds a forward push while
        // sprinting; only the upward speed is set here.
        setDeltaMovement(v.x, getJumpPower() + getJumpBoostPower(), v.z);
    }

    /** Pushes away from (x, z) relative to this entity, less by knockback resistance. */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        // A hit from straight above gives no push here; Minecraft's hurt instead picks a small
        // random direction.
        if (strength <= 0.0 || x * x + z * z < 1.0E-5) return;
        Vec3 v = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        MobEffectInstance jump = getEffect(MobEffects.JUMP);
        int damage = (int) Math.ceil((fallDistance - 3.0F - (jump == null ? 0 : jump.getAmplifier() + 1)) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
        detectEquipmentUpdates();
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        if (useItemRemaining > 0) useItemRemaining--;
        // Only thawing happens here; Minecraft also adds frost inside powder snow and deals freeze
        // damage once fully frozen.
        if (!level().isClientSide() && getTicksFrozen() > 0) setTicksFrozen(Math.max(0, getTicksFrozen() - 2));
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        if (jumping && onGround()) jumpFromGround();
        applyMotion();
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide() && !isRemoved()) discard();
    }

    // ---- damage

    @Nullable
    public DamageSource getLastDamageSource() {
        return level().getGameTime() - lastDamageStamp > 40L ? null : lastDamageSource;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        // Each loader's damage hook; any refusal cancels the hit.
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)
                | MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingAttackEvent(this, source, amount))
                | NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingAttackEvent(this, source, amount)).isCanceled()) {
            return false;
        }
        boolean blocked = false;
        if (amount > 0.0F && isDamageSourceBlocked(source)) {
            hurtCurrentlyUsedShield(amount);
            amount = 0.0F;
            if (!(source.getDirectEntity() instanceof Projectile) && source.getDirectEntity() instanceof LivingEntity attacker) {
                blockUsingShield(attacker);
            }
            blocked = true;
        }
        // Minecraft lets damage types tagged bypasses_cooldown skip this branch; no such tag is
        // checked here.
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtMarked = true; // the game's markHurt: the new motion goes to the client
            Entity attacker = source.getEntity();
            if (attacker != null) knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ());
        }
        if (source.getEntity() instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        lastDamageSource = source;
        lastDamageStamp = level().getGameTime();
        if (isDeadOrDying()) die(source);
        return !blocked || amount > 0.0F;
    }

    /** Blocked by a raised shield when the hit comes from in front and isn't a piercing arrow. */
    public boolean isDamageSourceBlocked(DamageSource source) {
        // Minecraft also lets the bypasses_shield tag through and measures facing by head yaw at
        // level pitch; this uses the view vector with its pitch, so a look straight up or down
        // blocks nothing.
        if (!isBlocking() || source.getDirectEntity() instanceof AbstractArrow arrow && arrow.getPierceLevel() > 0) return false;
        Vec3 from = source.getSourcePosition();
        if (from == null) return false;
        Vec3 view = getViewVector(1.0F);
        Vec3 toSelf = new Vec3(getX() - from.x, 0.0, getZ() - from.z).normalize();
        return toSelf.x * view.x + toSelf.z * view.z < 0.0;
    }

    protected void hurtCurrentlyUsedShield(float amount) {
    }

    /** The attacker bounces off the shield. */
    protected void blockUsingShield(LivingEntity attacker) {
        attacker.knockback(0.5, getX() - attacker.getX(), getZ() - attacker.getZ());
    }

    protected void hurtArmor(DamageSource source, float amount) {
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        hurtArmor(source, amount);
        double armor = getAttributeValue(Attributes.ARMOR);
        // Armour toughness is taken as zero and every source is reduced, where Minecraft skips
        // sources tagged bypasses_armor.
        return (float) (amount * (1.0 - Math.min(20.0, Math.max(armor / 5.0, armor - amount / 2.0)) / 25.0));
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        // Only Resistance applies; Minecraft also subtracts the protection of armour enchantments
        // and honours the bypass damage tags.
        return resistance == null ? amount : Math.max(0.0F, amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F);
    }

    /** Armor and resistance reduce the amount; absorption soaks it first, health takes the rest. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, amount));
        float left = Math.max(amount - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (amount - left));
        if (left != 0.0F) setHealth(getHealth() - left);
    }

    public void die(DamageSource source) {
        // Forge and NeoForge may cancel the death; Fabric hears of it afterwards.
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDeathEvent(this, source))
                | NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        if (isRemoved() || dead) return;
        dead = true;
        if (!level().isClientSide()) {
            dropAllDeathLoot(source);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void dropAllDeathLoot(DamageSource source) {
        // Minecraft also rolls the entity's loot table and custom death loot here; this stub drops
        // only equipment and experience.
        dropEquipment();
        dropExperience();
    }

    /** Worn and held items fall to the ground. */
    protected void dropEquipment() {
        // Every stack drops here; in Minecraft this method is empty for LivingEntity, and mobs
        // drop each slot only by its drop chance.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            setItemSlot(slot, ItemStack.EMPTY);
            spawnAtLocation(stack);
        }
    }

    /** Kills by a player drop the experience reward. */
    protected void dropExperience() {
        // Minecraft also requires the doMobLoot game rule, and some entities drop experience
        // without a player kill.
        if (level() instanceof ServerLevel serverLevel && lastHurtByPlayer != null) {
            ExperienceOrb.award(serverLevel, position(), getExperienceReward());
        }
    }

    // ---- saving

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        setAbsorptionAmount(tag.getFloat("AbsorptionAmount"));
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) setHealth(tag.getFloat("Health"));
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Minecraft also saves active effects, attributes and hurt and death timers; only these
        // two values are kept here.
        tag.putFloat("Health", health);
        tag.putFloat("AbsorptionAmount", absorptionAmount);
    }
}
