// Stand-in for the Fabric loader's class loader (Knot), written for this project.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** System class loader: defines the game and mod side itself, child-first, passing each class through Mixin. */
public class HostClassLoader extends ClassLoader {
    private static final String[] CHILD = {"net.minecraft.", "com.midadex.", "dev.architectury.", "software.bernie.",
            "me.shedaniel.", "com.terraformersmc.", "net.fabricmc.api.", "net.fabricmc.fabric.", "com.mojang.",
            "architectury_inject_", "host."};
    final Set<String> invalid = ConcurrentHashMap.newKeySet();
    private IMixinTransformer transformer;
    private boolean booting;

    static {
        registerAsParallelCapable();
    }

    public HostClassLoader(ClassLoader parent) {
        super("host", parent);
    }

    static boolean isChild(String name) {
        if (name.startsWith("host.HostClassLoader") || name.startsWith("host.HostMixinService")) return false;
        for (String p : CHILD) if (name.startsWith(p)) return true;
        return false;
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isChild(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                if (invalid.contains(name)) throw new ClassNotFoundException(name + " is a mixin");
                byte[] b = bytes(name);
                if (b == null) throw new ClassNotFoundException(name);
                b = transformer().transformClassBytes(name, name, b);
                c = defineClass(name, b, 0, b.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /**
     * Mixin is started lazily here, by the first class that passes through this loader, whereas
     * Fabric's loader boots Mixin during launch, before it loads any game class.
     */
    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            if (booting) throw new IllegalStateException("class loaded while Mixin boots");
            booting = true;
            transformer = HostMixinService.start();
        }
        return transformer;
    }

    byte[] bytes(String name) {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
