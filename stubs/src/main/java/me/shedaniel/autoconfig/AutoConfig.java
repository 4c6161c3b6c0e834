// Stand-in for Cloth Config's AutoConfig (config registration and screens), written for this project.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static synchronized <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        if (HOLDERS.containsKey(configClass)) {
            throw new IllegalStateException("Config already registered: " + configClass.getName());
        }
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new IllegalArgumentException(configClass.getName() + " lacks @Config");
        }
        ConfigHolder<T> holder = new ConfigHolder<>(configClass, factory.create(definition, configClass));
        holder.load();
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new IllegalStateException("Config not registered: " + configClass.getName());
        }
        return holder;
    }

    /**
     * Cloth Config builds a widget screen through its GUI registry here, while this supplier gives
     * a ConfigScreen that only lists fields and sets them from text.
     */
    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
        ConfigHolder<T> holder = getConfigHolder(configClass);
        return () -> new ConfigScreen(holder, parent);
    }
}
