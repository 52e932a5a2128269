package net.minecraft.item;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;

/** Stand-in for Minecraft's Item, with Forge's armor-model hook. */
public class Item {
    /** Forge: a custom armor model for this item, or null for the renderer's own. */
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot) {
        return null;
    }
}
