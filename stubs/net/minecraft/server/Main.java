package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.block.Blocks;

// Stand-in for the game's server.
public final class Main {
    public static ServerLevel createLevel() {
        ServerLevel level = new ServerLevel();
        for (int i = 0; i < 289; i++) level.setBlock(new BlockPos(i / 17 - 8, 64, i % 17 - 8), Blocks.STONE);
        level.setBlock(level.getSharedSpawnPos(), Blocks.CACTUS);
        return level;
    }

    /**
     * Treats its arguments as player names, where the game's server main parses launch options.
     */
    public static void main(String[] args) {
        ServerLevel level = createLevel();
        PlayerList players = new PlayerList();
        for (String name : args) {
            ServerPlayer player = new ServerPlayer(level, name);
            System.out.print(name + " created at " + player.blockPosition());
            players.placeNewPlayer(new Connection(), player);
            System.out.println(", joined at " + player.blockPosition() + ", saved " + players.remove(player));
        }
    }
}
