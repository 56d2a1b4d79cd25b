// Plain stand-in for the game's entity type, registered under its id.
package net.minecraft;

public record class_1299(class_2960 id) {}
