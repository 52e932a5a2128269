package alexsocol.asjlib.render;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

/** Stand-in for ASJ's AdvancedArmorModel: pre, each of six parts at its biped part, then post. */
public abstract class AdvancedArmorModel extends ModelBiped {
    public void pre(Entity entity) {
    }

    public void post(Entity entity) {
    }

    public abstract void partHead(Entity entity);

    public abstract void partBody(Entity entity);

    public abstract void partRightArm(Entity entity);

    public abstract void partLeftArm(Entity entity);

    public abstract void partRightLeg(Entity entity);

    public abstract void partLeftLeg(Entity entity);

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.pre(entity);
        ModelRenderer[] parts = { this.field_78116_c, this.field_78115_e, this.field_78112_f, this.field_78113_g, this.field_78123_h, this.field_78124_i };
        for (int i = 0; i < parts.length; i++) {
            GL11.glPushMatrix();
            parts[i].func_78794_c(scale);
            if (i == 0) this.partHead(entity);
            else if (i == 1) this.partBody(entity);
            else if (i == 2) this.partRightArm(entity);
            else if (i == 3) this.partLeftArm(entity);
            else if (i == 4) this.partRightLeg(entity);
            else this.partLeftLeg(entity);
            GL11.glPopMatrix();
        }
        this.post(entity);
    }
}
