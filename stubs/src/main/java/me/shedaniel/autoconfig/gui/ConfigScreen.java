// Stand-in for Cloth Config's generated config screen (options by category), written for this project.
package me.shedaniel.autoconfig.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    private final ConfigHolder<? extends ConfigData> holder;
    private final String prefix;

    public ConfigScreen(ConfigHolder<? extends ConfigData> holder, class_437 parent) {
        super(class_2561.method_43471("text.autoconfig." + holder.getName() + ".title"));
        this.holder = holder;
        this.prefix = "text.autoconfig." + holder.getName() + ".";
    }

    @Override
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        lines.add(title.getString());
        for (Field group : categories()) {
            String category = group.getAnnotation(ConfigEntry.Category.class).value();
            lines.add("Category " + category + ": " + text("category." + category));
            Object object = read(group, holder.getConfig());
            for (Field option : options(group)) {
                String key = "option." + group.getName() + "." + option.getName();
                lines.add("[" + category + "] " + text(key) + " (" + group.getName() + "." + option.getName() + ") = " + read(option, object));
                if (option.isAnnotationPresent(ConfigEntry.Gui.Tooltip.class)) {
                    lines.add("    " + text(key + ".@Tooltip"));
                }
            }
        }
        return lines;
    }

    /** Sets "group.option" on the live config from its text form. */
    public void set(String path, String value) {
        int dot = path.indexOf('.');
        for (Field group : dot < 0 ? List.<Field>of() : categories()) {
            if (!group.getName().equals(path.substring(0, dot))) {
                continue;
            }
            for (Field option : options(group)) {
                if (option.getName().equals(path.substring(dot + 1))) {
                    write(option, read(group, holder.getConfig()), parse(option.getType(), value));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("Unknown option: " + path);
    }

    /** The save button: writes the live config to its file (as AutoConfig, without validating it). */
    public void save() {
        holder.save();
    }

    private String text(String key) {
        return class_2561.method_43471(prefix + key).getString();
    }

    private List<Field> categories() {
        List<Field> result = new ArrayList<>();
        for (Field f : holder.getConfigClass().getFields()) {
            // Only public fields that carry both annotations become categories, with their own
            // fields as the options, whereas Cloth Config also shows fields without a category
            // under a default one and shows non-transitive fields as entries of their own.
            if (f.isAnnotationPresent(ConfigEntry.Category.class) && f.isAnnotationPresent(ConfigEntry.Gui.TransitiveObject.class)) {
                result.add(f);
            }
        }
        return result;
    }

    private static List<Field> options(Field group) {
        List<Field> result = new ArrayList<>();
        for (Field f : group.getType().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                result.add(f);
            }
        }
        return result;
    }

    private static Object parse(Class<?> type, String value) {
        String v = value.trim();
        if (type == boolean.class) {
            if (!v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false")) {
                throw new IllegalArgumentException("Not a boolean: " + value);
            }
            return Boolean.parseBoolean(v);
        }
        if (type == int.class) {
            return Integer.parseInt(v);
        }
        if (type == long.class) {
            return Long.parseLong(v);
        }
        if (type == float.class || type == double.class) {
            double d = Double.parseDouble(v);
            if (!Double.isFinite(d)) {
                throw new IllegalArgumentException("Not a finite number: " + value);
            }
            return type == float.class ? (Object) (float) d : (Object) d;
        }
        if (type == String.class) {
            return value;
        }
        throw new IllegalArgumentException("Unsupported option type " + type.getSimpleName());
    }

    private static Object read(Field f, Object target) {
        try {
            f.setAccessible(true);
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object target, Object value) {
        try {
            f.setAccessible(true);
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
