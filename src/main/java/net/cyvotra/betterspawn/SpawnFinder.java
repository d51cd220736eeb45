/*
 * Searches for a standing position near a center point. It first scans the center column up and
 * down, then square rings of columns moving outward to the radius, and finally scans more widely
 * around the heightmap surface at the center. Each candidate is checked for passable feet and head
 * space and a usable floor. A floor with a small open gap below it inside a structure piece counts
 * as a roof: the first such candidate is only remembered, in a one-element array shared by every
 * check. If no candidate passes, that roof position is returned, or else the unchecked surface
 * position at the center.
 */
package net.cyvotra.betterspawn;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Finds a safe spawn position near a given center.
 * Floors on top of generated structures (with an open gap below them inside a
 * structure piece) are only used as a fallback when nothing better is found.
 */
public final class SpawnFinder {

    /**
     * These are the defaults used by the two-argument overload.
     */
    public static final int HORIZONTAL_RADIUS = 32;
    public static final int VERTICAL_SCAN = 24;

    /**
     * This wider scan is used only in the last pass, which starts at the heightmap surface rather
     * than at the center.
     */
    private static final int SURFACE_VERTICAL_SCAN = 48;
    /** Blocks below a floor that are scanned for an open gap when checking for a structure roof. */
    private static final int ROOF_GAP_SCAN = 6;

    private SpawnFinder() {}

    /**
     * INVALID rejects a position, ROOF keeps it only as a fallback, and OK is returned at once.
     */
    private enum Result { INVALID, ROOF, OK }

    public static BlockPos findSafeSpawnNear(ServerLevel level, BlockPos center) {
        return findSafeSpawnNear(level, center, HORIZONTAL_RADIUS, VERTICAL_SCAN);
    }

    public static BlockPos findSafeSpawnNear(ServerLevel level, BlockPos center, int radius, int verticalScan) {
        final int cx = center.getX();
        final int cz = center.getZ();
        final int cy = center.getY();

        // This one-element array lets the nested calls record the first ROOF hit across all
        // columns, and later roofs never replace it.
        BlockPos[] roofFallback = new BlockPos[1];

        BlockPos direct = findSafeAtXZ(level, cx, cz, cy, verticalScan, roofFallback);
        if (direct != null) return direct;

        // Each ring r covers the border of a (2r+1)-wide square, so r=1 visits 8 columns and r=2
        // visits 16. Each column can cost up to 2*verticalScan+1 evaluations.
        for (int r = 1; r <= radius; r++) {
            for (int dx = -r; dx <= r; dx++) {
                BlockPos p = findSafeAtXZ(level, cx + dx, cz + r, cy, verticalScan, roofFallback);
                if (p != null) return p;
                p = findSafeAtXZ(level, cx + dx, cz - r, cy, verticalScan, roofFallback);
                if (p != null) return p;
            }
            // The range starts at -r+1 and ends at r-1 because the row loops above already visited
            // the corners.
            for (int dz = -r + 1; dz <= r - 1; dz++) {
                BlockPos p = findSafeAtXZ(level, cx + r, cz + dz, cy, verticalScan, roofFallback);
                if (p != null) return p;
                p = findSafeAtXZ(level, cx - r, cz + dz, cy, verticalScan, roofFallback);
                if (p != null) return p;
            }
        }

        // This heightmap ignores leaves, so the last scan starts at the ground or at solid blocks
        // rather than at tree canopies.
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
        BlockPos surface = findSafeAtXZ(level, cx, cz, surfaceY, SURFACE_VERTICAL_SCAN, roofFallback);
        if (surface != null) return surface;

        if (roofFallback[0] != null) return roofFallback[0];
        // This position is returned without being evaluated.
        return new BlockPos(cx, surfaceY, cz);
    }

    private static BlockPos findSafeAtXZ(ServerLevel level, int x, int z, int startY,
                                         int verticalScan, BlockPos[] roofFallback) {
        // Offsets are tried in the order 0, -1, +1, -2, +2, so nearer heights win, and at equal
        // distance the lower one wins. For example, startY=64 tries 64, 63, 65, 62, 66.
        for (int d = 0; d <= verticalScan; d++) {
            BlockPos down = check(level, x, startY - d, z, roofFallback);
            if (down != null) return down;
            // This skips checking startY a second time.
            if (d == 0) continue;
            BlockPos up = check(level, x, startY + d, z, roofFallback);
            if (up != null) return up;
        }
        return null;
    }

    private static BlockPos check(ServerLevel level, int x, int y, int z, BlockPos[] roofFallback) {
        BlockPos pos = new BlockPos(x, y, z);
        Result r = evaluate(level, pos);
        if (r == Result.OK) return pos;
        // Only the first roof found is stored.
        if (r == Result.ROOF && roofFallback[0] == null) roofFallback[0] = pos;
        return null;
    }

