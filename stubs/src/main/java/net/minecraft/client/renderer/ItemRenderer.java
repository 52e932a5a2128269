package net.minecraft.client.renderer;

/** Stand-in for Minecraft's ItemRenderer: an item is drawn as one unit quad at the origin. */
public class ItemRenderer {
    /** renderItemIn2D */
    public static void func_78439_a(Tessellator tessellator, float maxU, float minV, float minU, float maxV, int width, int height, float thickness) {
        // Ignores width, height and thickness; Minecraft also draws back and edge faces.
        tessellator.func_78382_b();
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, maxU, maxV);
        tessellator.func_78374_a(1.0D, 0.0D, 0.0D, minU, maxV);
        tessellator.func_78374_a(1.0D, 1.0D, 0.0D, minU, minV);
        tessellator.func_78374_a(0.0D, 1.0D, 0.0D, maxU, minV);
        tessellator.func_78381_a();
    }
}
