package net.minecraft.entity;

/** Stand-in for Minecraft's Entity. */
public class Entity {
    /** ticksExisted */
    public int field_70173_aa;
    /** onGround */
    public boolean field_70122_E;
    /** motionY */
    public double field_70181_x;
    /** prevRotationPitch, rotationPitch */
    public float field_70127_C, field_70125_A;
    /** Stand-in state: the sneaking and invisible flags that Minecraft keeps in the data watcher. */
    public boolean sneaking, invisible;

    /** isSneaking */
    public boolean func_70093_af() {
        return this.sneaking;
    }

    /** isInvisible */
    public boolean func_82150_aj() {
        return this.invisible;
    }
}
