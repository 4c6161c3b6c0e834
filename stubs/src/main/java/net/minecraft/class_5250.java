// Stand-in for Minecraft's MutableText (class_5250), written for this project.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_5250 implements class_2561 {
    private static Map<String, String> lang;
    private final String key;
    private final String literal;
    private final Object[] args;

    class_5250(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    /**
     * Formatting is ignored here; Minecraft's formatted applies it to the text's style.
     */
    public class_5250 method_27695(class_124... f) { return this; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (literal != null) sb.append(literal);
        else {
            String pattern = lang().getOrDefault(key, key);
            Object[] a = new Object[args.length];
            for (int i = 0; i < a.length; i++) a[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
            try {
                // Uses String.format here; Minecraft's own parser accepts only %s, %n$s and %%
                // placeholders.
                sb.append(a.length == 0 ? pattern : String.format(pattern, a));
            } catch (java.util.IllegalFormatException e) { sb.append(pattern); }
        }
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }

    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = class_5250.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        for (Path dir : (Iterable<Path>) dirs::iterator) {
                            // Only en_us files are read, unlike Minecraft, which loads the chosen
                            // language over en_us.
                            Path f = dir.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) read(f.toUri().toURL(), map);
                        }
                    }
                } else if (root.openConnection() instanceof JarURLConnection c) {
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                                read(new URL("jar:" + c.getJarFileURL() + "!/" + e.getName()), map);
                        }
                    }
                }
            }
        } catch (Exception e) { throw new IllegalStateException("cannot read language files", e); }
        return lang = map;
    }

    private static void read(URL url, Map<String, String> into) throws java.io.IOException {
        try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            Map<String, String> m = new Gson().fromJson(r, new TypeToken<Map<String, String>>() { }.getType());
            if (m != null) into.putAll(m);
        }
    }
}
