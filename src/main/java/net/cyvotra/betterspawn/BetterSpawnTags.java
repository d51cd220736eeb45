/*
 * Holds the string key constants for a root name and a first-join flag, and cannot be
 * instantiated.
 */
package net.cyvotra.betterspawn;

public final class BetterSpawnTags {
    public static final String ROOT = "betterspawn";
    public static final String FIRST_JOIN_DONE = "first_join_done";

    private BetterSpawnTags() {}
}
