// Stand-in for Minecraft 1.20.4's EquipmentSlot: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
