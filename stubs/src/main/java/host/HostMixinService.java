// Stand-in for the Fabric loader's Mixin service, written for this project.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** The Mixin service of the host: classes come from the host class loader, bytes from the class path. */
public class HostMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IClassTracker {
    static HostClassLoader loader() {
        return (HostClassLoader) ClassLoader.getSystemClassLoader();
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> modJsons() {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(HostMixinService.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return out;
    }

    static IMixinTransformer start() {
        try {
            MixinBootstrap.init();
            for (JsonObject mod : modJsons()) {
                if (!mod.has("mixins")) continue;
                for (JsonElement e : mod.getAsJsonArray("mixins")) {
                    // Every listed config is added, whether it is given as a string or as an
                    // object's config, and an object's environment entry is never read, whereas
                    // Fabric's loader adds a client or server config only on that side.
                    Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            HostMixinService service = (HostMixinService) MixinService.getService();
            return service.getInternal(IMixinTransformerFactory.class).createTransformer();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public String getName() { return "Host"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(Agent.class.getName()); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override
    public InputStream getResourceAsStream(String name) {
        return HostMixinService.class.getClassLoader().getResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name) {
            @Override
            public void log(Level level, String message, Object... params) {
                // Only FATAL, ERROR and WARN pass, because Mixin's Level runs FATAL, ERROR, WARN,
                // INFO, DEBUG, TRACE in that order, whereas Fabric's service hands Mixin's
                // messages to the loader's own logging.
                if (level.compareTo(Level.WARN) <= 0) super.log(level, message, params);
            }

            @Override
            public void log(Level level, String message, Throwable t) {
                if (level.compareTo(Level.WARN) <= 0) super.log(level, message, t);
            }
        };
    }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, HostMixinService.class.getClassLoader());
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean transformers) throws ClassNotFoundException {
        return getClassNode(name, transformers, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(String name, boolean transformers, int flags) throws ClassNotFoundException {
        // The transformers flag is ignored, so the bytes are always the untransformed ones from
        // the class path, whereas Fabric's service passes the flag on to its loader, which can run
        // its own transformers first.
        byte[] b = loader().bytes(name.replace('/', '.'));
        if (b == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(b).accept(node, flags);
        return node;
    }

    @Override public void registerInvalidClass(String name) { loader().invalid.add(name.replace('/', '.')); }
    @Override public boolean isClassLoaded(String name) { return loader().isLoaded(name.replace('/', '.')); }
    @Override public String getClassRestrictions(String name) { return ""; }

    /** Tells Mixin the side: the host runs client and server in one. */
    public static class Agent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override public void init() { }
        @Override public String getSideName() { return "CLIENT"; }
        @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
    }

    /** Global properties kept in a map. */
    public static class Properties implements IGlobalPropertyService {
        private final Map<String, Object> map = new HashMap<>();

        record Key(String name) implements IPropertyKey {
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) map.get(((Key) key).name); }
        @Override public void setProperty(IPropertyKey key, Object value) { map.put(((Key) key).name, value); }
        @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T def) {
            return (T) map.getOrDefault(((Key) key).name, def);
        }
        @Override public String getPropertyString(IPropertyKey key, String def) {
            Object v = map.get(((Key) key).name);
            return v == null ? def : v.toString();
        }
    }
}
