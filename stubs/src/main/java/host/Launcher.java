// The host's part of a run, in place of the game and its loader: starts the mod the way the running
// loader does (host.loader, host.side), fills the registries, opens a singleplayer world (a server with
// one level and a player; on the client side also its LocalPlayer, packets passed in memory), ticks and
// stops. `java -javaagent:stubs.jar -Dhost.loader=fabric -Dhost.side=client host.Launcher` prints what
// it registered and loaded; tests use the same calls as a library.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.S2CPlayChannelEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.Channels;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.EventNetworkChannel;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    public static final String MOD_ID = "enchants_expanded";
    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;
    /** The client, on the client side only. */
    public static Minecraft client;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        boot();
        tick(20);
        print();
        stop();
        System.exit(0);
    }

    /** Starts the mod on the running loader, then opens the world. */
    public static void boot() throws Exception {
        // The game's own bootstrap comes first: vanilla blocks, items, enchantments and effects.
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, Enchantments.class, MobEffects.class)) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        switch (Host.loader()) {
            case "fabric" -> startFabric();
            case "forge" -> startForge();
            case "neoforge" -> startNeoForge();
            default -> throw new IllegalArgumentException("Unknown loader " + Host.loader());
        }
        loadDamageTypes();
        // Apply every mixin now, so a missing target fails at the start.
        MixinEnvironment.getCurrentEnvironment().audit();
        openWorld();
    }

    private static void startFabric() throws Exception {
        JsonObject entrypoints = json(resource("fabric.mod.json")).getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) construct(main.getAsString())).onInitialize();
        }
        if (isClient()) {
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) construct(entry.getAsString())).onInitializeClient();
            }
        }
    }

    private static void startForge() throws Exception {
        Class.forName(modClass("Lnet/minecraftforge/fml/common/Mod;")).getConstructor().newInstance();
        var modBus = net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new net.minecraftforge.registries.RegisterEvent(registry.key(), registry));
        }
    }

    private static void startNeoForge() throws Exception {
        net.neoforged.bus.api.IEventBus modBus = net.neoforged.bus.api.BusBuilder.builder().build();
        Class.forName(modClass("Lnet/neoforged/fml/common/Mod;"))
                .getConstructor(net.neoforged.bus.api.IEventBus.class).newInstance(modBus);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(registry.key(), registry));
        }
        modBus.post(new net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent());
    }

    /** The data pack's damage types: data/NS/damage_type/NAME.json in the mod. */
    private static void loadDamageTypes() throws Exception {
        Registry<DamageType> types = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)
                .registryOrThrow(Registries.DAMAGE_TYPE);
        Path data = modRoot().resolve("data");
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.getParent().getFileName().toString().equals("damage_type")).toList()) {
                JsonObject type;
                try (Reader in = Files.newBufferedReader(file)) {
                    type = JsonParser.parseReader(in).getAsJsonObject();
                }
                String name = file.getFileName().toString().replace(".json", "");
                Registry.register(types, new ResourceLocation(file.getParent().getParent().getFileName().toString(), name),
                        new DamageType(type.get("message_id").getAsString(), type.get("exhaustion").getAsFloat()));
            }
        }
    }

    /** A singleplayer world: the server and its level, on the client also the client; then the player joins. */
    private static void openWorld() {
        RegistryAccess.Frozen registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        server = isClient() ? new IntegratedServer(registries) : new MinecraftServer(registries);
        level = server.overworld();
        if (isClient()) {
            client = new Minecraft();
            client.singleplayerServer = (IntegratedServer) server;
        }
        join();
    }

    /** The player joins (again after {@link Minecraft#disconnect}): a new ServerPlayer and, on the client, a new
     *  ClientLevel holding the LocalPlayer. */
    public static void join() {
        player = new ServerPlayer(server, level, PLAYER_ID);
        Connection toClient = new Connection(PacketFlow.SERVERBOUND);
        if (isClient()) {
            Connection toServer = new Connection(PacketFlow.CLIENTBOUND);
            // Forge and NeoForge: each end announces the channels it has, which are this JVM's.
            Set<ResourceLocation> channels = Host.is("forge") ? EventNetworkChannel.names()
                    : Host.is("neoforge") ? NetworkRegistry.getInstance().ids() : Set.of();
            toClient.remoteChannels().addAll(channels);
            toServer.remoteChannels().addAll(channels);
            client.level = new ClientLevel(server.registryAccess());
            client.level.setGameTime(level.getGameTime()); // the login hands the client the time
            client.player = new LocalPlayer(client, client.level, new ClientPacketListener(toServer), PLAYER_ID);
            client.level.addFreshEntity(client.player);
        }
        server.getPlayerList().placeNewPlayer(toClient, player);
        if (isClient()) {
            // Fabric: the client tells the server which channels it can receive.
            S2CPlayChannelEvents.REGISTER.invoker().onChannelRegister(player.connection,
                    ServerPlayNetworking.getSender(player), server, new ArrayList<>(Channels.CLIENT.keySet()));
            sendToClient(player, level.blockPositions()); // the chunks, and the player as it joined
        }
    }

    /** Ticks the server and, on the client side, the client. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
            if (client != null) {
                if (client.level != null) client.level.setGameTime(level.getGameTime());
                ServerPlayer self = client.player == null ? null : server.getPlayerList().getPlayer(client.player.getUUID());
                if (self != null) sendToClient(self, level.changedBlocks);
                client.tick();
                // The client's movement packet: its player's position, motion and ground state reach its ServerPlayer.
                if (self != null) {
                    self.setPos(client.player.getX(), client.player.getY(), client.player.getZ());
                    self.setDeltaMovement(client.player.getDeltaMovement());
                    self.setOnGround(client.player.onGround());
                }
            }
            level.changedBlocks.clear();
        }
    }

    /** The server's packets to its client, as the game sends them: the blocks at these positions, a hurt player's
     *  new motion, the spot of a connection teleport, and the player's effects. */
    private static void sendToClient(ServerPlayer self, Collection<BlockPos> blocks) {
        LocalPlayer you = client.player;
        for (BlockPos pos : blocks) client.level.setBlock(pos, level.getBlockState(pos), 3);
        if (self.hurtMarked) {
            you.setDeltaMovement(self.getDeltaMovement());
            self.hurtMarked = false;
        }
        Vec3 teleport = self.connection.awaitingPositionFromClient;
        if (teleport != null) {
            you.setPos(teleport.x, teleport.y, teleport.z);
            you.setYRot(self.getYRot());
            you.setXRot(self.getXRot());
            self.connection.awaitingPositionFromClient = null;
        }
        for (MobEffectInstance effect : List.copyOf(you.getActiveEffects())) {
            if (!self.hasEffect(effect.getEffect())) you.removeEffect(effect.getEffect());
        }
        for (MobEffectInstance effect : self.getActiveEffects()) {
            if (effect.equals(you.getEffect(effect.getEffect()))) continue;
            you.removeEffect(effect.getEffect());
            you.addEffect(new MobEffectInstance(effect));
        }
    }

    public static void stop() {
        server.stopServer();
    }

    private static void print() throws Exception {
        System.out.println("Loader: " + Host.loader() + ", side: " + Host.side());
        for (String id : new TreeSet<>(BuiltInRegistries.ENCHANTMENT.keySet().stream().map(ResourceLocation::toString).toList())) {
            if (id.startsWith(MOD_ID + ":")) System.out.println("enchantment " + id);
        }
        for (String id : new TreeSet<>(BuiltInRegistries.MOB_EFFECT.keySet().stream().map(ResourceLocation::toString).toList())) {
            if (id.startsWith(MOD_ID + ":")) System.out.println("mob effect " + id);
        }
        Path config = configDir().resolve(MOD_ID + ".json");
        System.out.println("config " + config.toAbsolutePath() + (Files.exists(config) ? " (present)" : " (absent)"));
        System.out.println("mixin configs " + MixinAgent.CONFIGS);
        for (String name : MixinAgent.CONFIGS) {
            JsonObject mixins = json(resource(name)).getAsJsonObject();
            for (String list : List.of("mixins", Host.side())) {
                if (!mixins.has(list)) continue;
                for (JsonElement mixin : mixins.getAsJsonArray(list)) {
                    String className = mixins.get("package").getAsString() + "." + mixin.getAsString();
                    // Mixin records an applied mixin on the mixin's own class info.
                    System.out.println("mixin " + className
                            + (Mixins.getMixinsForClass(className).isEmpty() ? " NOT APPLIED" : " applied"));
                }
            }
        }
    }

    private static Path configDir() {
        return switch (Host.loader()) {
            case "fabric" -> FabricLoader.getInstance().getConfigDir();
            case "forge" -> net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.get();
            default -> net.neoforged.fml.loading.FMLPaths.CONFIGDIR.get();
        };
    }

    private static boolean isClient() {
        return "client".equals(Host.side());
    }

    /** The class in the mod carrying the loader's {@code @Mod} annotation with the mod id of mods.toml. */
    private static String modClass(String annotation) throws Exception {
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                .matcher(new String(resource("META-INF/mods.toml").readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot())) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String sig, String sup, String[] ifs) {
                        this.name = name;
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals(annotation)) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("value") && value.equals(id.group(1))) found.add(name.replace('/', '.'));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        if (found.size() != 1) throw new IllegalStateException("No single @Mod(\"" + id.group(1) + "\") class: " + found);
        return found.get(0);
    }

    /** Where the mod's metadata lies: the root of its classes. */
    private static Path modRoot() throws Exception {
        return Path.of(ClassLoader.getSystemResource("META-INF/mods.toml").toURI()).getParent().getParent();
    }

    private static InputStream resource(String name) {
        InputStream in = ClassLoader.getSystemResourceAsStream(name);
        if (in == null) throw new IllegalStateException("Missing " + name);
        return in;
    }

    private static JsonElement json(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static Object construct(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }
}
