// Plain stand-in for the game's server player: joins a server and moves between its worlds.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        server.method_3760().method_14571().add(this);
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public void moveTo(class_3218 destination) {
        world.players.remove(this);
        world = destination;
        destination.players.add(this);
    }
}
