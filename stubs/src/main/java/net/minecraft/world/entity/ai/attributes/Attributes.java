// Stand-in for Minecraft 1.20.4's Attributes: only the attributes enchants_expanded (and the stand-ins on its path) use.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /**
     * Only bounds are kept and no default value (the game's is 20 here), so each entity kind must
     * supply every base it uses.
     */
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 1.0, 1024.0);
    public static final Attribute MAX_ABSORPTION = new Attribute("attribute.name.generic.max_absorption", 0.0, 2048.0);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("attribute.name.generic.knockback_resistance", 0.0, 1.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.0, 1024.0);
    public static final Attribute ARMOR = new Attribute("attribute.name.generic.armor", 0.0, 30.0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage", 0.0, 2048.0);
    public static final Attribute ATTACK_SPEED = new Attribute("attribute.name.generic.attack_speed", 0.0, 1024.0);
}
