package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

// Stand-in for the game's collision shape, a height.
public record VoxelShape(double height) {
    public boolean isEmpty() { return height <= 0; }
    public double max(Direction.Axis axis) { return height; }
}
