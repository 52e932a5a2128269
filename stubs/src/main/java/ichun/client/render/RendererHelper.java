package ichun.client.render;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;

/** Stand-in for iChunUtil's render helper: an item drawn in 3D. */
public class RendererHelper {
    public static void renderItemIn3d(ItemStack stack) {
        ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, 0.0625F);
    }
}
