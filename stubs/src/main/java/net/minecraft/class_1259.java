// Stand-in for Minecraft's BossBar (class_1259), written for this project.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    protected class_2561 name;
    protected float percent = 1.0F;
    protected class_1260 color;
    protected class_1261 style;
    protected boolean darkenSky;

    /**
     * The uuid argument is ignored in this stub, unlike Minecraft's BossBar, which keeps it as the
     * bar's id.
     */
    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public class_1259 method_5406(boolean darkenSky) {
        this.darkenSky = darkenSky;
        return this;
    }

    public enum class_1260 {
        field_5780("blue"), field_5784("red"), field_5785("green"), field_5782("yellow");

        private final String name;

        class_1260(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum class_1261 {
        field_5795("progress"), field_5791("notched_10");

        private final String name;

        class_1261(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
