package net.minecraft.core;

// Stand-in for the game's direction.
public enum Direction {
    DOWN;

    public enum Axis { Y }
}
