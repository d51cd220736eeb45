package net.minecraft.world.level.levelgen;

// Stand-in for the game's height map types.
public interface Heightmap {
    enum Types { MOTION_BLOCKING_NO_LEAVES }
}
