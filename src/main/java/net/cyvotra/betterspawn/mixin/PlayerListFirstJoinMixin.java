/*
 * After placeNewPlayer finishes, a player whose first-join flag is unset is moved to the spot
 * SpawnFinder picks near the level's shared spawn. The flag is then set, so later joins keep the
 * player's saved position.
 */
package net.cyvotra.betterspawn.mixin;

import net.cyvotra.betterspawn.BetterSpawnFirstJoin;
import net.cyvotra.betterspawn.SpawnFinder;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Moves a player to a safe spot near the world spawn on its first join.
 */
@Mixin(PlayerList.class)
public abstract class PlayerListFirstJoinMixin {

    @Inject(method = "placeNewPlayer", at = @At("TAIL"))
    private void betterspawn$placeFirstJoin(Connection connection, ServerPlayer player, CallbackInfo ci) {
        // The cast works because ServerPlayerFirstJoinMixin makes ServerPlayer implement
        // BetterSpawnFirstJoin.
        BetterSpawnFirstJoin firstJoin = (BetterSpawnFirstJoin) player;
        if (firstJoin.betterspawn$firstJoinDone()) return;
        ServerLevel level = player.serverLevel();
        BlockPos pos = SpawnFinder.findSafeSpawnNear(level, level.getSharedSpawnPos());
        // Adding 0.5 to x and z centres the player on the block, and yaw and pitch are reset to 0.
        player.teleportTo(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        firstJoin.betterspawn$setFirstJoinDone(true);
    }
}
