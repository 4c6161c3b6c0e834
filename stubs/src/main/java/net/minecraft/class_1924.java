// Stand-in for Minecraft's EntityView (class_1924), written for this project.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> getPlayers();

    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> !(e instanceof class_1657 p) || !p.isSpectator());
    }

    default class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 best = null;
        for (class_1657 p : getPlayers()) {
            double d = p.method_5858(entity);
            if (!p.isSpectator() && (maxDistance < 0 || d < maxDistance * maxDistance) && (best == null || d < best.method_5858(entity))) best = p;
        }
        return best;
    }

    default class_1657 method_18463(class_4051 predicate, class_1309 entity, double x, double y, double z) {
        class_1657 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_1657 p : getPlayers()) {
            double d = p.method_5649(x, y, z);
            if (predicate.test(entity, p) && d < bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }
}
