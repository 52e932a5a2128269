package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** Stand-in for Minecraft's ModelBiped: seven parts at the default pivots, drawn in turn. */
public class ModelBiped extends ModelBase {
    /** bipedHead */
    public ModelRenderer field_78116_c = part(0.0F, 0.0F);
    /** bipedHeadwear */
    public ModelRenderer field_78114_d = part(0.0F, 0.0F);
    /** bipedBody */
    public ModelRenderer field_78115_e = part(0.0F, 0.0F);
    /** bipedRightArm */
    public ModelRenderer field_78112_f = part(-5.0F, 2.0F);
    /** bipedLeftArm */
    public ModelRenderer field_78113_g = part(5.0F, 2.0F);
    /** bipedRightLeg */
    public ModelRenderer field_78123_h = part(-1.9F, 12.0F);
    /** bipedLeftLeg */
    public ModelRenderer field_78124_i = part(1.9F, 12.0F);

    protected ModelRenderer part(float x, float y) {
        ModelRenderer part = new ModelRenderer(this);
        part.field_78800_c = x;
        part.field_78797_d = y;
        return part;
    }

    /**
     * Minecraft first calls setRotationAngles and shrinks child models; this stub skips both and
     * only draws the parts.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.field_78116_c.func_78785_a(scale);
        this.field_78115_e.func_78785_a(scale);
        this.field_78112_f.func_78785_a(scale);
        this.field_78113_g.func_78785_a(scale);
        this.field_78123_h.func_78785_a(scale);
        this.field_78124_i.func_78785_a(scale);
        this.field_78114_d.func_78785_a(scale);
    }
}
