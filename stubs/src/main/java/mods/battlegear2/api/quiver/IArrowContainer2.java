package mods.battlegear2.api.quiver;

import net.minecraft.item.ItemStack;

/** Stand-in for Battlegear 2's quiver interface. */
public interface IArrowContainer2 {
    boolean renderDefaultQuiverModel(ItemStack container);

    int getSlotCount(ItemStack container);

    ItemStack getStackInSlot(ItemStack container, int slot);
}
