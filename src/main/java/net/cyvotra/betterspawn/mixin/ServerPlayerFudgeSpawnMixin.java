package net.cyvotra.betterspawn.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Neutralizes the vanilla spawn-location "fudge" in ServerPlayer.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerFudgeSpawnMixin {

    /** Cancel the spawn-location adjustment so players are not moved off their spawn point. */
    @Inject(method = "fudgeSpawnLocation", at = @At("HEAD"), cancellable = true)
    private void betterspawn$noFudgeSpawn(ServerLevel dimension, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole original method body for every call. Plain
        // CallbackInfo means the target returns void, so no replacement value is needed.
        ci.cancel();
    }
}
