// Stand-in for the game client's start, which cannot be had here: it loads the mod's entrypoints
// from fabric.mod.json, joins a world, registers the client commands and reads chat lines from
// standard input. With --datagen it runs data generation instead.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;
import net.minecraft.class_746;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Main {
    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("--datagen")) {
            System.out.println("Data generation made " + generateData().getPacks().size() + " pack(s)");
            return;
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = start();
        BufferedReader chat = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = chat.readLine()) != null; ) {
            if (!line.startsWith("/")) continue;
            try {
                if (line.endsWith("\t")) {
                    String partial = line.substring(1, line.length() - 1);
                    System.out.println(String.join(" ", dispatcher.getCompletionSuggestions(partial).join().list()));
                } else {
                    dispatcher.execute(line.substring(1));
                }
            } catch (CommandSyntaxException e) {
                class_310.method_1551().field_1724.method_7353(class_2561.method_43470(e.getMessage()), false);
            }
        }
    }

    /** Loads the main and client entrypoints, joins a world and registers the client commands. */
    public static CommandDispatcher<FabricClientCommandSource> start() {
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        class_310.method_1551().field_1724 = new class_746();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        return dispatcher;
    }

    /** Hands a new generator to each fabric-datagen entrypoint. */
    public static FabricDataGenerator generateData() {
        FabricDataGenerator generator = new FabricDataGenerator();
        entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        return generator;
    }

    private static <T> List<T> entrypoints(String kind, Class<T> type) {
        try (Reader modJson = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonArray classNames = JsonParser.parseReader(modJson).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind);
            List<T> created = new ArrayList<>();
            // Unlike Fabric Loader, which reads every mod's fabric.mod.json and also accepts
            // object entries with an adapter and a value, this reads only the first
            // fabric.mod.json on the classpath and only plain class-name strings.
            for (JsonElement className : classNames == null ? new JsonArray() : classNames) {
                created.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
            }
            return created;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the " + kind + " entrypoints", e);
        }
    }
}
