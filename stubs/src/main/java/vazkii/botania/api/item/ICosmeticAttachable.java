package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;

/** Stand-in for Botania's interface of items that carry a cosmetic item. */
public interface ICosmeticAttachable {
    ItemStack getCosmeticItem(ItemStack stack);
}
