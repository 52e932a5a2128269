package tombenpotter.icarus.common.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Stand-in for Icarus's wing item: worn in the chest slot, one kind of wing per item. */
public class ItemWing extends Item {
    private final Wing wing;

    public ItemWing(String name) {
        this.wing = new Wing(name);
    }

    public Wing getWing(ItemStack stack) {
        return this.wing;
    }

    /** A kind of wing; its name picks the texture. */
    public static class Wing {
        public final String name;

        public Wing(String name) {
            this.name = name;
        }
    }
}
