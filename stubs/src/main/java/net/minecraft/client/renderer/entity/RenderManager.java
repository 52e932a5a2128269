package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for Minecraft's RenderManager: it knows one renderer, the player's. */
public class RenderManager {
    /** instance */
    public static RenderManager field_78727_a = new RenderManager();
    private final RenderPlayer playerRenderer = new RenderPlayer();

    /** getEntityRenderObject */
    public Render func_78713_a(Entity entity) {
        // Non-players give null; Minecraft finds a renderer for any entity class.
        return entity instanceof EntityPlayer ? this.playerRenderer : null;
    }
}