    private static Result evaluate(ServerLevel level, BlockPos pos) {
        int y = pos.getY();
        // These bounds keep both the floor block below and the head block above inside the build
        // range, with a margin.
        if (y <= level.getMinBuildHeight() + 1) return Result.INVALID;
        if (y >= level.getMaxBuildHeight() - 2) return Result.INVALID;

        if (!isFeetPassable(level, pos)) return Result.INVALID;
        if (!isHeadPassable(level, pos.above())) return Result.INVALID;

        BlockPos floorPos = pos.below();
        BlockState floor = level.getBlockState(floorPos);
        if (!isGoodFloor(level, floorPos, floor)) return Result.INVALID;

        // The structure lookup runs last, only for positions that already pass every other test.
        if (isStructureRoof(level, floorPos)) return Result.ROOF;

        return Result.OK;
    }

    private static boolean isFeetPassable(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.getFluidState().isEmpty()) return false;
        if (isHarmfulToStandIn(state)) return false;
        VoxelShape shape = state.getCollisionShape(level, pos);
        // At foot level, blocks whose collision reaches no higher than a quarter block are
        // accepted.
        return shape.isEmpty() || shape.max(Direction.Axis.Y) <= 0.25;
    }

    private static boolean isHeadPassable(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.getFluidState().isEmpty()) return false;
        if (isHarmfulToStandIn(state)) return false;
        // The head block must have no collision at all, which is stricter than the foot test.
        return state.getCollisionShape(level, pos).isEmpty();
    }

    // Blocks that are unsafe to stand in even where they can be passed through.
    private static boolean isHarmfulToStandIn(BlockState state) {
        return state.is(BlockTags.FIRE)
                || state.is(Blocks.SWEET_BERRY_BUSH)
                || state.is(Blocks.POWDER_SNOW)
                || state.is(Blocks.COBWEB)
                || state.is(Blocks.CACTUS)
                || state.is(Blocks.WITHER_ROSE)
                || state.is(Blocks.NETHER_PORTAL)
                || state.is(Blocks.END_PORTAL);
    }

    private static boolean isGoodFloor(ServerLevel level, BlockPos floorPos, BlockState floor) {
        if (floor.isAir()) return false;
        if (!floor.getFluidState().isEmpty()) return false;
        // No collision means it can't actually support a player.
        if (floor.getCollisionShape(level, floorPos).isEmpty()) return false;
        // Tree canopies and logs look solid but aren't useful standing blocks.
        if (floor.is(BlockTags.LEAVES)) return false;
        if (floor.is(BlockTags.LOGS)) return false;
        // Mushroom blocks/trunks are common misleading canopy floors.
        if (floor.is(Blocks.BROWN_MUSHROOM_BLOCK)
                || floor.is(Blocks.RED_MUSHROOM_BLOCK)
                || floor.is(Blocks.MUSHROOM_STEM)) return false;
        // Dangerous blocks people shouldn't spawn on.
        if (floor.is(Blocks.MAGMA_BLOCK)) return false;
        if (floor.is(Blocks.CACTUS)) return false;
        if (floor.is(BlockTags.CAMPFIRES)) return false;
        if (floor.is(Blocks.POWDER_SNOW)) return false;
        return true;
    }

    // Floor counts as a structure roof if there is an open gap below it
    // and it lies within a structure piece.
    private static boolean isStructureRoof(ServerLevel level, BlockPos floorPos) {
        // The gap scan comes first, so the structure lookup only runs for floors that have space
        // beneath them.
        if (!hasOpenSpaceBelow(level, floorPos)) return false;
        // The predicate accepts any structure, so the result is valid whenever any structure piece
        // contains the floor.
        if (!level.structureManager().getStructureWithPieceAt(floorPos, structure -> true).isValid()) return false;
        return true;
    }

    private static boolean hasOpenSpaceBelow(ServerLevel level, BlockPos floorPos) {
        // run counts consecutive open blocks below the floor, and two in a row count as a gap.
        int run = 0;
        BlockPos.MutableBlockPos m = floorPos.mutable();
        for (int i = 1; i <= ROOF_GAP_SCAN; i++) {
            m.move(Direction.DOWN);
            // Reaching the minimum build height means no gap was found.
            if (m.getY() <= level.getMinBuildHeight()) return false;
            BlockState s = level.getBlockState(m);
            boolean open = s.getFluidState().isEmpty()
                    && s.getCollisionShape(level, m).isEmpty();
            if (open) {
                run++;
                if (run >= 2) return true;
            } else {
                // Open blocks must be consecutive. For example, with the floor at 70, where 69 is
                // open, 68 is solid, and 67 and 66 are open, the method returns true at 66.
                run = 0;
            }
        }
        // Only ROOF_GAP_SCAN (6) blocks below the floor are examined.
        return false;
    }
}
