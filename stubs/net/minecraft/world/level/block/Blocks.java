package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

// Stand-in for the game's blocks.
public final class Blocks {
    /**
     * None of these get tags, so is(tag) is always false; the game's blocks carry tags.
     */
    public static final BlockState AIR = block(0), WATER = new BlockState(0, true), STONE = block(1),
            MAGMA_BLOCK = block(1), BROWN_MUSHROOM_BLOCK = block(1), RED_MUSHROOM_BLOCK = block(1),
            MUSHROOM_STEM = block(1), CACTUS = block(0.9375),
            SNOW = block(0.125), COBWEB = block(0), SWEET_BERRY_BUSH = block(0), WITHER_ROSE = block(0),
            POWDER_SNOW = block(0), NETHER_PORTAL = block(0), END_PORTAL = block(0);

    private static BlockState block(double height) { return new BlockState(height, false); }
}
