package net.minecraft.nbt;

import java.util.TreeMap;

// Stand-in for the game's saved data.
public class CompoundTag extends TreeMap<String, Object> {
    /**
     * Stores a Boolean; the game stores a byte.
     */
    public void putBoolean(String key, boolean value) { put(key, value); }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
}
