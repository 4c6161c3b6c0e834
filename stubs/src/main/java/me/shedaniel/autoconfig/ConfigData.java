// Stand-in for Cloth Config's ConfigData (config object with post-load validation), written for this project.
package me.shedaniel.autoconfig;

public interface ConfigData {
    /**
     * Cloth Config's version may throw ValidationException; this stub declares no exception.
     */
    default void validatePostLoad() {
    }
}
