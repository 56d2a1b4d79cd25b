// Plain stand-in for the game's player: a named living entity found by its world's player lookup.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world, String name) {
        super(world, "player");
        this.name = name;
        world.players.add(this);
    }
}
