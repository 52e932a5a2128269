package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft's TextureManager: binding a texture records it as the one in use. */
public class TextureManager {
    public ResourceLocation bound;

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        // Records only; Minecraft also loads and binds the GL texture.
        this.bound = location;
    }
}
