package net.minecraft.client.entity;

/** Stand-in for Minecraft's EntityPlayerSP. */
public class EntityPlayerSP extends AbstractClientPlayer {
    public EntityPlayerSP(String name) {
        super(name);
    }
}
