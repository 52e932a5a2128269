package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft's RendererLivingEntity: draws the main model, then each of the four passes
 * that shouldRenderPass allows with the render pass model, then the equipped items.
 */
public abstract class RendererLivingEntity extends Render {
    /** mainModel */
    protected ModelBase field_77045_g;
    /** renderPassModel */
    protected ModelBase field_77046_h;

    public RendererLivingEntity(ModelBase mainModel) {
        this.field_77045_g = mainModel;
    }

    /** setRenderPassModel */
    protected void func_77042_a(ModelBase model) {
        this.field_77046_h = model;
    }

    /** shouldRenderPass: above 0 draws the pass model. */
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks) {
        return -1;
    }

    /** renderEquippedItems */
    protected void func_77029_c(EntityLivingBase entity, float partialTicks) {
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityLivingBase living = (EntityLivingBase) entity;
        GL11.glPushMatrix();
        // Only translates; Minecraft also rotates by yaw and flips the model.
        GL11.glTranslated(x, y, z);
        this.field_77045_g.func_78088_a(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
        for (int pass = 0; pass < 4; pass++) {
            // Other flags are ignored; Minecraft draws a glint for 15 and a second pass for 16.
            if (this.func_77032_a(living, pass, partialTicks) > 0) {
                this.field_77046_h.func_78088_a(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
            }
        }
        this.func_77029_c(living, partialTicks);
        GL11.glPopMatrix();
    }
}
