package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft's InventoryPlayer: 36 main slots, then the four armor slots. */
public class InventoryPlayer implements IInventory {
    /** mainInventory */
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** armorInventory: 0 boots, 1 legs, 2 chest, 3 helmet */
    public ItemStack[] field_70460_b = new ItemStack[4];
    /** currentItem */
    public int field_70461_c;

    /** armorItemInSlot */
    public ItemStack func_70440_f(int slot) {
        return this.field_70460_b[slot];
    }

    /** getSizeInventory */
    @Override
    public int func_70302_i_() {
        return this.field_70462_a.length + this.field_70460_b.length;
    }

    /** getStackInSlot */
    @Override
    public ItemStack func_70301_a(int slot) {
        return slot < this.field_70462_a.length ? this.field_70462_a[slot] : this.field_70460_b[slot - this.field_70462_a.length];
    }
}
