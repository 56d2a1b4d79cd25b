// Plain stand-in for Fabric Loader and the game: loads the mod, kills the given pets, ticks a server.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {
    private static final Set<String> HORSES = Set.of("horse", "donkey", "mule", "llama", "skeleton_horse", "zombie_horse");

    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = new class_3218(new class_5321<>(new class_2960("overworld")));
        class_3218 nether = new class_3218(class_1937.field_25180);
        class_3222 player = new class_3222(server, overworld, "Player");
        for (String arg : args.length > 0 ? args : new String[] {"wolf:fall"}) {
            String[] pet = arg.split(":", 2);
            class_1309 entity = HORSES.contains(pet[0])
                    ? new class_1496(overworld, pet[0], true, player.method_5667())
                    : new class_1321(overworld, pet[0], true, player);
            entity.die(new class_1282(pet[1]));
        }
        for (int tick = 1; tick <= 13200; tick++) {
            if (tick == 1201) player.moveTo(nether);
            server.tick();
            for (class_3218 world : List.of(overworld, nether)) {
                for (class_1937.Sound sound : world.sounds) {
                    System.out.printf("tick %d: %s at %+.1f %+.1f %+.1f, volume %.2f, pitch %.2f%n", tick, sound.sound().id(),
                            sound.x() - player.x, sound.y() - player.y, sound.z() - player.z, sound.volume(), sound.pitch());
                }
                world.sounds.clear();
            }
        }
    }

    // Creates each main entrypoint named in fabric.mod.json and initializes it.
    public static void loadMods() throws Exception {
        try (Reader json = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Takes each main entry as a plain class name, whereas Fabric Loader also accepts
            // entries given as objects with an adapter.
            for (JsonElement main : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }
}
