// Plain stand-in for the game's sound events: the ones the mod names.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14724 = of("wolf.ambient");
    public static final class_3414 field_15051 = of("cat.ambient");
    public static final class_3414 field_15132 = of("parrot.ambient");
    public static final class_3414 field_14947 = of("horse.ambient");
    public static final class_3414 field_15094 = of("donkey.ambient");
    public static final class_3414 field_14614 = of("mule.ambient");
    public static final class_3414 field_14682 = of("llama.ambient");
    public static final class_3414 field_14984 = of("skeleton_horse.ambient");
    public static final class_3414 field_15154 = of("zombie_horse.ambient");
    public static final class_3414 field_14659 = of("wolf.death");
    public static final class_3414 field_14971 = of("cat.death");
    public static final class_3414 field_15234 = of("parrot.death");
    public static final class_3414 field_15166 = of("horse.death");
    public static final class_3414 field_14827 = of("donkey.death");
    public static final class_3414 field_15158 = of("mule.death");
    public static final class_3414 field_15189 = of("llama.death");
    public static final class_3414 field_14721 = of("skeleton_horse.death");
    public static final class_3414 field_14543 = of("zombie_horse.death");
    public static final class_3414 field_15117 = of("generic.ambient");
    public static final class_3414 field_15152 = of("generic.explode");
    public static final class_3414 field_14940 = of("generic.fall");
    public static final class_3414 field_14737 = of("generic.drown");
    public static final class_3414 field_14821 = of("generic.burn");

    private static class_3414 of(String id) { return new class_3414(new class_2960("entity." + id)); }
}
