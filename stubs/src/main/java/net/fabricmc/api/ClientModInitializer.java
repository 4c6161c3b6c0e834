// Stand-in for Fabric's ClientModInitializer (client entrypoint), written for this project.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
