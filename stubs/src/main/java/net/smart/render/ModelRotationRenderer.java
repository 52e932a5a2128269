package net.smart.render;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Smart Moving's ModelRotationRenderer: a part whose transform others can enter. Smart
 * Moving nests its parts (an arm moves with the body), which postRender alone does not apply.
 */
public class ModelRotationRenderer extends ModelRenderer {
    /** The part this one is nested in, whose transform comes first; null for none. */
    public ModelRotationRenderer base;

    public ModelRotationRenderer(ModelBase model) {
        super(model);
    }

    /** Draws the part inside the transform of the part it is nested in. */
    @Override
    public void func_78785_a(float scale) {
        GL11.glPushMatrix();
        if (this.base != null) {
            this.base.preTransforms(scale, false, true);
        }
        super.func_78785_a(scale);
        GL11.glPopMatrix();
    }

    /** Pushes when asked, then applies the base's and this part's pivot translation and, when asked, rotation. */
    public void preTransforms(float factor, boolean push, boolean rotate) {
        if (push) {
            GL11.glPushMatrix();
        }
        if (this.base != null) {
            this.base.preTransforms(factor, false, rotate);
        }
        if (rotate) {
            this.func_78794_c(factor);
        } else {
            GL11.glTranslatef(this.field_78800_c * factor, this.field_78797_d * factor, this.field_78798_e * factor);
        }
    }

    /** Pops when asked, ending what preTransforms began. */
    public void postTransforms(float factor, boolean pop, boolean rotate) {
        if (pop) {
            GL11.glPopMatrix();
        }
    }
}
