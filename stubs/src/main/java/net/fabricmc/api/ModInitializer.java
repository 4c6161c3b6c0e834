// Stand-in for Fabric's ModInitializer (main entrypoint), written for this project.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
