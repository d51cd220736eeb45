/*
 * Declares a getter and setter pair for a boolean first-join-done flag.
 */
package net.cyvotra.betterspawn;

public interface BetterSpawnFirstJoin {
    boolean betterspawn$firstJoinDone();
    void betterspawn$setFirstJoinDone(boolean done);
}
