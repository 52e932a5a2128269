package mods.battlegear2.api;

import net.minecraft.item.ItemStack;

/** Stand-in for Battlegear 2's interface of dyable items. */
public interface IDyable {
    /** The colour as 0xRRGGBB. */
    int getColor(ItemStack stack);
}
