// Stand-in for Minecraft's ServerBossBar (class_3213), written for this project.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    // Adding a player sends the bar to that player's client, which draws it from then on.
    public void method_14088(class_3222 player) {
        if (players.add(player)) host.ClientSide.showBossBar(this);
    }

    public void method_14089(class_3222 player) {
        // Sends nothing, unlike Minecraft, which tells that client to drop a visible bar.
        players.remove(player);
    }

    public Collection<class_3222> method_14092() {
        return Collections.unmodifiableSet(players);
    }

    @Override
    public String toString() {
        return "bossbar \"" + name.getString() + "\" " + Math.round(percent * 100) + "% " + color.getName() + " "
                + style.getName() + (darkenSky ? " dark" : "") + " players=" + String.join(",", players.stream().map(class_1657::getName).toList());
    }
}
