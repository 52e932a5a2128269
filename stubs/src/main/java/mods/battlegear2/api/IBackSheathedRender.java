package mods.battlegear2.api;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

/** Stand-in for Battlegear 2's interface of items that place themselves when sheathed on the back. */
public interface IBackSheathedRender {
    void preRenderBackSheathed(ItemStack stack, int backCount, RenderPlayerEvent event, boolean isMainHand);
}
