package mods.battlegear2.api.quiver;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** Stand-in for Battlegear 2's quiver registry: the first quiver in the player's inventory. */
public class QuiverArrowRegistry {
    public static ItemStack getArrowContainer(EntityPlayer player) {
        IInventory inventory = player.field_71071_by;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack != null && stack.func_77973_b() instanceof IArrowContainer2) {
                return stack;
            }
        }
        return null;
    }
}
