/*
 * Remembers the last five pet deaths for each owner and plays them back as faint sounds near that
 * owner while they are in the class_1937.field_25180 world. A death handler writes to two static
 * maps keyed by player UUID: the memory list and the tick when the next echo is due. It also sets
 * that due tick 300 to 499 ticks ahead. A tick handler reads both maps for each player, plays one
 * echo at a random nearby point, and sets the next echo 1200 to 3599 ticks later.
 */
package com.cylelor.deathsoundnether;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers both handlers in onInitialize. The shared state lives only in the static maps below.
 */
public class DeathSoundNetherFabric implements ModInitializer {
    public static final String MOD_ID = "death_sound_nether";

    static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Each list is oldest first and holds at most MAX_MEMORIES entries, because the oldest entry
     * is removed before a new one is added.
     */
    private static final Map<UUID, List<PetDeathMemory>> PLAYER_MEMORIES = new HashMap<>();
    /**
     * Due ticks are compared with the player entity's field_6012 counter, not with a world or
     * server clock.
     */
    private static final Map<UUID, Integer> NEXT_PLAY_TICK = new HashMap<>();
    private static final int MAX_MEMORIES = 5;
    private static final Random RANDOM = new Random();
    /**
     * The intervals are in ticks: 1200 and 3600. INITIAL_DELAY_MIN is 300.
     */
    private static final int MIN_TICK_INTERVAL = 20 * 60;
    private static final int MAX_TICK_INTERVAL = 20 * 60 * 3;
    private static final int INITIAL_DELAY_MIN = 20 * 15;

