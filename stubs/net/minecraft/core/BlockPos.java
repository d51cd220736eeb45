package net.minecraft.core;

// Stand-in for the game's block position.
public class BlockPos {
    int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos above() { return new BlockPos(x, y + 1, z); }
    public BlockPos below() { return new BlockPos(x, y - 1, z); }
    public MutableBlockPos mutable() { return new MutableBlockPos(x, y, z); }
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    public int hashCode() { return (x * 31 + y) * 31 + z; }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        /**
         * Ignores the direction and always lowers y; the game steps the given way.
         */
        public MutableBlockPos move(Direction direction) { y--; return this; }
    }
}
