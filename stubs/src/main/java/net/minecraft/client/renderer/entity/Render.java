package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft's Render. */
public abstract class Render {
    /** doRender */
    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    /** bindTexture */
    protected void func_110776_a(ResourceLocation location) {
        // Minecraft binds through its render manager's texture engine; this stub goes straight to
        // Minecraft's texture manager.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(location);
    }
}
