package net.minecraft.potion;

/** Stand-in for Minecraft's PotionEffect. */
public class PotionEffect {
    private final int potionID;

    public PotionEffect(int potionID, int duration) {
        // Duration is dropped, which Minecraft keeps.
        this.potionID = potionID;
    }

    /** getPotionID */
    public int func_76456_a() {
        return this.potionID;
    }
}
