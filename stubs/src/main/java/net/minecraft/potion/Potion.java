package net.minecraft.potion;

/** Stand-in for Minecraft's Potion: the one potion the mod asks for. */
public class Potion {
    /** invisibility */
    public static final Potion field_76441_p = new Potion(14);
    /** id */
    public final int field_76415_H;

    protected Potion(int id) {
        this.field_76415_H = id;
    }
}
