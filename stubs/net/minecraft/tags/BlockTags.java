package net.minecraft.tags;

// Stand-in for the game's block tags.
public final class BlockTags {
    public static final String FIRE = "fire", LEAVES = "leaves", LOGS = "logs", CAMPFIRES = "campfires";
}
