/*
 * Adds a first-join flag to every ServerPlayer and exposes it through BetterSpawnFirstJoin for
 * PlayerListFirstJoinMixin. The flag is carried through saves under its own compound tag, written
 * after the player's data is saved and read back after it is loaded.
 */
package net.cyvotra.betterspawn.mixin;

import net.cyvotra.betterspawn.BetterSpawnFirstJoin;
import net.cyvotra.betterspawn.BetterSpawnTags;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives ServerPlayer the first-join flag, kept in its saved data.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerFirstJoinMixin implements BetterSpawnFirstJoin {

    /**
     * The flag defaults to false, so a player who has never been saved counts as joining for the
     * first time.
     */
    @Unique
    private boolean betterspawn$firstJoinDone;

    @Override
    public boolean betterspawn$firstJoinDone() {
        return betterspawn$firstJoinDone;
    }

    @Override
    public void betterspawn$setFirstJoinDone(boolean done) {
        betterspawn$firstJoinDone = done;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void betterspawn$saveFirstJoin(CompoundTag tag, CallbackInfo ci) {
        // A fresh compound replaces any existing one under ROOT, so FIRST_JOIN_DONE is its only
        // entry.
        CompoundTag root = new CompoundTag();
        root.putBoolean(BetterSpawnTags.FIRST_JOIN_DONE, betterspawn$firstJoinDone);
        tag.put(BetterSpawnTags.ROOT, root);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void betterspawn$readFirstJoin(CompoundTag tag, CallbackInfo ci) {
        // A missing ROOT or key reads as false, so data saved without this tag gives a first join
        // again.
        betterspawn$firstJoinDone = tag.getCompound(BetterSpawnTags.ROOT).getBoolean(BetterSpawnTags.FIRST_JOIN_DONE);
    }
}
