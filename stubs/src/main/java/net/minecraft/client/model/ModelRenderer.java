package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft's ModelRenderer: a pivot and three angles (radians), applied as Minecraft
 * applies them; the part's box is drawn as one quad, one scale unit wide, at its origin, after its
 * children.
 */
public class ModelRenderer {
    /** rotationPointX, Y, Z */
    public float field_78800_c, field_78797_d, field_78798_e;
    /** rotateAngleX, Y, Z */
    public float field_78795_f, field_78796_g, field_78808_h;
    /** showModel */
    public boolean field_78806_j = true;
    /** isHidden */
    public boolean field_78807_k;
    private final List<ModelRenderer> children = new ArrayList<ModelRenderer>();

    public ModelRenderer(ModelBase model) {
    }

    /** render */
    public void func_78785_a(float scale) {
        if (!this.field_78806_j || this.field_78807_k) {
            return;
        }
        GL11.glPushMatrix();
        this.func_78794_c(scale);
        // Children draw before the part's own quad; Minecraft calls the part's display list first.
        for (ModelRenderer child : this.children) {
            child.func_78785_a(scale);
        }
        GL11.glScalef(scale, scale, scale);
        ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 1, 1, scale);
        GL11.glPopMatrix();
    }

    /** addChild */
    public void func_78792_a(ModelRenderer child) {
        this.children.add(child);
    }

    /** postRender: the pivot translation and the rotations (Z, Y, X), without a push. */
    public void func_78794_c(float scale) {
        // Transforms even a hidden or unshown part; Minecraft's postRender then does nothing.
        GL11.glTranslatef(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
        GL11.glRotatef((float) Math.toDegrees(this.field_78808_h), 0.0F, 0.0F, 1.0F);
        GL11.glRotatef((float) Math.toDegrees(this.field_78796_g), 0.0F, 1.0F, 0.0F);
        GL11.glRotatef((float) Math.toDegrees(this.field_78795_f), 1.0F, 0.0F, 0.0F);
    }
}
