package net.cyvotra.betterspawn.mixin;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Neutralizes the vanilla spawn-location "fudge" in ServerPlayer.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerFudgeSpawnMixin {

    /** Cancel the spawn-location adjustment so players are not moved off their spawn point. */
    @Inject(method = "method_14245", at = @At("HEAD"), cancellable = true)
    private void betterspawn$noFudgeSpawn(class_3218 dimension, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole original method body for every call. Plain
        // CallbackInfo means the target returns void, so no replacement value is needed.
        ci.cancel();
    }
}
