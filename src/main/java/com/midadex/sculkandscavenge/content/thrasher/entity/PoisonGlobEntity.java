/*
 * A projectile that moves itself each tick: it adds a small downward pull, scales velocity by
 * 0.995 and steps to the next position. Only the server checks collisions, first against entities
 * in the swept box and then with a block raycast. Hitting a living entity deals 7 damage and
 * applies an effect for 100 ticks before splashing. It is removed on any hit, on a block or once
 * it is older than 120 ticks.
 */
package com.midadex.sculkandscavenge.content.thrasher.entity;

import java.util.Iterator;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

public final class PoisonGlobEntity extends class_1676 {
    public PoisonGlobEntity(class_1299<? extends PoisonGlobEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /**
     * Returning false means attacks never affect the glob, so it cannot be shot down.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /**
     * Excluding the owner and every ThrasherEntity keeps a glob from hitting the thrasher that
     * spits it or another thrasher.
     */
    @Override
    protected boolean method_26958(class_1297 entity) {
        return entity != method_24921() && !(entity instanceof ThrasherEntity) && super.method_26958(entity);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Example: a start velocity of (0.62, 0, 0) becomes (0.6169, -0.0149, 0) after one tick.
        class_243 motion = method_18798().method_1031(0.0, -0.015, 0.0).method_1021(0.995);
        class_243 next = method_19538().method_1019(motion);

        if (!method_37908().field_9236) {
            // Check everything the glob would pass through this tick
            class_238 swept = method_5829().method_18804(motion).method_1014(0.25);
            // Only the first entity found is hit, so one glob damages at most one target.
            Iterator<class_1297> iterator = method_37908().method_8333(this, swept, this::method_26958).iterator();

            if (iterator.hasNext()) {
                class_1297 entity = iterator.next();
                hit(new class_3966(entity));
                return;
            }

            // The raycast runs from the current position to next, so blocks crossed within this
            // tick's step still stop it.
            class_239 block = method_37908().method_17742(new class_3959(method_19538(), next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            if (block.method_17783() == class_239.class_240.field_1332) {
                splash();
                return;
            }
        }

        // The client also runs this movement but skips both checks, so client-side globs only fly
        // and leave particles.
        method_18799(motion);
        method_33574(next);
        method_37908().method_8406(class_2398.field_11246, method_23317(), method_23318(), method_23321(), 0.0, 0.0, 0.0);
        method_37908().method_8406(class_2398.field_28803, method_23317(), method_23318(), method_23321(), 0.0, 0.0, 0.0);
        if (field_6012 > 120) {
            method_31472();
        }
    }

    private void hit(class_3966 result) {
        if (method_37908() instanceof class_3218 server && result.method_17782() instanceof class_1309 living) {
            // The owner is passed only when it is a living entity; otherwise the damage source has
            // no owner.
            living.method_5643(server.method_48963().method_48800(this, method_24921() instanceof class_1309 owner ? owner : null), 7.0f);
            living.method_6092(new class_1293(class_1294.field_5899, 100, 1));
        }
        splash();
    }

    private void splash() {
        if (method_37908() instanceof class_3218 server) {
            // Twenty particles are spread around the glob, and this is only sent from the server.
            server.method_14199(class_2398.field_11246, method_23317(), method_23318(), method_23321(), 20, 0.45, 0.25, 0.45, 0.08);
        }
        method_31472();
    }
}
