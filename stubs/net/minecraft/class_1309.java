// Plain stand-in for the game's living entity: world, type, id, age, name, position and death.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 {
    protected class_1937 world;
    protected String name;
    private final class_1299 type;
    private final UUID uuid = UUID.randomUUID();
    public int field_6012;
    public double x, y, z;

    public class_1309(class_1937 world, String type) {
        this.world = world;
        this.type = new class_1299(new class_2960(type));
        name = type;
    }

    public class_1937 method_37908() { return world; }
    public class_1299 method_5864() { return type; }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5476() { return () -> name; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /**
     * Only fires AFTER_DEATH, unlike the game, whose death handling also drops loot.
     */
    public void die(class_1282 damageSource) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, damageSource);
    }
}
