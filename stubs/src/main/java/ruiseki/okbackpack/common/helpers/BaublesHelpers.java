package ruiseki.okbackpack.common.helpers;

import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

/** Stand-in for OkBackpack's Baubles bridge: each player's baubles inventory, null without one. */
public class BaublesHelpers {
    public static final WeakHashMap<EntityPlayer, IInventory> baubles = new WeakHashMap<EntityPlayer, IInventory>();

    public static IInventory getBaubles(EntityPlayer player) {
        return baubles.get(player);
    }
}
