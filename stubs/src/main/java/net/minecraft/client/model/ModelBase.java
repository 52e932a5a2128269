package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** Stand-in for Minecraft's ModelBase. */
public abstract class ModelBase {
    /** onGround (swing progress) */
    public float field_78095_p;
    /** isRiding */
    public boolean field_78093_q;
    /** isChild */
    public boolean field_78091_s;

    /** render */
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    }
}
