/*
 * Before each call to class_3222's method_7346 runs, passes that player's UUID to
 * PlayerInventoryCommand.closeView. The original method body then runs unchanged.
 */
package com.velmenix.mixin;

import com.velmenix.commands.PlayerInventoryCommand;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {

    @Inject(method = "method_7346()V", at = @At("HEAD"))
    private void onCloseHandledScreen(CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        PlayerInventoryCommand.closeView(self.method_5667());
    }
}
