// Stand-in for Minecraft 1.20.4's MutableComponent: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** The one Component kind: contents, style and siblings; value equality. */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private static Map<String, String> lang;
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(ComponentContents contents) { this.contents = contents; }

    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) withStyle(f);
        return this;
    }

    @Override public ComponentContents getContents() { return contents; }

    @Override public Style getStyle() { return style; }

    @Override public List<Component> getSiblings() { return siblings; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder();
        if (contents instanceof PlainTextContents p) sb.append(p.text());
        else if (contents instanceof TranslatableContents t) sb.append(translate(t));
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    /** Looks the key up (else fallback, else the key) and fills %s / %N$s with the args; %% is a percent sign. */
    private static String translate(TranslatableContents t) {
        // Unlike the game's default language, which holds only the minecraft namespace's en_us
        // strings, this map merges every namespace's en_us.json, so mod keys resolve too; a later
        // file on the class path overwrites an earlier one's value for the same key.
        String pattern = lang().getOrDefault(t.getKey(), t.getFallback() != null ? t.getFallback() : t.getKey());
        Object[] args = t.getArgs();
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group().equals("%%")) {
                rep = "%";
            } else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments leaves that placeholder as written, while the game
                // gives up on the whole pattern and shows it unformatted.
                rep = i < args.length ? (args[i] instanceof Component c ? c.getString() : String.valueOf(args[i])) : m.group();
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(out).toString();
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, in directories and jars, read once. */
    private static synchronized Map<String, String> lang() {
        // Built on first use and never rebuilt, unlike the game's language, which a resource
        // reload replaces.
        if (lang != null) return lang;
        Map<String, String> map = new HashMap<>();
        ClassLoader cl = Objects.requireNonNullElse(Thread.currentThread().getContextClassLoader(), MutableComponent.class.getClassLoader());
        try {
            for (URL root : Collections.list(cl.getResources("assets"))) {
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> spaces = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : (Iterable<Path>) spaces::iterator) {
                            Path file = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) try (InputStream in = Files.newInputStream(file)) { read(in, map); }
                        }
                    }
                } else if (root.openConnection() instanceof JarURLConnection c) {
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jar.getInputStream(e)) { read(in, map); }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return lang = map;
    }

    private static void read(InputStream in, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
            into.put(e.getKey(), e.getValue().getAsString());
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override public int hashCode() { return Objects.hash(contents, style, siblings); }

    @Override public String toString() {
        return contents + (siblings.isEmpty() ? "" : "+" + siblings) + (style.equals(Style.EMPTY) ? "" : "[" + style + "]");
    }
}
