/*
 * JUnit tests pin the spots SpawnFinder returns on the stub world. A main run through Launcher
 * checks that the first join moves the player and that a rejoin keeps the saved position.
 */
package net.cyvotra.betterspawn;

import static org.junit.Assert.assertEquals;

import loader.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.Main;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.block.Blocks;
import org.junit.Test;

// Main's world: stone at y 64, a cactus on the spawn (0, 65, 0).
public class BetterSpawnTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from an unchanged world.
     */
    private final ServerLevel level = Main.createLevel();

    private BlockPos findNear(int y) { return SpawnFinder.findSafeSpawnNear(level, new BlockPos(0, y, 0)); }

    @Test
    public void unsafeCenterGivesNearestSafeColumnInRingOrder() {
        // The cactus sits on the centre, and water and magma mark two neighbours; the test expects
        // the snow column (0, 65, 1).
        level.setBlock(new BlockPos(-1, 65, 1), Blocks.WATER);
        level.setBlock(new BlockPos(-1, 64, -1), Blocks.MAGMA_BLOCK);
        level.setBlock(new BlockPos(0, 65, 1), Blocks.SNOW);
        assertEquals(new BlockPos(0, 65, 1), findNear(65));
    }

    @Test
    public void structureRoofIsTakenOnlyWhenNothingElseIsSafe() {
        // The box covers every stone block of the floor, so each candidate stands on the
        // structure.
        level.addStructurePiece(new BlockPos(-8, 60, -8), new BlockPos(8, 64, 8));
        assertEquals(new BlockPos(-1, 65, 1), findNear(65));
        // Stone at x 9 lies outside the box, and the test expects it to win over nearer roof
        // spots.
        level.setBlock(new BlockPos(9, 64, 0), Blocks.STONE);
        assertEquals(new BlockPos(9, 65, 0), findNear(65));
    }

    @Test
    public void farCenterRetriesFromGroundHeightElsePlainSurface() {
        // From y 120 the test expects (0, 66, 0), one above the cactus, which is the stub's
        // getHeight for column (0, 0).
        assertEquals(new BlockPos(0, 66, 0), findNear(120));
        level.setBlock(new BlockPos(0, 64, 0), Blocks.AIR);
        level.setBlock(new BlockPos(0, 62, 0), Blocks.STONE);
        // With the stone lowered to 62, the test expects one above it rather than the height-map
        // value 66.
        assertEquals(new BlockPos(0, 63, 0), findNear(120));
    }

    // Run in the loader, where the mixins apply.
    public static void main(String[] args) {
        ServerLevel level = Main.createLevel();
        ServerPlayer player = new ServerPlayer(level, "Alice");
        assertEquals(level.getSharedSpawnPos(), player.blockPosition());
        PlayerList players = new PlayerList();
        players.placeNewPlayer(new Connection(), player);
        assertEquals(new BlockPos(-1, 65, 1), player.blockPosition());
        player.teleportTo(level, 3.5, 65, 3.5, 0, 0);
        assertEquals(true, players.remove(player).getCompound("betterspawn").get("first_join_done"));
        // The rebuilt player loads the saved position (3.5, 65, 3.5) and the true flag, so it
        // stays there; blockPosition floors this to (3, 65, 3).
        player = new ServerPlayer(level, "Alice");
        players.placeNewPlayer(new Connection(), player);
        assertEquals(new BlockPos(3, 65, 3), player.blockPosition());
    }

    @Test
    public void newPlayerStartsOnSpawnThenFirstJoinPlacesItOnce() throws Exception {
        // Launcher loads net.* classes through Mixin, so main sees the mixins while this class,
        // loaded normally, does not.
        Launcher.main(new String[] {BetterSpawnTest.class.getName()});
    }
}
