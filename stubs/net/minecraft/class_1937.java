// Plain stand-in for the game's world: its key, side, players, and a record of the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1937 {
    public static final class_5321<class_1937> field_25180 = new class_5321<>(new class_2960("the_nether"));
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    final List<class_1657> players = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public class_1937(class_5321<class_1937> key, boolean clientSide) {
        this.key = key;
        field_9236 = clientSide;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public class_1657 method_18470(UUID uuid) { return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null); }

    /**
     * Only records the sound and ignores except and category; the game instead sends it to nearby
     * players other than except.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {}
}
