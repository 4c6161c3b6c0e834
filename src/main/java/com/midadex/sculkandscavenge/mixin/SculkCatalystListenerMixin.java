/*
 * Hooks the nested catalyst listener class. At the start of method_51360, the level and block
 * position it receives are passed to RavenRitual.onCatalystSpread.
 */
package com.midadex.sculkandscavenge.mixin;

import com.midadex.sculkandscavenge.content.raven.RavenRitual;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_7132;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Notifies the Sculken Raven ritual whenever a Sculk Catalyst blooms.
 */
@Mixin(class_7132.class_8510.class)
public class SculkCatalystListenerMixin {

    /**
     * The injection is at HEAD and is not cancellable, so the vanilla method still runs in full
     * afterwards. The ritual only observes each call.
     */
    @Inject(method = "method_51360", at = @At("HEAD"))
    private void sculkandscavenge$onBloom(class_3218 level, class_2338 pos, class_2680 state,
                                           class_5819 random, CallbackInfo ci) {
        RavenRitual.onCatalystSpread(level, pos);
    }
}
