package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

// Stand-in for the game's level and its structure manager.
public class ServerLevel {
    public record StructureStart(boolean isValid) {}

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockPos> pieces = new HashMap<>();

    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    /**
     * Fixed at (0, 65, 0); the game reads the spawn from level data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 65, 0); }
    public ServerLevel structureManager() { return this; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public void addStructurePiece(BlockPos lowest, BlockPos highest) { pieces.put(lowest, highest); }

    /**
     * Ignores the structure filter, where the game matches only pieces of the given structure.
     */
    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Object> structure) {
        return new StructureStart(pieces.keySet().stream().anyMatch(low -> below(low, pos) && below(pos, pieces.get(low))));
    }

    private static boolean below(BlockPos a, BlockPos b) { return a.getX() <= b.getX() && a.getY() <= b.getY() && a.getZ() <= b.getZ(); }

    // One above the highest block that blocks motion, leaves left out.
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if ((state.height() > 0 || state.fluid()) && !state.is(BlockTags.LEAVES)) return y + 1;
        }
        return getMinBuildHeight();
    }
}
