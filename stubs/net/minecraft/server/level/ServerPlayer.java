package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.Heightmap;

// Stand-in for the game's player.
public class ServerPlayer {
    private final String name;
    private ServerLevel level;
    private List<Double> pos;

    public ServerPlayer(ServerLevel level, String name) {
        this.name = name;
        BlockPos spawn = level.getSharedSpawnPos();
        teleportTo(level, spawn.getX(), spawn.getY(), spawn.getZ(), 0, 0);
        fudgeSpawnLocation(level);
    }

    private void fudgeSpawnLocation(ServerLevel level) {
        // Moves x by 1 to 5 only; the game spreads players within the spawn-radius rule.
        int x = blockPosition().getX() + new Random().nextInt(1, 6), z = blockPosition().getZ();
        teleportTo(level, x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z, 0, 0);
    }

    public String getName() { return name; }
    public ServerLevel serverLevel() { return level; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(pos.get(0)), pos.get(1).intValue(), (int) Math.floor(pos.get(2))); }
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) { this.level = level; pos = List.of(x, y, z); }
    /**
     * Empty here, while the game writes the player's own fields.
     */
    public void addAdditionalSaveData(CompoundTag tag) {}
    public void readAdditionalSaveData(CompoundTag tag) {}

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", pos);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        pos = (List<Double>) tag.get("Pos");
        readAdditionalSaveData(tag);
    }
}
