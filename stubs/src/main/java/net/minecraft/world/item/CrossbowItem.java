// Stand-in for Minecraft 1.20.4's CrossbowItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResultHolder;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Charge state lives in the stack's tag: "Charged" (boolean) and "ChargedProjectiles" (list of {id, Count}). */
public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    public static boolean isCharged(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.getBoolean("Charged");
    }

    public static boolean containsChargedProjectile(ItemStack stack, Item item) {
        CompoundTag tag = stack.getTag();
        if (tag == null) return false;
        ListTag loaded = tag.getList("ChargedProjectiles", Tag.TAG_COMPOUND);
        String id = String.valueOf(BuiltInRegistries.ITEM.getKey(item));
        for (int i = 0; i < loaded.size(); i++) {
            if (loaded.getCompound(i).getString("id").equals(id)) return true;
        }
        return false;
    }

    /** 25 ticks of charging (no Quick Charge) plus 3. */
    @Override
    public int getUseDuration(ItemStack stack) { return 25 + 3; }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_OR_FIREWORK; }

    /** Right-click: a charged crossbow fires, an empty one starts charging. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The game starts charging only if the player has ammo and fails otherwise; super.use here
        // starts with none.
        if (!isCharged(stack)) return super.use(level, player, hand);
        // The game fires at 1.6 when a firework is loaded; here speed is always 3.15.
        performShooting(level, player, hand, stack, 3.15F, 1.0F);
        return InteractionResultHolder.consume(stack);
    }

    /** Letting go after the full charge: loads the ammo (three with Multishot) and marks the crossbow charged. */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        ItemStack ammo = user instanceof Player player ? player.getProjectile(stack) : new ItemStack(Items.ARROW);
        if (getUseDuration(stack) - timeLeft < 25 || isCharged(stack) || ammo.isEmpty()) return;
        ListTag loaded = new ListTag();
        for (int i = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.MULTISHOT, stack) > 0 ? 3 : 1; i > 0; i--) {
            CompoundTag projectile = new CompoundTag();
            // The game saves the whole ammo stack, tag included; only its id is kept here.
            projectile.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(ammo.getItem())));
            loaded.add(projectile);
        }
        if (!(user instanceof Player player && player.getAbilities().instabuild)) ammo.shrink(1);
        stack.getOrCreateTag().put("ChargedProjectiles", loaded);
        stack.getOrCreateTag().putBoolean("Charged", true);
    }

    /** Fires every loaded projectile (side ones 10 degrees apart), then empties the crossbow. */
    public static void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow,
                                       float velocity, float inaccuracy) {
        ListTag loaded = crossbow.getOrCreateTag().getList("ChargedProjectiles", Tag.TAG_COMPOUND);
        boolean creative = shooter instanceof Player player && player.getAbilities().instabuild;
        for (int i = 0; i < loaded.size(); i++) {
            ItemStack projectile = new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(loaded.getCompound(i).getString("id"))));
            shootProjectile(level, shooter, hand, crossbow, projectile, 1.0F, creative, velocity, inaccuracy, i == 0 ? 0.0F : i == 1 ? -10.0F : 10.0F);
        }
        crossbow.getOrCreateTag().put("ChargedProjectiles", new ListTag());
        crossbow.getOrCreateTag().putBoolean("Charged", false);
    }

    private static void shootProjectile(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbow,
                                        ItemStack projectile, float soundPitch, boolean creative, float velocity,
                                        float inaccuracy, float angle) {
        if (level.isClientSide()) return;
        // Fireworks fly as plain arrows here, unlike the game's rocket entities.
        ArrowItem arrowItem = (ArrowItem) (projectile.getItem() instanceof ArrowItem ? projectile.getItem() : Items.ARROW);
        AbstractArrow arrow = arrowItem.createArrow(level, projectile, shooter);
        if (creative || angle != 0.0F) arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
        // Along the view turned by the angle; unlike a bow, the shooter's own motion is not added.
        Vec3 dir = Vec3.directionFromRotation(shooter.getXRot(), shooter.getYRot() + angle);
        arrow.shoot(dir.x, dir.y, dir.z, velocity, inaccuracy);
        // The game charges 3 durability per firework and 1 per arrow; here side shots cost 3.
        crossbow.hurtAndBreak(angle == 0.0F ? 1 : 3, shooter, e -> {});
        level.addFreshEntity(arrow);
    }
}
