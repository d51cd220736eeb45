package net.minecraft.world.level.block.state;

import java.util.List;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

// Stand-in for the game's block state.
public record BlockState(double height, boolean fluid, String... tags) {
    public record FluidState(boolean isEmpty) {}

    public boolean isAir() { return this == Blocks.AIR; }
    public boolean is(BlockState block) { return this == block; }
    public boolean is(String tag) { return List.of(tags).contains(tag); }
    public FluidState getFluidState() { return new FluidState(!fluid); }
    /**
     * Ignores both arguments, which the game's shapes may depend on.
     */
    public VoxelShape getCollisionShape(Object level, Object pos) { return new VoxelShape(height); }
}
