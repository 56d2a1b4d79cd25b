// Plain stand-in for the game's damage source, known by its name.
package net.minecraft;

public record class_1282(String method_5525) {}
