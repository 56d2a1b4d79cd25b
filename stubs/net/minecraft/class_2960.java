// Plain stand-in for the game's id: a name without a namespace is in "minecraft".
package net.minecraft;

public record class_2960(String id) {
    public class_2960 {
        // Accepts any characters, unlike the game's id.
        if (!id.contains(":")) id = "minecraft:" + id;
    }

    @Override
    public String toString() { return id; }
}
