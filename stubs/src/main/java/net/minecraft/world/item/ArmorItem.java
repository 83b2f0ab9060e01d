// Stand-in for Minecraft 1.20.4's ArmorItem: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    protected final Type type;
    private final ArmorMaterial material;
    private final int defense;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.defaultDurability(material.getDurabilityForType(type)));
        this.type = type;
        this.material = material;
        this.defense = material.getDefenseForType(type);
    }

    public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }

    public ArmorMaterial getMaterial() { return material; }

    /** Armor points while worn in its own slot. */
    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        if (slot != type.getSlot()) return ImmutableMultimap.of();
        // The game uses a fixed UUID per type and adds armor toughness, plus knockback resistance
        // when the material has some; here the UUID is name-based and only armor is given.
        UUID id = UUID.nameUUIDFromBytes(("armor:" + type.name()).getBytes());
        return ImmutableMultimap.of(Attributes.ARMOR, new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11), CHESTPLATE(EquipmentSlot.CHEST, 16), LEGGINGS(EquipmentSlot.LEGS, 15), BOOTS(EquipmentSlot.FEET, 13);

        private final EquipmentSlot slot;
        private final int baseDurability;

        Type(EquipmentSlot slot, int baseDurability) {
            this.slot = slot;
            this.baseDurability = baseDurability;
        }

        public EquipmentSlot getSlot() { return slot; }

        public int getDurability(int multiplier) { return baseDurability * multiplier; }
    }
}