    // Ambient sound per pet entity type
    private static final Map<class_2960, class_3414> ENTITY_AMBIENT_SOUNDS = new HashMap<>();
    static {
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("wolf"), class_3417.field_14724);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("cat"), class_3417.field_15051);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("parrot"), class_3417.field_15132);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("horse"), class_3417.field_14947);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("donkey"), class_3417.field_15094);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("mule"), class_3417.field_14614);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("llama"), class_3417.field_14682);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("skeleton_horse"), class_3417.field_14984);
        ENTITY_AMBIENT_SOUNDS.put(new class_2960("zombie_horse"), class_3417.field_15154);
    }

    /**
     * Types that are not listed fall back in getDeathSound to field_14659, the same sound as the
     * wolf entry.
     */
    private static final Map<class_2960, class_3414> ENTITY_DEATH_SOUNDS = new HashMap<>();
    static {
        ENTITY_DEATH_SOUNDS.put(new class_2960("wolf"), class_3417.field_14659);
        ENTITY_DEATH_SOUNDS.put(new class_2960("cat"), class_3417.field_14971);
        ENTITY_DEATH_SOUNDS.put(new class_2960("parrot"), class_3417.field_15234);
        ENTITY_DEATH_SOUNDS.put(new class_2960("horse"), class_3417.field_15166);
        ENTITY_DEATH_SOUNDS.put(new class_2960("donkey"), class_3417.field_14827);
        ENTITY_DEATH_SOUNDS.put(new class_2960("mule"), class_3417.field_15158);
        ENTITY_DEATH_SOUNDS.put(new class_2960("llama"), class_3417.field_15189);
        ENTITY_DEATH_SOUNDS.put(new class_2960("skeleton_horse"), class_3417.field_14721);
        ENTITY_DEATH_SOUNDS.put(new class_2960("zombie_horse"), class_3417.field_14543);
    }

    @Override
    public void onInitialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Returns early when the world's field_9236 flag is set, so only worlds without it
            // record memories.
            if (entity.method_37908().field_9236) {
                return;
            }

            // Deaths of entities that are not pets, or whose owner can't be found, leave both maps
            // unchanged.
            class_1657 owner = getOwnerIfPet(entity);
            if (owner == null) {
                return;
            }

            String deathMsgId = damageSource.method_5525();
            class_2960 entityTypeId = class_7923.field_41177.method_10221(entity.method_5864());

            PetDeathMemory memory = new PetDeathMemory(entityTypeId, deathMsgId);

            UUID playerUUID = owner.method_5667();
            List<PetDeathMemory> memories = PLAYER_MEMORIES.computeIfAbsent(playerUUID, k -> new ArrayList<>());

            // On the sixth death, index 0 (the oldest) is dropped, so the list stays at five.
            if (memories.size() >= MAX_MEMORIES) {
                memories.remove(0);
            }
            memories.add(memory);

            // Each death restarts the wait. For an owner at tick 10000 the next echo is due
            // between 10300 and 10499, replacing any later schedule.
            NEXT_PLAY_TICK.put(playerUUID, owner.field_6012 + INITIAL_DELAY_MIN + RANDOM.nextInt(200));

            LOGGER.info("Pet death remembered: owner={}, entity={}, cause={} ({} total)",
                    owner.method_5476().getString(), entityTypeId, deathMsgId, memories.size());
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player.method_37908().method_27983() != class_1937.field_25180) continue;

                UUID playerUUID = player.method_5667();
                List<PetDeathMemory> memories = PLAYER_MEMORIES.get(playerUUID);
                if (memories == null || memories.isEmpty()) continue;

                // A missing entry gives a due tick 1200 to 3599 ticks in the future. That default
                // is not stored, so the player is skipped on that tick.
                int nextPlay = NEXT_PLAY_TICK.getOrDefault(playerUUID, player.field_6012 + getRandomInterval());
                // Skips only if the due tick is ahead and at most 3600 ticks away. A due tick that
                // has passed, or one implausibly far ahead, plays now.
                if (player.field_6012 < nextPlay && nextPlay - player.field_6012 <= MAX_TICK_INTERVAL) continue;

                // Each stored memory is equally likely, so duplicate memories weight their sound.
                PetDeathMemory memory = memories.get(RANDOM.nextInt(memories.size()));

                // Places the source on a horizontal ring 4 to 8 blocks from the player, with a
                // vertical offset between -2 and +2.
                double angle = RANDOM.nextDouble() * Math.PI * 2;
                double distance = 4.0 + RANDOM.nextDouble() * 4.0;
                double sx = player.method_23317() + Math.cos(angle) * distance;
                double sy = player.method_23318() + RANDOM.nextDouble() * 4.0 - 2.0;
                double sz = player.method_23321() + Math.sin(angle) * distance;

                // Volume falls in 0.2 to 0.4 and pitch in 0.5 to 0.8.
                float volume = 0.2f + RANDOM.nextFloat() * 0.2f;
                float pitch = 0.5f + RANDOM.nextFloat() * 0.3f;
                class_3218 world = player.method_51469();

                // There is an even chance of a single ambient sound, or a cause sound followed by
                // a death sound.
                if (RANDOM.nextBoolean()) {
                    class_3414 ambient = getAmbientSound(memory);
                    if (ambient != null) {
                        world.method_43128(null, sx, sy, sz, ambient, class_3419.field_15256, volume, pitch);
                    }
                } else {
                    class_3414 causeSound = getDeathCauseSound(memory);
                    if (causeSound != null) {
                        world.method_43128(null, sx, sy, sz, causeSound, class_3419.field_15256, volume, pitch);
                    }
                    class_3414 deathSound = getDeathSound(memory);
                    if (deathSound != null) {
                        // The death sound is shifted 2 blocks on x and z and is quieter and lower.
                        // For example, volume 0.3 and pitch 0.6 become 0.24 and 0.51.
                        world.method_43128(null, sx + 2, sy, sz + 2, deathSound, class_3419.field_15256, volume * 0.8f, pitch * 0.85f);
                    }
                }

                // The next echo is due 1 to 3 minutes later. It is measured against the player's
                // own tick age, which starts over for a new player entity, so a due tick further off
                // than 3 minutes was set for an earlier entity and plays at once.
                NEXT_PLAY_TICK.put(playerUUID, player.field_6012 + getRandomInterval());
            }
        });

        LOGGER.info("Death Sound Nether loaded! Your fallen pets will echo in the Nether.");
    }

    /**
     * Tameables must report method_6181 and have a class_1657 from method_35057. Horses must
     * report method_6727 and a non-null owner UUID, which is resolved through the entity's world.
     * An owner that is absent from that world yields null.
     */
    private static class_1657 getOwnerIfPet(class_1309 entity) {
        if (entity instanceof class_1321 tameable && tameable.method_6181() && tameable.method_35057() instanceof class_1657 player) {
            return player;
        }
        if (entity instanceof class_1496 horse) {
            if (horse.method_6727() && horse.method_6139() != null) {
                class_1657 owner = entity.method_37908().method_18470(horse.method_6139());
                if (owner != null) return owner;
            }
        }
        return null;
    }

    /**
     * Never returns null, because types that are not mapped get field_15117.
     */
    private static class_3414 getAmbientSound(PetDeathMemory memory) {
        class_2960 typeId = memory.entityTypeId();
        if (typeId != null) {
            class_3414 mapped = ENTITY_AMBIENT_SOUNDS.get(typeId);
            if (mapped != null) return mapped;
        }
        return class_3417.field_15117;
    }

    private static class_3414 getDeathSound(PetDeathMemory memory) {
        class_2960 typeId = memory.entityTypeId();
        if (typeId != null) {
            class_3414 mapped = ENTITY_DEATH_SOUNDS.get(typeId);
            if (mapped != null) return mapped;
        }
        return class_3417.field_14659;
    }

    /**
     * Checks run in order, with substring tests for "explosion" and "fire" and exact tests
     * otherwise. For example, "inFire" maps to field_14821. Causes that match nothing reuse the
     * ambient sound, so the pair becomes ambient plus death sound.
     */
    private static class_3414 getDeathCauseSound(PetDeathMemory memory) {
        String msgId = memory.deathCause();
        if (msgId.contains("explosion") || msgId.equals("badRespawnPoint")) {
            return class_3417.field_15152;
        } else if (msgId.equals("fall") || msgId.equals("flyIntoWall")) {
            return class_3417.field_14940;
        } else if (msgId.equals("drown")) {
            return class_3417.field_14737;
        } else if (msgId.contains("fire") || msgId.equals("lava") || msgId.equals("hotFloor")) {
            return class_3417.field_14821;
        }
        return getAmbientSound(memory);
    }

    private static int getRandomInterval() {
        return MIN_TICK_INTERVAL + RANDOM.nextInt(MAX_TICK_INTERVAL - MIN_TICK_INTERVAL);
    }

    /**
     * The entity type id comes from the registry lookup, and deathCause is the damage source's
     * method_5525 string matched in getDeathCauseSound.
     */
    private record PetDeathMemory(class_2960 entityTypeId, String deathCause) {}
}
