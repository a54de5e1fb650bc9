/*
 * Injects into class_1661 to enforce SwitchHandler's lock. While a player is enabled and locked
 * and isBypassing is false, method_5447 writes of a new item into an empty slot 9–35 are
 * cancelled. In the same case method_7366 is replaced by a fill that uses only slots 0–8. After
 * each method_5431 call, the hooks call forceRecheck for enabled class_3222 owners. The hotbar
 * fill raises isBypassing around its own writes.
 */
package com.velmenix.mixin;

import com.velmenix.handler.SwitchHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1661.class)
public abstract class PlayerInventoryMixin {

    /**
     * Cases while locked: an empty incoming stack passes, and a stack matching the existing one by
     * method_31577 passes. Only a write into an empty slot is cancelled, so a different item
     * placed over an occupied slot also passes.
     */
    @Inject(method = "method_5447(ILnet/minecraft/class_1799;)V", at = @At("HEAD"), cancellable = true)
    private void onSetStack(int slot, class_1799 stack, CallbackInfo ci) {
        // Only block main inventory slots (9-35), allow hotbar
        if (!SwitchHandler.isMainInventorySlot(slot)) return;

        class_1661 self = (class_1661) (Object) this;
        // Inventories with no field_7546 are never restricted.
        if (self.field_7546 == null) return;

        boolean locked = SwitchHandler.isInventoryLocked(self.field_7546.method_5667());
        if (locked && !SwitchHandler.isBypassing) {
            class_1799 existing = self.method_5438(slot);
            if (stack.method_7960()) return; // removals are fine
            if (class_1799.method_31577(existing, stack)) return; // stacking allowed
            if (existing.method_7960()) {
                // Block NEW items entering an empty main inventory slot
                ci.cancel();
            }
        }
    }

    /**
     * While locked, picked-up items go only to the hotbar; whatever does not fit stays on the
     * stack, and the returned value is the amount that was not placed.
     */
    @Inject(method = "method_7366(Lnet/minecraft/class_1799;)I", at = @At("HEAD"), cancellable = true)
    private void onAddStack(class_1799 stack, CallbackInfoReturnable<Integer> ci) {
        // Empty stacks, ownerless inventories, unlocked players and bypassed calls all fall
        // through to the original method.
        if (stack.method_7960()) return;
        class_1661 self = (class_1661) (Object) this;
        if (self.field_7546 == null) return;
        if (!SwitchHandler.isInventoryLocked(self.field_7546.method_5667())) return;
        if (SwitchHandler.isBypassing) return;

        // Force items to hotbar only
        int added = addToHotbarOnly(self, stack);
        // Returns the amount not placed. Example: 64 incoming with 40 placed in the hotbar returns
        // 24.
        ci.setReturnValue(stack.method_7947() - added);
    }

    @Inject(method = "method_5431()V", at = @At("TAIL"))
    private void onMarkDirty(CallbackInfo ci) {
        class_1661 self = (class_1661) (Object) this;
        if (self.field_7546 instanceof class_3222) {
            class_3222 player = (class_3222) self.field_7546;
            // Creates an entry for any class_3222 whose inventory calls method_5431, even one that
            // never used the command.
            SwitchHandler.SwitchState state = SwitchHandler.getOrCreateState(player.method_5667());
            if (state.enabled) {
                SwitchHandler.forceRecheck(player.method_5667());
            }
        }
    }

    /**
     * Runs two passes over slots 0–8. The first tops up stacks that match by method_31577, up to
     * method_7914. The second places capped copies into empty slots. Example: 50 incoming, with
     * slot 0 holding 40 of a max-64 item, puts 24 in slot 0 and 26 in the first empty slot.
     */
    private int addToHotbarOnly(class_1661 inventory, class_1799 stack) {
        int added = 0;
        for (int i = 0; i < 9; i++) {
            class_1799 hotbarStack = inventory.method_5438(i);
            if (class_1799.method_31577(hotbarStack, stack)) {
                int space = hotbarStack.method_7914() - hotbarStack.method_7947();
                int toAdd = Math.min(space, stack.method_7947() - added);
                if (toAdd > 0) {
                    // Changes the existing stack's count directly, so onSetStack is not run for
                    // this change.
                    hotbarStack.method_7939(hotbarStack.method_7947() + toAdd);
                    added += toAdd;
                }
                if (added >= stack.method_7947()) break;
            }
        }
        for (int i = 0; i < 9 && added < stack.method_7947(); i++) {
            if (inventory.method_5438(i).method_7960()) {
                class_1799 toPlace = stack.method_7972();
                int toAdd = Math.min(toPlace.method_7914(), stack.method_7947() - added);
                toPlace.method_7939(toAdd);
                SwitchHandler.isBypassing = true;
                try { inventory.method_5447(i, toPlace); } 
                finally { SwitchHandler.isBypassing = false; }
                added += toAdd;
            }
        }
        // Calling method_5431 here also triggers onMarkDirty for this inventory.
        inventory.method_5431();
        return added;
    }
}
