/*
 * Checks the Nether echo behaviour of the mod that ExampleHost loads from fabric.mod.json, run
 * against the stub game. Each test kills pets in the overworld; each death fires AFTER_DEATH into
 * the mod. echoes then moves the player into the Nether and ticks the server, taking whatever
 * sounds the Nether world recorded in one tick as one Echo. heard reduces these echoes to their
 * distinct sound sequences. echoesOf gives the two shapes an echo may take: the type's ambient
 * sound alone, or a cause sound followed by the type's death sound.
 */
package com.cylelor.deathsoundnether;

import static net.minecraft.class_3417.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import host.ExampleHost;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeathSoundNetherFabricTest {
    /**
     * JUnit makes a new instance for each test by default, so every test gets its own server,
     * worlds and player.
     */
    final MinecraftServer server = new MinecraftServer();
    final class_3218 overworld = new class_3218(new class_5321<>(new class_2960("overworld")));
    final class_3218 nether = new class_3218(class_1937.field_25180);
    /**
     * The constructor adds the player to the overworld's players and to the server's player list,
     * so each server.tick ages it and its world can find it by UUID.
     */
    final class_3222 player = new class_3222(server, overworld, "Steve");

    /**
     * tick counts from the start of the echoes call that saw it; sounds are all the sounds the
     * Nether recorded in that one tick, in play order.
     */
    record Echo(int tick, List<class_1937.Sound> sounds) {}

    @BeforeAll
    static void load() throws Exception {
        // Runs once for the class, so the mod's handlers are registered a single time and serve
        // the fresh server of every test.
        ExampleHost.loadMods();
    }

    @Test
    void loadedModEchoesADeadWolf() {
        die("wolf", "fall");
        // A single echo shows only one shape, so this checks that what was heard is a subset of
        // the two shapes.
        assertTrue(echoesOf(field_14724, field_14940, field_14659).containsAll(heard(1)));
    }

    @Test
    void firstEchoComesThreeHundredToFiveHundredTicksAfterTheDeath() {
        for (int i = 0; i < 30; i++) {
            die("cat", "fall");
            // echoes starts its tick count at 1 right after this death, so the tick is the delay
            // since the death.
            Echo echo = echoes(1).get(0);
            assertTrue(echo.tick() >= 300 && echo.tick() < 500, "tick " + echo.tick());
            class_1937.Sound first = echo.sounds().get(0);
            if (echo.sounds().size() == 1) {
                assertEquals(field_15051, first.sound());
            } else {
                assertEquals(field_14940, first.sound());
                assertEquals(List.of(first, new class_1937.Sound(field_14971, first.x() + 2, first.y(), first.z() + 2,
                        first.volume() * 0.8f, first.pitch() * 0.85f)), echo.sounds());
            }
        }
    }

    @Test
    void echoesPlayOnlyInTheNetherOnARingOneToThreeMinutesApart() {
        // z stays 0, so the ring is centred on x 100, z 0.
        player.x = 100;
        player.y = 64;
        die("wolf", "fall");
        // The player spends 1200 ticks in the overworld, where nothing may play; the first echo
        // must then come on the first tick in the Nether.
        for (int i = 0; i < 1200; i++) server.tick();
        assertTrue(overworld.sounds.isEmpty());
        List<Echo> echoes = echoes(30);
        assertEquals(1, echoes.get(0).tick());
        for (int i = 0; i < echoes.size(); i++) {
            class_1937.Sound s = echoes.get(i).sounds().get(0);
            // Horizontal distance from the player only; height is checked on its own below.
            double distance = Math.hypot(s.x() - 100, s.z());
            // Only the first sound of each echo is checked against the ring and the volume and
            // pitch ranges.
            assertTrue(distance >= 4 && distance <= 8 && Math.abs(s.y() - 64) <= 2 && s.volume() >= 0.2f
                    && s.volume() <= 0.4f && s.pitch() >= 0.5f && s.pitch() <= 0.8f, s.toString());
            // The first gap is set to 1200 so it passes; each later gap must be from 1200 ticks up
            // to just under 3600, one to three minutes at 20 ticks a second.
            int gap = i == 0 ? 1200 : echoes.get(i).tick() - echoes.get(i - 1).tick();
            assertTrue(gap >= 1200 && gap < 3600, "gap " + gap);
        }
    }

    @Test
    void aPlayerEntityWhoseAgeStartsOverStillHearsEchoes() {
        // The player's age is set high at the death and then dropped to 0, below its value at the
        // death; an echo must still come.
        player.field_6012 = 100000;
        die("wolf", "fall");
        player.field_6012 = 0;
        echoes(1);
    }

    @Test
    void onlyTamedPetsOfPlayersInTheirWorldAreRemembered() {
        // Excluded: its class_1937 has the overworld's key but is built with field_9236 true.
        new class_1321(new class_1937(overworld.method_27983(), true), "wolf", true, player).die(new class_1282("fall"));
        // Excluded: tamed is false.
        new class_1321(overworld, "cat", false, player).die(new class_1282("fall"));
        // Excluded: the owner is a plain class_1309, not the player.
        new class_1321(overworld, "parrot", true, new class_1309(overworld, "villager")).die(new class_1282("fall"));
        // Excluded: dies in the Nether while the player is still in the overworld.
        new class_1496(nether, "donkey", true, player.method_5667()).die(new class_1282("fall"));
        // Excluded: tame is false.
        new class_1496(overworld, "mule", false, player.method_5667()).die(new class_1282("fall"));
        // Excluded: a plain class_1309, neither class_1321 nor class_1496.
        new class_1309(overworld, "llama").die(new class_1282("fall"));
        // The only pet that counts, so 25 echoes must show just horse ambient, or drown followed
        // by horse death.
        new class_1496(overworld, "horse", true, player.method_5667()).die(new class_1282("drown"));
        assertEquals(echoesOf(field_14947, field_14737, field_15166), heard(25));
    }

    @Test
    void onlyTheLastFivePetsAreRemembered() {
        die("wolf", "fall");
        // The five cats push the earlier wolf out, so 80 echoes must contain no wolf sound.
        for (int i = 0; i < 5; i++) die("cat", "drown");
        assertEquals(echoesOf(field_15051, field_14737, field_14971), heard(80));
    }

    @Test
    void causeSoundsAndFallbacks() {
        // Each call kills five pets, which under the five-pet limit replace the pets of the call
        // before, so only that call's cause is heard.
        assertHeard("wolf", "explosion.player", field_14724, field_15152, field_14659);
        assertHeard("wolf", "badRespawnPoint", field_14724, field_15152, field_14659);
        assertHeard("wolf", "fall", field_14724, field_14940, field_14659);
        assertHeard("wolf", "flyIntoWall", field_14724, field_14940, field_14659);
        assertHeard("wolf", "drown", field_14724, field_14737, field_14659);
        assertHeard("wolf", "fireball", field_14724, field_14821, field_14659);
        assertHeard("wolf", "lava", field_14724, field_14821, field_14659);
        assertHeard("wolf", "hotFloor", field_14724, field_14821, field_14659);
        // cramming has no cause sound, so the ambient sound takes its place before the death
        // sound.
        assertHeard("wolf", "cramming", field_14724, field_14724, field_14659);
        // fox has no ambient sound of its own here, so the generic one, field_15117, is used.
        assertHeard("fox", "fall", field_15117, field_14940, field_14659);
    }

    // Five pets of one type die by one cause, filling the player's memories.
    private void assertHeard(String type, String cause, class_3414 ambient, class_3414 causeSound, class_3414 death) {
        for (int i = 0; i < 5; i++) die(type, cause);
        assertEquals(echoesOf(ambient, causeSound, death), heard(25));
    }

    private static Set<List<class_3414>> echoesOf(class_3414 ambient, class_3414 cause, class_3414 death) {
        return Set.of(List.of(ambient), List.of(cause, death));
    }

    private void die(String type, String cause) {
        // Always in the overworld, tamed and owned by the player, the case that
        // onlyTamedPetsOfPlayersInTheirWorldAreRemembered keeps.
        new class_1321(overworld, type, true, player).die(new class_1282(cause));
    }

    // The distinct echoes heard over n echoes, each as its sounds in order.
    private Set<List<class_3414>> heard(int n) {
        // A set drops counts and order, so callers compare which shapes occurred, not how often or
        // when.
        return echoes(n).stream().map(echo -> echo.sounds().stream().map(class_1937.Sound::sound).toList()).collect(Collectors.toSet());
    }

    // Moves the player into the Nether and ticks until n echoes have played, each with its tick.
    private List<Echo> echoes(int n) {
        // Moving a player already in the Nether removes it and adds it again, so it stays in that
        // list once.
        player.moveTo(nether);
        List<Echo> echoes = new ArrayList<>();
        // Allowing 3600 ticks per wanted echo exceeds the largest gap the ring test permits; if
        // the loop ends short, the assertion below fails instead of looping forever.
        for (int tick = 1; echoes.size() < n && tick < 3600 * n; tick++) {
            server.tick();
            // Sounds from one tick make one echo; clearing after every tick keeps the next echo
            // from repeating them.
            if (!nether.sounds.isEmpty()) echoes.add(new Echo(tick, List.copyOf(nether.sounds)));
            nether.sounds.clear();
        }
        assertEquals(n, echoes.size());
        return echoes;
    }
}
