// Stand-in for Cloth Config's ConfigSerializer (reads and writes a config object), written for this project.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * Unlike Cloth Config, serialize and deserialize declare no SerializationException here.
 */
public interface ConfigSerializer<T extends ConfigData> {
    void serialize(T config);

    /** Returns the stored config, or null when nothing is stored yet. */
    T deserialize();

    T createDefault();

    @FunctionalInterface
    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
