package ichun.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/** Stand-in for iChunUtil's render helper: an item drawn in 3D, from the items atlas. */
public class RendererHelper {
    public static void renderItemIn3d(ItemStack stack) {
        // Ignores the stack; iChunUtil draws the stack's own icon.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("textures/atlas/items.png"));
        ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, 0.0625F);
    }
}
