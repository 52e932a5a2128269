package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for Minecraft's AbstractClientPlayer: a player in the client world. */
public class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(String name) {
        super(name);
    }
}
