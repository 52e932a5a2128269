package mods.battlegear2.client.model;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;

/** Stand-in for Battlegear 2's quiver model: one piece for the quiver, one more per arrow. */
public class QuiverModel {
    public void render(int arrows, float scale) {
        for (int i = 0; i <= arrows; i++) {
            ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, scale);
        }
    }
}
