// Plain stand-in for the game's horse family: tame flag and owner UUID.
package net.minecraft;

import java.util.UUID;

public class class_1496 extends class_1309 {
    private final boolean tame;
    private final UUID owner;

    public class_1496(class_1937 world, String type, boolean tame, UUID owner) {
        super(world, type);
        this.tame = tame;
        this.owner = owner;
    }

    public boolean method_6727() { return tame; }
    public UUID method_6139() { return owner; }
}
