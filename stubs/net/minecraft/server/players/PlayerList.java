package net.minecraft.server.players;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

// Stand-in for the game's player list.
public class PlayerList {
    private final Map<String, CompoundTag> savedData = new HashMap<>();

    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        if (savedData.containsKey(player.getName())) player.load(savedData.get(player.getName()));
    }

    /**
     * Returns the saved tag; the game's remove returns nothing.
     */
    public CompoundTag remove(ServerPlayer player) {
        savedData.put(player.getName(), player.saveWithoutId(new CompoundTag()));
        return savedData.get(player.getName());
    }
}
