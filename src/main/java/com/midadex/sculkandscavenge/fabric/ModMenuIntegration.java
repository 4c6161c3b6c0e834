package com.midadex.sculkandscavenge.fabric;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_437;

/**
 * Lets Mod Menu open the AutoConfig screen for this mod's config, returning to the given parent
 * screen when closed.
 */
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The cast is needed because AutoConfig returns a supplier of its own screen type, while
        // the factory must yield a vanilla screen.
        return parent -> (class_437) AutoConfig.getConfigScreen(SculkAndScavengeConfig.class, parent).get();
    }
}
