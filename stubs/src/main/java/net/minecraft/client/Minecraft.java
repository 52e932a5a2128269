package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.renderer.texture.TextureManager;

/** Stand-in for the Minecraft client: its local player and its texture manager. */
public class Minecraft {
    /**
     * Built on class load; Minecraft's instance exists only once the game constructs it.
     */
    private static final Minecraft instance = new Minecraft();

    /** thePlayer */
    public EntityClientPlayerMP field_71439_g;
    private final TextureManager textureManager = new TextureManager();

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return instance;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return this.textureManager;
    }
}
