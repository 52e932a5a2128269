package net.minecraft.client.entity;

/** Stand-in for Minecraft's EntityClientPlayerMP: the local player. */
public class EntityClientPlayerMP extends EntityPlayerSP {
    public EntityClientPlayerMP(String name) {
        super(name);
    }
}
