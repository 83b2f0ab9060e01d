// Stand-in for Minecraft 1.20.4's Horse: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** A tameable horse; its armor sits in the chest slot and adds its protection as armor. */
public class Horse extends Mob implements OwnableEntity {
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("0b3c5e4a-7d2f-4e61-9a8b-2c4d6e8f0a13");
    @Nullable private UUID ownerUUID;

    public Horse(Level level) {
        super(level, 1.3964844F, 1.6F);
    }

    @Override
    @Nullable
    public UUID getOwnerUUID() { return ownerUUID; }

    public void setOwnerUUID(@Nullable UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    /** A player puts horse armor on. */
    public void equipArmor(Player player, ItemStack armor) {
        if (armor.getItem() instanceof HorseArmorItem) setArmorEquipment(armor.copy());
    }

    /** Slot 401 (the /item command's horse.armor) holds the armor: empty or horse armor re-equips the horse. */
    public SlotAccess getSlot(int slot) {
        if (slot != 401) return SlotAccess.NULL;
        return new SlotAccess() {
            public ItemStack get() { return getItemBySlot(EquipmentSlot.CHEST); }

            public boolean set(ItemStack stack) {
                if (!stack.isEmpty() && !(stack.getItem() instanceof HorseArmorItem)) return false;
                setArmorEquipment(stack);
                return true;
            }
        };
    }

    private void setArmorEquipment(ItemStack stack) {
        setItemSlot(EquipmentSlot.CHEST, stack);
        if (level().isClientSide()) return;
        AttributeInstance armor = getAttribute(Attributes.ARMOR);
        armor.removeModifier(ARMOR_MODIFIER_UUID);
        if (stack.getItem() instanceof HorseArmorItem horseArmor && horseArmor.getProtection() != 0) {
            armor.addTransientModifier(new AttributeModifier(ARMOR_MODIFIER_UUID, "Horse armor bonus",
                    horseArmor.getProtection(), AttributeModifier.Operation.ADDITION));
        }
    }
}
