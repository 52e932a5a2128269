package travellersgear.api;

import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** Stand-in for Travellers Gear's API: each player's four extended slots, empty at first. */
public class TravellersGearAPI {
    private static final WeakHashMap<EntityPlayer, ItemStack[]> inventories = new WeakHashMap<EntityPlayer, ItemStack[]>();

    public static ItemStack[] getExtendedInventory(EntityPlayer player) {
        ItemStack[] inventory = inventories.get(player);
        if (inventory == null) {
            inventories.put(player, inventory = new ItemStack[4]);
        }
        return inventory;
    }
}
