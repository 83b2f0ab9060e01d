// Stand-in for Minecraft 1.20.4's ItemStack: only the members enchants_expanded calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.common.NeoForge;
import net.minecraftforge.common.MinecraftForge;
import net.fabricmc.fabric.api.item.v1.ModifyItemAttributeModifiersCallback;
import java.util.Objects;
import java.util.function.Consumer;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Item, count, damage and an optional tag; enchantments live in the tag's "Enchantments" list as {id, lvl}. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    private final Item item;
    private int count;
    private int damage;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    private ItemStack(Void empty) {
        this.item = null;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public CompoundTag getTag() { return tag; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * Unlike the game, an "Unbreakable" tag does not stop damage here.
     */
    public boolean isDamageableItem() { return !isEmpty() && item.getMaxDamage() > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Adds {@code amount} damage (server side); at max damage the stack breaks: onBroken runs and one item is used up. */
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        // Unlike the game, items of creative players still wear here, and Unbreaking never skips a
        // point of damage.
        if (entity.level().isClientSide() || !isDamageableItem()) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            setDamageValue(0);
        }
    }

    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        getItem().mineBlock(this, level, state, pos, player);
    }

    public void releaseUsing(Level level, LivingEntity user, int timeLeft) {
        getItem().releaseUsing(this, level, user, timeLeft);
    }

    /** An editable copy of the modifiers the item gives in {@code slot}. */
    /** The item's own modifiers for the slot, as each loader's item-attribute hook changes them. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Unlike the game, modifiers stored in the stack's "AttributeModifiers" tag are ignored;
        // only the item's defaults are copied.
        Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create(getItem().getDefaultAttributeModifiers(slot));
        ModifyItemAttributeModifiersCallback.EVENT.invoker().modifyAttributeModifiers(this, slot, modifiers);
        // All three loaders' hooks run here in turn, each given the previous result, though a
        // running game has only one loader.
        var forge = new net.minecraftforge.event.ItemAttributeModifierEvent(this, slot, modifiers);
        MinecraftForge.EVENT_BUS.post(forge);
        var neo = new net.neoforged.neoforge.event.ItemAttributeModifierEvent(this, slot, forge.getModifiers());
        NeoForge.EVENT_BUS.post(neo);
        return neo.getModifiers();
    }

    public int getMaxDamage() { return getItem().getMaxDamage(); }

    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }

    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(state); }

    public int getUseDuration() { return getItem().getUseDuration(this); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public void addTagElement(String key, Tag element) { getOrCreateTag().put(key, element); }

    /** The "Enchantments" list, or a new empty list. */
    public ListTag getEnchantmentTags() { return tag == null ? new ListTag() : tag.getList("Enchantments", Tag.TAG_COMPOUND); }

    /** The item's name and each enchantment's full name; then each loader's tooltip hook adds its lines. */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        // Unlike the game, a custom name or a block item's block key is not used; the key is
        // always item.<namespace>.<path>.
        lines.add(Component.translatable("item." + id.getNamespace() + "." + id.getPath()));
        // The game also honours HideFlags for enchantments and adds attribute and durability
        // lines, which this stub leaves out.
        EnchantmentHelper.getEnchantments(this).forEach((enchantment, level) -> lines.add(enchantment.getFullname(level)));
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, flag, lines);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    public void enchant(Enchantment enchantment, int level) {
        if (!getOrCreateTag().contains("Enchantments", 9)) tag.put("Enchantments", new ListTag());
        CompoundTag entry = new CompoundTag();
        entry.putString("id", String.valueOf(BuiltInRegistries.ENCHANTMENT.getKey(enchantment)));
        entry.putShort("lvl", (short) level);
        tag.getList("Enchantments", Tag.TAG_COMPOUND).add(entry);
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    /** Same item and tag (damage, enchantments), count ignored. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.damage == b.damage && Objects.equals(a.tag, b.tag));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.isEmpty() && b.isEmpty() || a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
