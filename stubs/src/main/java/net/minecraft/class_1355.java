// Stand-in for Minecraft's GoalSelector (class_1355), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    /**
     * Unlike vanilla, this stub has no disabled controls, so goals are never stopped or blocked
     * for using one.
     */
    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) {
                e.running = false;
                e.goal.method_6270();
            }
        }
        for (Entry e : goals) {
            if (e.running || !canReplace(e) || !e.goal.method_6264()) continue;
            for (Entry o : goals) {
                if (o.running && (o.goal.getControls() & e.goal.getControls()) != 0) {
                    o.running = false;
                    o.goal.method_6270();
                }
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    // A goal may start if every running goal sharing one of its controls has a lower priority and can stop.
    private boolean canReplace(Entry e) {
        for (Entry o : goals) {
            if (o != e && o.running && (o.goal.getControls() & e.goal.getControls()) != 0
                    && (o.priority <= e.priority || !o.goal.canStop())) return false;
        }
        return true;
    }

}
