// Stand-in for Minecraft's Text (class_2561), written for this project.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43471(String key) { return new class_5250(key, null, new Object[0]); }
    static class_5250 literal(String text) { return new class_5250(null, text, new Object[0]); }
}
