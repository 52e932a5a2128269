package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/** Stand-in for Minecraft's EntityLivingBase: body and head yaw, and the active potion effects. */
public class EntityLivingBase extends Entity {
    /** prevRenderYawOffset, renderYawOffset */
    public float field_70760_ar, field_70761_aq;
    /** prevRotationYawHead, rotationYawHead */
    public float field_70758_at, field_70759_as;
    private final Map<Integer, PotionEffect> activePotions = new HashMap<Integer, PotionEffect>();

    /** getActivePotionEffect */
    public PotionEffect func_70660_b(Potion potion) {
        return this.activePotions.get(potion.field_76415_H);
    }

    /** addPotionEffect */
    public void func_70690_d(PotionEffect effect) {
        // Overwrites any effect with the same id; Minecraft merges it into the existing effect.
        this.activePotions.put(effect.func_76456_a(), effect);
    }
}
