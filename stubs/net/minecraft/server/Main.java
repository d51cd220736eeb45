package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.Blocks;

// Stand-in for the game's server.
public final class Main {
    public static ServerLevel createLevel() {
        ServerLevel level = new ServerLevel();
        for (int i = 0; i < 289; i++) level.setBlock(new BlockPos(i / 17 - 8, 64, i % 17 - 8), Blocks.STONE);
        level.setBlock(level.getSharedSpawnPos(), Blocks.CACTUS);
        return level;
    }

    public static void main(String[] args) {
        ServerLevel level = createLevel();
        for (String name : args) System.out.println(name + " created at " + new ServerPlayer(level, name).blockPosition());
    }
}
