/*
 * Fabric common entry point whose initializer runs no setup when the mod loads.
 */
package RandomPokemon.pokemoncommands;

import net.fabricmc.api.ModInitializer;

public class Pokemoncommands implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
