// Stand-in for Cloth Config's ConfigHolder (the loaded config and its serializer), written for this project.
package me.shedaniel.autoconfig;

import com.google.gson.JsonParseException;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class ConfigHolder<T extends ConfigData> {
    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(Class<T> configClass, ConfigSerializer<T> serializer) {
        this.configClass = configClass;
        this.serializer = serializer;
    }

    public Class<T> getConfigClass() {
        return configClass;
    }

    public String getName() {
        return configClass.getAnnotation(Config.class).name();
    }

    public T getConfig() {
        return config;
    }

    /** Reads the file (defaults when missing), clamps it and writes the result back; an unreadable file is left alone. */
    public void load() {
        try {
            T loaded = serializer.deserialize();
            config = loaded != null ? loaded : serializer.createDefault();
        } catch (JsonParseException e) {
            System.err.println("Config " + getName() + " unreadable, using defaults: " + e.getMessage());
            config = serializer.createDefault();
            return;
        }
        config.validatePostLoad();
        save();
    }

    public void save() {
        serializer.serialize(config);
    }
}
