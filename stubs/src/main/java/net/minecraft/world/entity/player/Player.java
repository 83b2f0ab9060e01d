// Stand-in for Minecraft 1.20.4's Player: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.player;

import net.neoforged.neoforge.common.NeoForge;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Inventory (the main hand is the selected hotbar slot), abilities, item cooldowns, attack charge,
 * melee attack, shield handling, armor wear, experience and messages shown to the player.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    protected int attackStrengthTicker;
    public int totalExperience;
    /** Messages shown to this player: chat and action bar. */
    public final List<Component> shownMessages = new ArrayList<>();

    /** The game takes a GameProfile; here its id is given directly. */
    protected Player(Level level, BlockPos pos, float yRot, UUID id) {
        super(level, 0.6F, 1.8F);
        this.eyeHeight = 1.62F;
        setUUID(id);
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
    }

    @Override
    protected void addAttributes(Map<Attribute, Double> bases) {
        super.addAttributes(bases);
        bases.put(Attributes.MOVEMENT_SPEED, 0.1);
        bases.put(Attributes.ATTACK_DAMAGE, 1.0);
        bases.put(Attributes.ATTACK_SPEED, 4.0);
    }

    public abstract boolean isSpectator();

    public Inventory getInventory() { return inventory; }

    /** Right-click on an entity: each loader's entity-use hook, then the entity's own interaction. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        InteractionResult fabric = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, target, null);
        if (fabric != InteractionResult.PASS) return fabric;
        for (var forge : List.of(new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific(this, hand, target),
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, target))) {
            if (MinecraftForge.EVENT_BUS.post(forge)) return forge.getCancellationResult();
        }
        for (var neo : List.of(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific(this, hand, target),
                new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, target))) {
            if (NeoForge.EVENT_BUS.post(neo).isCanceled()) return neo.getCancellationResult();
        }
        // The game's version also stops spectators first and then tries the held item on a living
        // target; neither happens here.
        return target.interact(this, hand);
    }

    public Abilities getAbilities() { return abilities; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Invulnerable abilities stop every source here; the game tests them in hurt, where
        // sources tagged as bypassing invulnerability still get through.
        return super.isInvulnerableTo(source) || abilities.invulnerable;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        attackStrengthTicker++;
        if (!level().isClientSide() && isAlive()) {
            // The box grows 1 block on every axis and spectators touch too; the game grows it 0.5
            // vertically and skips spectators.
            for (Entity e : level().getEntities(this, getBoundingBox().inflate(1.0), e -> true)) e.playerTouch(this);
        }
    }

    // ---- attacking

    public float getCurrentItemAttackStrengthDelay() { return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0); }

    /** How charged the swing is, 0..1. */
    public float getAttackStrengthScale(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
    }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    /** Melee hit: attack damage and enchantment bonus scaled by the charge; falling full swings crit (x1.5). */
    public void attack(Entity target) {
        // Each loader's attack hook; a refusal stops the attack.
        if (AttackEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, target, null) != InteractionResult.PASS
                | MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target))
                | NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        // A non-living target gets no enchantment bonus here; the game still adds the bonus for
        // MobType.UNDEFINED, as from Sharpness.
        float bonus = target instanceof LivingEntity living ? EnchantmentHelper.getDamageBonus(getMainHandItem(), living.getMobType()) : 0.0F;
        float strength = getAttackStrengthScale(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        bonus *= strength;
        resetAttackStrengthTicker();
        boolean crit = strength > 0.9F && fallDistance > 0.0F && !onGround() && !onClimbable() && !isInWater()
                && !hasEffect(MobEffects.BLINDNESS) && !isPassenger() && !isSprinting() && target instanceof LivingEntity;
        if (crit) damage *= 1.5F;
        // No knockback, Fire Aspect, sweep, weapon wear or post-hit enchantment effects follow,
        // unlike the game's attack.
        if (target.hurt(damageSources().playerAttack(this), damage + bonus) && crit) crit(target);
    }

    /** Crit particles over the target, recorded on the level. */
    public void crit(Entity target) {
        level().addParticle(ParticleTypes.CRIT, target.getX(), target.getY(0.5), target.getZ(), 0.0, 0.0, 0.0);
    }

    public boolean onClimbable() { return level().getBlockState(blockPosition()).is(net.minecraft.tags.BlockTags.CLIMBABLE); }

    /** No scoreboard teams exist here, so no team forbids the hit. */
    public boolean canHarmPlayer(Player other) { return true; }

    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    // ---- taking damage

    @Override
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, amount));
        float left = Math.max(amount - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (amount - left));
        if (left != 0.0F) setHealth(getHealth() - left);
    }

    /** Each worn armor piece loses a quarter of the damage (at least 1) in durability. */
    @Override
    protected void hurtArmor(DamageSource source, float amount) {
        if (amount <= 0.0F) return;
        // Wear goes straight onto each stack: the game's hurtAndBreak lets Unbreaking skip points,
        // and fire damage spares fire-resistant armor.
        int wear = Math.max(1, (int) (amount / 4.0F));
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.getItem() instanceof ArmorItem) wearOut(stack, wear);
        }
    }

    @Override
    protected void hurtCurrentlyUsedShield(float amount) {
        if (!(useItem.getItem() instanceof ShieldItem) || amount < 3.0F) return;
        ItemStack shield = useItem;
        wearOut(shield, 1 + (int) Math.floor(amount));
        if (shield.isEmpty()) stopUsingItem();
    }

    private static void wearOut(ItemStack stack, int amount) {
        if (!stack.isDamageableItem()) return;
        stack.setDamageValue(stack.getDamageValue() + amount);
        if (stack.getDamageValue() >= stack.getMaxDamage()) stack.shrink(1);
    }

    @Override
    protected void blockUsingShield(LivingEntity attacker) {
        super.blockUsingShield(attacker);
        if (attacker.getMainHandItem().getItem() instanceof AxeItem) disableShield(true);
    }

    /** Puts the raised shield on a 100-tick cooldown: always after an axe hit, else with a 25% chance. */
    public void disableShield(boolean becauseOfAxe) {
        // Efficiency is ignored; the game adds 5% per level of the player's Efficiency to the
        // chance.
        if (!becauseOfAxe && random.nextFloat() >= 0.25F) return;
        getCooldowns().addCooldown(getUseItem().getItem(), 100);
        stopUsingItem();
    }

    // ---- items, experience, messages

    /** Ammo for the weapon: hands first, then the inventory; creative players always have an arrow. */
    public ItemStack getProjectile(ItemStack weapon) {
        Predicate<ItemStack> ammo = s -> s.getItem() instanceof ArrowItem
                || weapon.getItem() instanceof CrossbowItem && s.is(Items.FIREWORK_ROCKET);
        if (ammo.test(getOffhandItem())) return getOffhandItem();
        if (ammo.test(getMainHandItem())) return getMainHandItem();
        // Rockets count from any slot and any weapon gets ammo here; the game takes rockets only
        // from a hand and returns nothing for non-projectile weapons.
        for (ItemStack stack : inventory.items) {
            if (ammo.test(stack)) return stack;
        }
        return abilities.instabuild ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || inventory.getSelected().isCorrectToolForDrops(state);
    }

    public void giveExperiencePoints(int amount) { totalExperience += amount; }

    public void displayClientMessage(Component message, boolean actionBar) { shownMessages.add(message); }
}
