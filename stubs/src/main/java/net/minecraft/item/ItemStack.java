package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

/** Stand-in for Minecraft's ItemStack: an item, a size, a damage and a tag. */
public final class ItemStack {
    private final Item item;
    private final int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int stackSize, int itemDamage) {
        this.item = item;
        this.stackSize = stackSize;
        // A negative damage is kept here; Minecraft's constructor raises it to 0.
        this.itemDamage = itemDamage;
    }

    /** getItem */
    public Item func_77973_b() {
        return this.item;
    }

    /** hasTagCompound */
    public boolean func_77942_o() {
        return this.stackTagCompound != null;
    }

    /** getTagCompound */
    public NBTTagCompound func_77978_p() {
        return this.stackTagCompound;
    }

    /** setTagCompound */
    public void func_77982_d(NBTTagCompound tag) {
        this.stackTagCompound = tag;
    }

    /** copy */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(this.item, this.stackSize, this.itemDamage);
        // The copy shares this tag object; Minecraft gives the copy its own copy of the tag.
        copy.stackTagCompound = this.stackTagCompound;
        return copy;
    }

    /** setItemDamage */
    public void func_77964_b(int damage) {
        this.itemDamage = damage;
    }

    /** isItemEnchanted */
    public boolean func_77948_v() {
        return this.stackTagCompound != null && this.stackTagCompound.func_74764_b("ench");
    }

    /** areItemStacksEqual: both null, or the same item, size, damage and tag. */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.item == b.item && a.stackSize == b.stackSize && a.itemDamage == b.itemDamage
            && (a.stackTagCompound == null ? b.stackTagCompound == null : a.stackTagCompound.equals(b.stackTagCompound));
    }
}
