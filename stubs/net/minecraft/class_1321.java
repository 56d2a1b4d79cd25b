// Plain stand-in for the game's tameable animal: tamed flag and owner.
package net.minecraft;

public class class_1321 extends class_1309 {
    private final boolean tamed;
    private final class_1309 owner;

    public class_1321(class_1937 world, String type, boolean tamed, class_1309 owner) {
        super(world, type);
        this.tamed = tamed;
        this.owner = owner;
    }

    public boolean method_6181() { return tamed; }
    public class_1309 method_35057() { return owner; }
}
