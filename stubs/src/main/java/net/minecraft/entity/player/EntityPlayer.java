package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/** Stand-in for Minecraft's EntityPlayer: a named player with an inventory. */
public class EntityPlayer extends EntityLivingBase {
    /** inventory */
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    /** Stand-in state: the hide-cape flag that Minecraft keeps in the data watcher. */
    public boolean hideCape;
    private final String name;

    public EntityPlayer(String name) {
        this.name = name;
    }

    /** getCommandSenderName */
    public String func_70005_c_() {
        return this.name;
    }

    /** getHideCape */
    public boolean func_82238_cc() {
        return this.hideCape;
    }

    public float getDefaultEyeHeight() {
        return 1.62F;
    }

    /** getHeldItem */
    public ItemStack func_70694_bm() {
        // Indexes the slot directly; Minecraft returns null when currentItem lies outside hotbar
        // slots 0 to 8.
        return this.field_71071_by.field_70462_a[this.field_71071_by.field_70461_c];
    }

    /** getEquipmentInSlot: 0 held, 1 boots, 2 legs, 3 chest, 4 helmet */
    public ItemStack func_71124_b(int slot) {
        return slot == 0 ? this.func_70694_bm() : this.field_71071_by.field_70460_b[slot - 1];
    }
}
