// Stand-in for Minecraft's Screen (class_437), written for this project.
package net.minecraft;

import java.util.List;

public class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public List<String> describe() {
        return List.of(title.getString());
    }
}
