/*
 * Holds the tunable stats for the Undertaker and Raven, saved by AutoConfig through the Gson
 * serializer and shown in two GUI categories. register must run before get, undertaker or raven,
 * since those look up the holder that register creates. After loading, AutoConfig calls
 * validatePostLoad, which clamps every numeric setting to a lower bound and most to an upper one
 * too, so readers can rely on those ranges; the boolean switches are left as loaded.
 */
package com.midadex.sculkandscavenge.config;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.class_3532;

@Config(name = "sculk_and_scavenge")
public final class SculkAndScavengeConfig implements ConfigData {
    @ConfigEntry.Category("undertaker")
    @ConfigEntry.Gui.TransitiveObject
    public Undertaker undertaker = new Undertaker();

    @ConfigEntry.Category("raven")
    @ConfigEntry.Gui.TransitiveObject
    public Raven raven = new Raven();

    /**
     * Field values are the defaults a new instance holds; validatePostLoad bounds whatever
     * replaces them.
     */
    public static final class Undertaker {
        @ConfigEntry.Gui.Tooltip
        public boolean generateGraves = true;

        @ConfigEntry.Gui.Tooltip
        public boolean spawnUndertaker = true;

        public double maxHealth = 150.0D;
        public double armor = 6.0D;
        public double movementSpeed = 0.30D;
        public float basicShovelDamage = 12.0F;
        public float heavyShovelDamage = 16.0F;
        public float jumpSmashDamage = 16.0F;
        public float sweepDamage = 12.0F;

        @ConfigEntry.Gui.Tooltip
        public double sweepRadius = 5.0D;

        public float pistolDamage = 6.0F;

        @ConfigEntry.Gui.Tooltip
        public float signatureArmorPierce = 0.5F;
    }

    public static final class Raven {
        @ConfigEntry.Gui.Tooltip
        public boolean enableRitual = true;

        @ConfigEntry.Gui.Tooltip
        public int ritualBlooms = 10;

        public double maxHealth = 400.0D;
        public double armor = 8.0D;
        public float peckDamage = 8.0F;
        public double peckRadius = 3.0D;
        public float stompDamage = 12.0F;
        public double stompRadius = 4.0D;
        public float diveDamage = 16.0F;
        public double diveRadius = 6.0D;
        public float bombDamage = 8.0F;
        public double bombRadius = 3.0D;

        @ConfigEntry.Gui.Tooltip
        public float difficultyScalingPerTier = 0.25F;
    }

    @Override
    public void validatePostLoad() {
        // Out-of-range values are overwritten rather than rejected: a maxHealth of 2000 becomes
        // 1024 here, while the same value under raven is kept, since its ceiling is 4096.
        this.undertaker.maxHealth = class_3532.method_15350(this.undertaker.maxHealth, 1.0D, 1024.0D);
        this.undertaker.armor = class_3532.method_15350(this.undertaker.armor, 0.0D, 30.0D);
        this.undertaker.movementSpeed = class_3532.method_15350(this.undertaker.movementSpeed, 0.05D, 1.0D);
        // Damage values only have a floor: a negative entry becomes 0 and any large value passes
        // through.
        this.undertaker.basicShovelDamage = Math.max(0.0F, this.undertaker.basicShovelDamage);
        this.undertaker.heavyShovelDamage = Math.max(0.0F, this.undertaker.heavyShovelDamage);
        this.undertaker.jumpSmashDamage = Math.max(0.0F, this.undertaker.jumpSmashDamage);
        this.undertaker.sweepDamage = Math.max(0.0F, this.undertaker.sweepDamage);
        this.undertaker.sweepRadius = class_3532.method_15350(this.undertaker.sweepRadius, 1.0D, 16.0D);
        this.undertaker.pistolDamage = Math.max(0.0F, this.undertaker.pistolDamage);
        // signatureArmorPierce is bounded to 0 through 1, so 1.5 is stored as 1.0.
        this.undertaker.signatureArmorPierce = class_3532.method_15363(this.undertaker.signatureArmorPierce, 0.0F, 1.0F);

        // ritualBlooms is an int bounded to 1 through 100, so 0 becomes 1.
        this.raven.ritualBlooms = class_3532.method_15340(this.raven.ritualBlooms, 1, 100);
        this.raven.maxHealth = class_3532.method_15350(this.raven.maxHealth, 1.0D, 4096.0D);
        this.raven.armor = class_3532.method_15350(this.raven.armor, 0.0D, 30.0D);
        this.raven.peckDamage = Math.max(0.0F, this.raven.peckDamage);
        // Raven radii have a floor of 0.5, while the Undertaker's sweepRadius has a floor of 1.
        this.raven.peckRadius = class_3532.method_15350(this.raven.peckRadius, 0.5D, 16.0D);
        this.raven.stompDamage = Math.max(0.0F, this.raven.stompDamage);
        this.raven.stompRadius = class_3532.method_15350(this.raven.stompRadius, 0.5D, 16.0D);
        this.raven.diveDamage = Math.max(0.0F, this.raven.diveDamage);
        this.raven.diveRadius = class_3532.method_15350(this.raven.diveRadius, 0.5D, 16.0D);
        this.raven.bombDamage = Math.max(0.0F, this.raven.bombDamage);
        this.raven.bombRadius = class_3532.method_15350(this.raven.bombRadius, 0.5D, 16.0D);
        // The per-tier scaling may go up to 4, so -1 becomes 0 and 6 becomes 4.
        this.raven.difficultyScalingPerTier = class_3532.method_15363(this.raven.difficultyScalingPerTier, 0.0F, 4.0F);
    }

    public static void register() {
        AutoConfig.register(SculkAndScavengeConfig.class, GsonConfigSerializer::new);
    }

    /**
     * Each call goes back to the holder registered by register instead of caching the config in
     * this class.
     */
    public static SculkAndScavengeConfig get() {
        return AutoConfig.getConfigHolder(SculkAndScavengeConfig.class).getConfig();
    }

    public static Undertaker undertaker() {
        return get().undertaker;
    }

    public static Raven raven() {
        return get().raven;
    }
}
