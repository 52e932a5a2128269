package net.minecraft.item;

/** Stand-in for Minecraft's ItemArmor: an item that the player renderer draws in an armor pass. */
public class ItemArmor extends Item {
}
