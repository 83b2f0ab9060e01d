// Stand-in for Minecraft 1.20.4's DamageSource: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** A damage type plus the entity that dealt the hit directly and the one responsible for it. */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    @Nullable public Entity getEntity() { return causingEntity; }

    @Nullable public Entity getDirectEntity() { return directEntity; }

    @Nullable public Vec3 getSourcePosition() { return directEntity == null ? null : directEntity.position(); }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }

    public String getMsgId() { return type.value().msgId(); }

    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
