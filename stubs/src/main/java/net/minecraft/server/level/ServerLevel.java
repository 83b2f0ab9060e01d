// Stand-in for Minecraft 1.20.4's ServerLevel: only the members enchants_expanded (and the other stand-ins) call.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    /** Where a block changed since the host last sent the changes to the client (the game's block updates). */
    public final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, server.registryAccess());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!super.setBlock(pos, state, flags)) return false;
        changedBlocks.add(pos.immutable());
        return true;
    }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    @Override
    public boolean addFreshEntity(Entity entity) { return super.addFreshEntity(entity); }

    public void addNewPlayer(ServerPlayer player) { super.addFreshEntity(player); }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }

    /** Records {@code count} particles (at least one) at the point; returns how many players are within 32 blocks. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        Vec3 at = new Vec3(x, y, z);
        for (int i = 0; i < Math.max(count, 1); i++) particles.add(new Recorded(type.writeToString(), at, null));
        return (int) players().stream().filter(p -> p.position().distanceToSqr(at) < 32 * 32).count();
    }

    /** Advances game time and ticks every entity present at the start; removed ones are dropped. */
    public void tick(BooleanSupplier hasTimeLeft) {
        ++gameTime;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
