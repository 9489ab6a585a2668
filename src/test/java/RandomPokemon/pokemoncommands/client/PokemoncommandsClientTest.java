/*
 * Drives the mod's weakness and pokeinfo commands, their aliases, Tab suggestions and data
 * generation through one dispatcher that startClient builds once. After Main.start, the client
 * player is swapped for one that records each chat message in shown. run empties shown, runs a
 * line and flattens the records. entries and names read the styled parts of those same records, so
 * each reads the output of the last run.
 */
package RandomPokemon.pokemoncommands.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mod's jobs, through the entrypoints and the dispatcher as the stand-in client joins them. */
class PokemoncommandsClientTest {
    private static final List<class_2561> shown = new ArrayList<>();
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    @BeforeAll
    static void startClient() {
        dispatcher = Main.start();
        // Must follow Main.start, which installs its own printing player that would otherwise
        // replace this one.
        class_310.method_1551().field_1724 = new class_746() {
            @Override
            public void method_7353(class_2561 message, boolean overlay) {
                shown.add(message);
            }
        };
    }

    private static List<String> run(String command) throws CommandSyntaxException {
        shown.clear();
        dispatcher.execute(command);
        // Each string joins a message's content, its hover text in square brackets and its
        // siblings, so equal strings also mean equal hover texts.
        return shown.stream().map(class_2561::toChatLine).toList();
    }

    /** The entries of the last shown line that starts with label, without the commas between them. */
    private static List<class_2561> entries(String label) {
        // The label must equal the first part's whole content, e.g. "Weaknesses: ", and the
        // entries are that part's siblings; if nothing matches, orElseThrow fails the test.
        class_2561 line = shown.stream().filter(text -> text.getContent().equals(label + ": ")).findFirst().orElseThrow();
        // Dropping the separators makes index 1 the second type rather than a comma.
        return line.getSiblings().stream().filter(text -> !text.getContent().equals(", ")).toList();
    }

    private static Set<String> names(String label) {
        return Set.copyOf(entries(label).stream().map(class_2561::getContent).toList());
    }

    @Test
    void weaknessOfPokemonPutsQuadrupleMatchupsFirstInBold() throws Exception {
        // Rock is 2× against both fire and flying, so 4×: first and bold; the other weaknesses are
        // 2× and plain.
        List<String> lines = run("weakness charizard");
        assertEquals(List.of("== CHARIZARD ==", "Types: fire, flying"), lines.subList(0, 2));
        List<class_2561> weaknesses = entries("Weaknesses");
        assertEquals("rock", weaknesses.get(0).getContent());
        assertTrue(weaknesses.get(0).getStyle().bold());
        assertFalse(weaknesses.get(1).getStyle().bold());
        List<class_2561> resistances = entries("Resistances");
        // Grass and bug are each ½×½ = ¼×, so both lead in bold, in either order; the third
        // resistance is ½× and plain.
        assertEquals(Set.of("grass", "bug"), Set.of(resistances.get(0).getContent(), resistances.get(1).getContent()));
        assertTrue(resistances.get(0).getStyle().bold() && resistances.get(1).getStyle().bold());
        assertFalse(resistances.get(2).getStyle().bold());
        // ice is 2× against flying and ½× against fire, so it is in none of the lists.
        assertEquals(Set.of("rock", "electric", "water"), names("Weaknesses"));
        assertEquals(Set.of("grass", "bug", "fire", "fighting", "steel", "fairy"), names("Resistances"));
        // Ground is 0× against flying, so 0× overall even though it is 2× against fire.
        assertEquals(Set.of("ground"), names("Immunities"));
    }

    @Test
    void weaknessOfTypesCombinesThemAndRejectsAnUnknownOne() throws Exception {
        List<String> pokemon = run("weakness charizard");
        // Mixed case resolves, and the header comes out in upper case.
        List<String> types = run("weakness Fire Flying");
        assertEquals("== FIRE FLYING ==", types.get(0));
        // The pokemon output has a name line and a types line before the matchups, while the type
        // output has only its header line.
        assertEquals(pokemon.subList(2, pokemon.size()), types.subList(1, types.size()));
        assertEquals(List.of("Type not found: dragonx"), run("weakness fire dragonx"));
    }

    @Test
    void aliasesGiveWhatTheirCommandsGive() throws Exception {
        assertEquals(run("weakness gengar"), run("weak gengar"));
        assertEquals(run("pokeinfo gengar"), run("pinfo gengar"));
    }

    @Test
    void pokeinfoShowsStatsTotalAndAbilityDescriptions() throws Exception {
        List<String> lines = run("pokeinfo bulbasaur");
        assertTrue(lines.containsAll(List.of("HP: 45", "Attack: 49", "Defense: 49", "Special Attack: 65",
                "Special Defense: 65", "Speed: 45", "\nBase Stat Total: 318")), lines.toString());
        List<class_2561> abilities = entries("\nAbilities");
        assertEquals(List.of("Overgrow", "Chlorophyll"), abilities.stream().map(class_2561::getContent).toList());
        assertEquals(List.of("Grass moves hit harder while its HP is low.", "Its speed doubles in harsh sunlight."),
                abilities.stream().map(text -> text.getStyle().hoverEvent().getValue(class_2568.class_5247.field_24342).getContent()).toList());
        assertEquals(List.of("Pokemon not found!"), run("pokeinfo missingno"));
        assertEquals(List.of("Pokemon not found!"), run("pokeinfo types"));
    }

    @Test
    void extraImmunitiesAreListedAndAbilityOnesGrayItalic() throws Exception {
        for (String command : List.of("weakness", "pokeinfo")) {
            run(command + " misdreavus");
            // Ghost itself is immune only to normal and fighting, so ground checks that an added
            // immunity is listed.
            assertEquals(Set.of("normal", "fighting", "ground"), names("Immunities"));
            run(command + " vaporeon");
            // Vaporeon's water immunity, from an ability rather than its type, must come first, in
            // gray italic.
            class_2561 water = entries("Immunities").get(0);
            assertEquals("water", water.getContent());
            assertEquals(class_124.field_1080, water.getStyle().color());
            assertTrue(water.getStyle().italic());
        }
    }

    @Test
    void tabSuggestsPokemonAndTypeNames() throws Exception {
        // Names of both kinds come mixed in alphabetical order and are cut at ten even though more
        // exist, e.g. gengar.
        assertEquals(List.of("bug", "bulbasaur", "charizard", "dark", "dragon", "electric", "fairy", "fighting", "fire", "flying"),
                dispatcher.getCompletionSuggestions("weakness ").join().list());
        assertEquals(List.of("garchomp", "gengar", "ghost", "grass", "ground", "gyarados"),
                dispatcher.getCompletionSuggestions("pokeinfo G").join().list());
        // When no name starts with ty, the result is an empty list, not an error, and the same
        // holds through the alias.
        assertEquals(List.of(), dispatcher.getCompletionSuggestions("weak ty").join().list());
    }

    @Test
    void dataGenerationCreatesOnePack() {
        assertEquals(1, Main.generateData().getPacks().size());
    }
}
