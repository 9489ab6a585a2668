// Stand-in for Fabric Loader's ModInitializer: a mod's common ("main") entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
