package com.midadex.sculkandscavenge.mixin;

import com.midadex.sculkandscavenge.content.raven.RavenCombat;
import com.midadex.sculkandscavenge.registry.ModItems;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a Sculk Feather held in the offhand save its holder from death, like a totem, unless the
 * damage bypasses invulnerability. The feather is consumed and a sculk bloom is triggered.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /** 10 s of Regeneration after the feather is spent. */
    private static final int FEATHER_REGEN_TICKS = 200;

    /** 5 s cooldown on the feather item once it has saved a player. */
    private static final int FEATHER_COOLDOWN_TICKS = 100;

    /**
     * Runs before vanilla's totem check, so the feather is consulted first and, when it saves the
     * holder, the totem is left unused.
     */
    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void sculkandscavenge$sculkFeather(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // Damage carrying this tag, such as void or kill damage, is never prevented, matching how
        // totems behave.
        if (source.method_48789(class_8103.field_42242)) {
            return;
        }
        class_1309 self = (class_1309) (Object) this;
        class_1799 feather = self.method_6079();
        if (!feather.method_31574(ModItems.SCULK_FEATHER.get())) {
            return;
        }
        // Only players have item cooldowns. Other mobs holding a feather in the offhand are saved
        // every time it is present.
        if (self instanceof class_1657 player
                && player.method_7357().method_7904(ModItems.SCULK_FEATHER.get())) {
            return;
        }

        // Shrinking the stack by one removes the feather from the offhand stack; a stack of
        // several gives several saves.
        feather.method_7934(1);
        // Health is set to exactly 1, not added, so the holder survives at one half heart.
        self.method_6033(1.0F);
        self.method_6092(new class_1293(class_1294.field_5924, FEATHER_REGEN_TICKS, 0));
        if (self instanceof class_1657 player) {
            player.method_7357().method_7906(ModItems.SCULK_FEATHER.get(), FEATHER_COOLDOWN_TICKS);
        }
        self.method_37908().method_60511(null, self.method_23317(), self.method_23318(), self.method_23321(),
                class_3417.field_23060, self.method_5634(), 1.0F, 0.7F);
        // The bloom only happens on the server side, since it needs a server level.
        if (self.method_37908() instanceof class_3218 level) {
            RavenCombat.sculkBloom(level, self.method_24515());
        }
        // Returning true tells vanilla the death was prevented, so the death path stops here.
        cir.setReturnValue(true);
    }
}
