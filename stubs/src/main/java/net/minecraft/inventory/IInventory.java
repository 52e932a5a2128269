package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft's IInventory. */
public interface IInventory {
    /** getSizeInventory */
    int func_70302_i_();

    /** getStackInSlot */
    ItemStack func_70301_a(int slot);
}
