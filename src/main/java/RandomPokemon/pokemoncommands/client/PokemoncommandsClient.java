/*
 * Loads a JSON resource once at client startup and registers four client chat commands: a greedy
 * one that takes a species key or one or more type names, a single-word species lookup, and an
 * alias redirect for each. Both lookups start every one of 18 types at a 1.0 multiplier and
 * multiply in the chart entry of each defending type from the reserved "types" object. They then
 * sort the results into three lists, add extra immunities from the species entry and send styled
 * chat lines. The handlers and the suggestion provider all read the static pokemonData. The
 * "types" key is kept out of species lookups and suggestions because it holds the chart rather
 * than a species.
 */
package RandomPokemon.pokemoncommands.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class PokemoncommandsClient implements ClientModInitializer {
    /**
     * Root of the parsed resource, with species keys plus a "types" key that maps type names to
     * chart objects. It stays null if reading or parsing fails; then suggestions return nothing
     * and the species lookup replies that nothing was found.
     */
    private static JsonObject pokemonData;

    /**
     * The fixed set of incoming types that every multiplier map is seeded with.
     * calculateEffectiveness only checks these names, so a chart entry naming any other type has
     * no effect.
     */
    private static final List<String> allTypes = Arrays.asList(
            "normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison", "ground",
            "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"
    );

    @Override
    public void onInitializeClient() {
        // Loading runs before registration, so pokemonData is already set, or left null after a
        // failed parse, by the time any command callback or suggestion can run.
        loadPokemonData();
        registerCommands();
    }

    /**
     * A missing resource throws and aborts client initialisation, while a read or parse error is
     * only printed and leaves pokemonData null.
     */
    private static void loadPokemonData() {
        InputStream in = PokemoncommandsClient.class.getResourceAsStream("/pokemon_full.json");
        if (in == null) {
            throw new IllegalStateException("pokemon_full.json not found in resources!");
        }
        // try-with-resources closes the reader, and with it the underlying resource stream, on
        // both the success and the error path.
        try (InputStreamReader reader = new InputStreamReader(in)) {
            pokemonData = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            System.err.println("Failed to load pokemon data: " + e.getMessage());
        }
    }

    private static void registerCommands() {
        // The callback receives the client dispatcher when the command tree is built, and all four
        // literals are registered on it; each alias looks up its target node on the root, so it
        // has to be registered after that target.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Register main command /weakness
            dispatcher.register(
                    ClientCommandManager.literal("weakness")
                            .then(ClientCommandManager.argument("input", StringArgumentType.greedyString())
                                    .suggests((context, builder) ->
                                            suggestPokemonOrType(builder.getRemaining(), builder)
                                    )
                                    .executes(ctx -> {
                                        // The greedy argument takes the rest of the line, and
                                        // splitting on runs of whitespace turns "fire  flying"
                                        // into the two entries "fire" and "flying".
                                        String input = StringArgumentType.getString(ctx, "input").toLowerCase();
                                        String[] parts = input.split("\\s+");
                                        // Only the first word is tried as a species key, and
                                        // "types" is excluded because that key holds the chart;
                                        // for "pikachu fire" the species path is taken and "fire"
                                        // is ignored.
                                        boolean isPokemon = pokemonData.has(parts[0]) && !parts[0].equals("types");
                                        JsonObject pokeData = isPokemon ? pokemonData.getAsJsonObject(parts[0]) : null;

                                        // Each type is seeded at 1.0 because
                                        // calculateEffectiveness multiplies into the existing
                                        // value; a missing key would make get return null and fail
                                        // on unboxing.
                                        Map<String, Double> effectiveness = new HashMap<>();
                                        for (String t : allTypes) {
                                            effectiveness.put(t, 1.0);
                                        }

                                        // Multipliers compound across defending types: a type
                                        // listed as a 2x entry in both charts ends at 2.0 * 2.0 =
                                        // 4.0, and a 2x entry in one with a 0.5x entry in the
                                        // other ends at 1.0.
                                        if (isPokemon) {
                                            JsonArray types = pokeData.getAsJsonArray("types");
                                            for (JsonElement t : types) {
                                                calculateEffectiveness(effectiveness, t.getAsString());
                                            }
                                        } else {
                                            JsonObject typesObj = pokemonData.getAsJsonObject("types");
                                            for (String t : parts) {
                                                // An unknown word stops the whole command with a
                                                // single error line, even if earlier words were
                                                // valid types; returning 1 still counts the command
                                                // as handled.
                                                if (!typesObj.has(t)) {
                                                    sendClientMessage(class_2561.method_43470("Type not found: " + t).method_27692(class_124.field_1061));
                                                    return 1;
                                                }
                                                calculateEffectiveness(effectiveness, t);
                                            }
                                        }

                                        List<String> weaknesses = new ArrayList<>();
                                        List<String> resistances = new ArrayList<>();
                                        List<String> immunities = new ArrayList<>();

                                        // Products of 0, 0.25, 0.5, 1, 2 and 4 are exact in
                                        // binary, so the exact comparisons work: 0.0 goes to
                                        // immunities, anything above 1 to the first list, anything
                                        // below 1 to resistances, and exactly 1.0 (for example 2.0
                                        // * 0.5) is left out. List order follows HashMap
                                        // iteration, not allTypes order.
                                        for (Map.Entry<String, Double> e : effectiveness.entrySet()) {
                                            double mult = e.getValue();
                                            String type = e.getKey();
                                            if (mult == 0.0) {
                                                immunities.add(type);
                                            } else if (mult > 1) {
                                                weaknesses.add(type);
                                            } else if (mult < 1) {
                                                resistances.add(type);
                                            }
                                        }

                                        // "guaranteed" names are added as they stand, while
                                        // "ability_based" names get the " (ability)" suffix that
                                        // buildEffectTexts later strips and styles. Both are
                                        // skipped when the bare name is already an immunity.
                                        if (isPokemon && pokeData.has("extra_immunities")) {
                                            JsonObject extraImmunities = pokeData.getAsJsonObject("extra_immunities");
                                            if (extraImmunities.has("guaranteed")) {
                                                JsonArray guaranteed = extraImmunities.getAsJsonArray("guaranteed");
                                                for (JsonElement e : guaranteed) {
                                                    if (!immunities.contains(e.getAsString())) {
                                                        immunities.add(e.getAsString());
                                                    }
                                                }
                                            }
                                            if (extraImmunities.has("ability_based")) {
                                                JsonArray abilityBased = extraImmunities.getAsJsonArray("ability_based");
                                                for (JsonElement e : abilityBased) {
                                                    String val = e.getAsString();
                                                    if (!immunities.contains(val)) {
                                                        immunities.add(val + " (ability)");
                                                    }
                                                }
                                            }
                                        }

                                        // For species input the header uses the entry's "name"
                                        // field rather than the typed key. For type input it
                                        // echoes the whole lowercased input, so "fire flying"
                                        // gives "== FIRE FLYING ==".
                                        List<class_5250> messages = new ArrayList<>();
                                        if (isPokemon) {
                                            messages.add(class_2561.method_43470("== " + pokeData.get("name").getAsString().toUpperCase() + " ==")
                                                    .method_27695(class_124.field_1065, class_124.field_1067));
                                            messages.add(class_2561.method_43470("Types: ").method_27692(class_124.field_1075)
                                                    .method_10852(class_2561.method_43470(formatList(pokeData.getAsJsonArray("types"))).method_27692(class_124.field_1068)));
                                        } else {
                                            messages.add(class_2561.method_43470("== " + input.toUpperCase() + " ==").method_27695(class_124.field_1065, class_124.field_1067));
                                        }

                                        // All three lines are always sent, and an empty category
                                        // shows "None" instead of being omitted.
                                        messages.addAll(buildEffectTexts("Weaknesses", weaknesses, class_124.field_1061, effectiveness));
                                        messages.addAll(buildEffectTexts("Resistances", resistances, class_124.field_1078, effectiveness));
                                        messages.addAll(buildEffectTexts("Immunities", immunities, class_124.field_1076, effectiveness));

                                        // Each component is sent as its own chat line, in the
                                        // order built.
                                        messages.forEach(PokemoncommandsClient::sendClientMessage);
                                        return 1;
                                    })
                            )
            );

            // Register alias /weak redirecting to /weakness
            dispatcher.register(
                    ClientCommandManager.literal("weak")
                            .redirect(dispatcher.getRoot().getChild("weakness"))
            );

            // Register main command /pokeinfo
            dispatcher.register(
                    ClientCommandManager.literal("pokeinfo")
                            .then(ClientCommandManager.argument("pokemon", StringArgumentType.string())
                                    .suggests((context, builder) ->
                                            suggestPokemonOrType(builder.getRemaining(), builder)
                                    )
                                    .executes(ctx -> {
                                        // StringArgumentType.string() reads one unquoted word or a
                                        // quoted string, so only one species key can be given
                                        // here.
                                        String input = StringArgumentType.getString(ctx, "pokemon").toLowerCase();

                                        // This covers a failed load, an unknown name and the
                                        // reserved "types" key. Returning 1 marks the command as handled.
                                        if (pokemonData == null || !pokemonData.has(input) || input.equals("types")) {
                                            sendClientMessage(class_2561.method_43470("Pokemon not found!").method_27692(class_124.field_1061));
                                            return 1;
                                        }

                                        // Unlike the greedy command, type names are not accepted
                                        // here; the multiplier and list logic below repeats the
                                        // species branch of that command.
                                        JsonObject poke = pokemonData.getAsJsonObject(input);
                                        String name = poke.get("name").getAsString();
                                        JsonArray types = poke.getAsJsonArray("types");

                                        Map<String, Double> effectiveness = new HashMap<>();
                                        for (String atkType : allTypes) {
                                            effectiveness.put(atkType, 1.0);
                                        }
                                        for (JsonElement t : types) {
                                            calculateEffectiveness(effectiveness, t.getAsString());
                                        }

                                        List<String> weaknesses = new ArrayList<>();
                                        List<String> resistances = new ArrayList<>();
                                        List<String> immunities = new ArrayList<>();

                                        for (Map.Entry<String, Double> e : effectiveness.entrySet()) {
                                            double mult = e.getValue();
                                            String type = e.getKey();
                                            if (mult == 0.0) {
                                                immunities.add(type);
                                            } else if (mult > 1) {
                                                weaknesses.add(type);
                                            } else if (mult < 1) {
                                                resistances.add(type);
                                            }
                                        }

                                        if (poke.has("extra_immunities")) {
                                            JsonObject extraImmunities = poke.getAsJsonObject("extra_immunities");
                                            if (extraImmunities.has("guaranteed")) {
                                                for (JsonElement e : extraImmunities.getAsJsonArray("guaranteed")) {
                                                    String val = e.getAsString();
                                                    // The bare name is compared before adding, so a
                                                    // chart immunity is not listed twice.
                                                    if (!immunities.contains(val)) immunities.add(val);
                                                }
                                            }
                                            if (extraImmunities.has("ability_based")) {
                                                for (JsonElement e : extraImmunities.getAsJsonArray("ability_based")) {
                                                    String val = e.getAsString();
                                                    if (!immunities.contains(val)) {
                                                        immunities.add(val + " (ability)");
                                                    }
                                                }
                                            }
                                        }

                                        // Base stats
                                        JsonObject stats = poke.getAsJsonObject("base_stats");
                                        // Each stat must be present under these exact keys as a
                                        // number; the total is their plain sum, so 45, 49, 49, 65,
                                        // 65 and 45 give 318.
                                        int hp = stats.get("hp").getAsInt();
                                        int atk = stats.get("attack").getAsInt();
                                        int def = stats.get("defense").getAsInt();
                                        int spatk = stats.get("special-attack").getAsInt();
                                        int spdef = stats.get("special-defense").getAsInt();
                                        int speed = stats.get("speed").getAsInt();
                                        int bst = hp + atk + def + spatk + spdef + speed;

                                        // Abilities
                                        JsonArray abilities = poke.getAsJsonArray("abilities");
                                        List<class_5250> messages = new ArrayList<>();

                                        messages.add(class_2561.method_43470("== " + name.toUpperCase() + " ==").method_27695(class_124.field_1065, class_124.field_1067));
                                        messages.add(class_2561.method_43470("Types: ").method_27692(class_124.field_1075)
                                                .method_10852(class_2561.method_43470(formatList(types)).method_27692(class_124.field_1068)));
                                        messages.addAll(buildEffectTexts("Weaknesses", weaknesses, class_124.field_1061, effectiveness));
                                        messages.addAll(buildEffectTexts("Resistances", resistances, class_124.field_1078, effectiveness));
                                        messages.addAll(buildEffectTexts("Immunities", immunities, class_124.field_1076, effectiveness));

                                        // Base Stats section
                                        messages.add(class_2561.method_43470("\nBase Stats:").method_27695(class_124.field_1065, class_124.field_1067));
                                        messages.add(class_2561.method_43470("HP: ").method_27692(class_124.field_1060)
                                                .method_10852(class_2561.method_43470(String.valueOf(hp)).method_27692(class_124.field_1068)));
                                        messages.add(class_2561.method_43470("Attack: ").method_27692(class_124.field_1061)
                                                .method_10852(class_2561.method_43470(String.valueOf(atk)).method_27692(class_124.field_1068)));
                                        messages.add(class_2561.method_43470("Defense: ").method_27692(class_124.field_1065)
                                                .method_10852(class_2561.method_43470(String.valueOf(def)).method_27692(class_124.field_1068)));
                                        messages.add(class_2561.method_43470("Special Attack: ").method_27692(class_124.field_1076)
                                                .method_10852(class_2561.method_43470(String.valueOf(spatk)).method_27692(class_124.field_1068)));
                                        messages.add(class_2561.method_43470("Special Defense: ").method_27692(class_124.field_1054)
                                                .method_10852(class_2561.method_43470(String.valueOf(spdef)).method_27692(class_124.field_1068)));
                                        messages.add(class_2561.method_43470("Speed: ").method_27692(class_124.field_1075)
                                                .method_10852(class_2561.method_43470(String.valueOf(speed)).method_27692(class_124.field_1068)));
                                        messages.add(class_2561.method_43470("\nBase Stat Total: ").method_27692(class_124.field_1065)
                                                .method_10852(class_2561.method_43470(String.valueOf(bst)).method_27692(class_124.field_1068)));

                                        // Abilities section with hover descriptions
                                        class_5250 abilitiesLine = class_2561.method_43470("\nAbilities: ").method_27692(class_124.field_1065);
                                        // Ability names are joined with ", " placed only between
                                        // entries, never after the last. Each name carries its
                                        // "description" text through a class_2568 built with
                                        // class_2568.class_5247.field_24342.
                                        for (int i = 0; i < abilities.size(); i++) {
                                            JsonObject abilityObj = abilities.get(i).getAsJsonObject();
                                            String abilityName = abilityObj.get("name").getAsString();
                                            String abilityDesc = abilityObj.get("description").getAsString();

                                            class_5250 abilityText = class_2561.method_43470(abilityName).method_27692(class_124.field_1068)
                                                    .method_27694(style -> style.method_10949(new class_2568(class_2568.class_5247.field_24342,
                                                            class_2561.method_43470(abilityDesc))));
                                            abilitiesLine.method_10852(abilityText);

                                            if (i < abilities.size() - 1) {
                                                abilitiesLine.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1068));
                                            }
                                        }
                                        messages.add(abilitiesLine);

                                        messages.forEach(PokemoncommandsClient::sendClientMessage);
                                        return 1;
                                    })
                            )
            );

            // Register alias /pinfo redirecting to /pokeinfo
            dispatcher.register(
                    ClientCommandManager.literal("pinfo")
                            .redirect(dispatcher.getRoot().getChild("pokeinfo"))
            );
        });
    }

    /**
     * Looks up the chart object for one defending type and multiplies each of the 18 running
     * values by that type's factor. The lists are checked in a fixed order and the first match
     * wins, so a type named in both "immunities" and "weaknesses" counts as 0. A 0 stays 0 through
     * any later defending type. The type-input path checks typesObj.has before calling this, and
     * species types come from the data itself.
     */
    private static void calculateEffectiveness(Map<String, Double> effectiveness, String type) {
        JsonObject typeChart = pokemonData.getAsJsonObject("types").getAsJsonObject(type);
        for (String atkType : allTypes) {
            double mult = 1.0;
            if (chartLists(typeChart, "immunities", atkType)) {
                mult = 0.0;
            } else if (chartLists(typeChart, "double_weaknesses", atkType)) {
                mult = 4.0;
            } else if (chartLists(typeChart, "weaknesses", atkType)) {
                mult = 2.0;
            } else if (chartLists(typeChart, "double_resistances", atkType)) {
                mult = 0.25;
            } else if (chartLists(typeChart, "resistances", atkType)) {
                mult = 0.5;
            }
            // Multiplying into the running value, rather than replacing it, is what lets dual
            // types combine.
            effectiveness.put(atkType, effectiveness.get(atkType) * mult);
        }
    }

    /**
     * A list missing from the chart counts as not containing the type, and names match
     * case-insensitively.
     */
    private static boolean chartLists(JsonObject typeChart, String arrayName, String type) {
        if (!typeChart.has(arrayName)) return false;
        JsonArray arr = typeChart.getAsJsonArray(arrayName);
        for (JsonElement e : arr) {
            if (e.getAsString().equalsIgnoreCase(type)) return true;
        }
        return false;
    }

    /**
     * Builds one labelled line and returns it as a single-element list. Entries whose multiplier
     * is 4.0 or 0.25 are moved to the front and styled with class_124.field_1067, and the rest
     * keep their order. For resistances ["fire" at 0.5, "grass" at 0.25] the line reads "grass,
     * fire".
     */
    private static List<class_5250> buildEffectTexts(String label, List<String> entries, class_124 color, Map<String, Double> effectiveness) {
        List<class_5250> texts = new ArrayList<>();
        class_5250 line = class_2561.method_43470(label + ": ").method_27692(color);

        // An empty category still yields a line, ending in a "None" part styled with
        // class_124.field_1063 and class_124.field_1056.
        if (entries.isEmpty()) {
            line.method_10852(class_2561.method_43470("None").method_27695(class_124.field_1063, class_124.field_1056));
            texts.add(line);
            return texts;
        }

        List<String> boldFirst = new ArrayList<>();
        List<String> regular = new ArrayList<>();

        for (String t : entries) {
            boolean isAbilityBased = t.endsWith(" (ability)");
            String clean = isAbilityBased ? t.replace(" (ability)", "") : t;
            // The suffix is stripped before the lookup because the map only has bare type names;
            // names outside the 18 fall back to 1.0 and so stay in the regular group.
            double mult = effectiveness.getOrDefault(clean, 1.0);
            if (mult == 4.0 || mult == 0.25) {
                boldFirst.add(t);
            } else {
                regular.add(t);
            }
        }

        List<String> ordered = new ArrayList<>();
        ordered.addAll(boldFirst);
        ordered.addAll(regular);

        for (int i = 0; i < ordered.size(); i++) {
            String t = ordered.get(i);
            boolean isAbilityBased = t.endsWith(" (ability)");
            if (isAbilityBased) t = t.replace(" (ability)", "");
            class_5250 txt = class_2561.method_43470(t).method_27692(class_124.field_1068);

            // The lookup repeats the grouping test so that exactly the front-loaded entries get
            // the extra style. Ability-based entries additionally get class_124.field_1080 and
            // class_124.field_1056.
            double mult = effectiveness.getOrDefault(t, 1.0);
            if (mult == 4.0 || mult == 0.25) {
                txt = txt.method_27695(class_124.field_1067, class_124.field_1068);
            }
            if (isAbilityBased) {
                txt = txt.method_27695(class_124.field_1080, class_124.field_1056);
            }

            line.method_10852(txt);

            if (i < ordered.size() - 1) {
                line.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1068));
            }
        }

        texts.add(line);
        return texts;
    }

    /**
     * Joins the array's string values with ", ", so ["water", "ground"] becomes "water, ground".
     */
    private static String formatList(JsonArray arr) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : arr) {
            list.add(e.getAsString());
        }
        return String.join(", ", list);
    }

    /**
     * The message is only passed to method_7353 (with false) when
     * class_310.method_1551().field_1724 is non-null; otherwise it is dropped without error.
     */
    private static void sendClientMessage(class_5250 msg) {
        if (class_310.method_1551().field_1724 != null) {
            class_310.method_1551().field_1724.method_7353(msg, false);
        }
    }

    /**
     * Matches the typed text as a case-insensitive prefix against species keys and then type
     * names. getRemaining holds everything typed in the argument so far, so once the greedy input
     * has a space ("fire fl") no key starts with it and nothing is offered.
     */
    private static CompletableFuture<Suggestions> suggestPokemonOrType(String input, SuggestionsBuilder builder) {
        if (pokemonData == null) return builder.buildFuture();
        input = input.toLowerCase();

        List<String> matches = new ArrayList<>();
        for (String key : pokemonData.keySet()) {
            if (key.equals("types")) continue;
            if (key.toLowerCase().startsWith(input)) matches.add(key);
        }

        JsonObject typesObj = pokemonData.getAsJsonObject("types");
        for (String t : typesObj.keySet()) {
            if (t.toLowerCase().startsWith(input)) matches.add(t);
        }

        // Sorting comes before the limit, so the ten offered are the alphabetically first matches
        // across both sources; a species key spelled like a type name would appear twice.
        matches.sort(String::compareToIgnoreCase);
        matches.stream()
                .limit(10)
                .forEach(builder::suggest);
        return builder.buildFuture();
    }
}
