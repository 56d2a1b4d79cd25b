// Plain stand-in for the game's server: one tick ages every player, then fires END_SERVER_TICK.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 players = new class_3324();

    public class_3324 method_3760() { return players; }

    public void tick() {
        players.method_14571().forEach(player -> player.field_6012++);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
