// Stand-in for the loaders' mixin bootstrap: a java agent that applies the running loader's mixin
// configs (as that loader's metadata names them) to classes as they load.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "com/llamalad7/mixinextras/", "org/objectweb/asm/", "host/"};
    static IMixinTransformer transformer;
    /** The mixin configs the running loader's metadata names. */
    public static final List<String> CONFIGS = new ArrayList<>();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        boolean client = "client".equals(Host.side());
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        transformer = HostMixinService.factory.createTransformer();
        MixinExtrasBootstrap.init();
        CONFIGS.addAll(configs(Host.loader()));
        CONFIGS.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null) return null;
                for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM swallows a transformer's exception and loads the class unmixed: stop loudly instead.
                    System.err.println("Mixin failed on " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(3);
                    return null;
                }
            }
        });
    }

    /** Fabric: fabric.mod.json "mixins"; NeoForge: mods.toml [[mixins]]; Forge: the manifest's MixinConfigs. */
    static List<String> configs(String loader) throws Exception {
        List<String> out = new ArrayList<>();
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        switch (loader) {
            case "fabric" -> {
                try (InputStream in = cl.getResourceAsStream("fabric.mod.json")) {
                    for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("mixins")) {
                        // An object entry's environment key is ignored, so a client-only config is
                        // added on the server side too, where Fabric Loader skips it.
                        out.add(e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("config").getAsString());
                    }
                }
            }
            case "neoforge" -> {
                try (InputStream in = cl.getResourceAsStream("META-INF/mods.toml")) {
                    String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    // Only a config key directly after a [[mixins]] header matches, where NeoForge
                    // reads the table's config key wherever it stands.
                    Matcher m = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(toml);
                    while (m.find()) out.add(m.group(1));
                }
            }
            case "forge" -> {
                for (Enumeration<URL> e = cl.getResources("META-INF/MANIFEST.MF"); e.hasMoreElements(); ) {
                    try (InputStream in = e.nextElement().openStream()) {
                        String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                        if (value != null) for (String c : value.split(",")) out.add(c.trim());
                    }
                }
            }
            default -> throw new IllegalArgumentException("Unknown loader " + loader);
        }
        return out;
    }
}
