package net.minecraft.network;

// Stand-in for the game's connection to a player.
public class Connection {}
