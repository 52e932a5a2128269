package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft's RenderBiped: the armor texture of a slot (the legs take layer 2). */
public class RenderBiped {
    public static ResourceLocation getArmorResource(Entity entity, ItemStack stack, int slot, String type) {
        // Ignores the item and type; Forge names the file after the armor material.
        return new ResourceLocation("textures/models/armor/layer_" + (slot == 2 ? 2 : 1) + ".png");
    }
}
