/*
 * Supplies Mod Menu with a factory that, given the parent screen, builds the AutoConfig settings
 * screen for SculkAndScavengeConfig and returns it through get().
 */
package com.midadex.sculkandscavenge.fabric;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> AutoConfig.getConfigScreen(SculkAndScavengeConfig.class, parent).get();
    }
}
