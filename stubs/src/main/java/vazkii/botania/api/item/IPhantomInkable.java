package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;

/** Stand-in for Botania's interface of items that phantom ink can hide. */
public interface IPhantomInkable {
    boolean hasPhantomInk(ItemStack stack);
}
