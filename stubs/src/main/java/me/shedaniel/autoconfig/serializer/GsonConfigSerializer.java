// Stand-in for Cloth Config's GsonConfigSerializer (config/<name>.json via Gson), written for this project.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Class<T> configClass;
    private final Path file;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.configClass = configClass;
        // The folder comes from the autoconfig.dir property and is relative to the working
        // directory by default, not the loader's config directory that Cloth Config uses.
        this.file = Path.of(System.getProperty("autoconfig.dir", "config"), definition.name() + ".json");
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T deserialize() {
        if (!Files.exists(file)) {
            return null;
        }
        try {
            return GSON.fromJson(Files.readString(file), configClass);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T createDefault() {
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
