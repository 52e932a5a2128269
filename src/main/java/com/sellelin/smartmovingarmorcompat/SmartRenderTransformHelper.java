/*
 * Keeps one piece of shared state: the main model of the client player being drawn. The Pre
 * handler sets it and the Post handler clears it, and ArmorModelSynchronizer reads it through
 * getActiveSmartModel during the armor passes in between. begin and Transform.end bracket drawing
 * in the GL frame of one named part of a model; every begin that returns non-null needs its end,
 * or the pushed transform stays in place.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.smart.render.ModelRotationRenderer;

/**
 * Finds the Smart Moving model of the player being rendered and enters the transforms of its parts.
 */
public class SmartRenderTransformHelper {
    /**
     * Each part is named by its readable field name and its SRG name, both passed to the part lookup.
     */
    static final String[] HEAD_PART = new String[] { "bipedHead", "field_78116_c" };
    static final String[] BODY_PART = new String[] { "bipedBody", "field_78115_e" };
    static final String[] LEFT_ARM_PART = new String[] { "bipedLeftArm", "field_78113_g" };
    /**
     * 0.0625 is 1/16; it is passed to both preTransforms and postTransforms, so the two calls
     * match.
     */
    private static final float SCALE = 0.0625F;

    /** The main model of the real client player whose render is in progress; null between renders. */
    private static ModelBiped activeSmartModel;

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (isRealClientPlayer(event.entityPlayer)) {
            // For other players the field keeps the null that Post last set, so
            // getActiveSmartModel falls back to its argument.
            activeSmartModel = getSmartModel(event.renderer);
        }
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        // Cleared after every player, client player or not, so a stored model never outlives its
        // own render.
        activeSmartModel = null;
    }

    static ModelBiped getSmartModel(RenderPlayer renderer) {
        return renderer == null ? null : renderer.field_77109_a;
    }

    /** The Smart Moving model of the render in progress, or the given model when there is none. */
    static ModelBiped getActiveSmartModel(ModelBiped model) {
        // For example, between renders activeSmartModel is null and the argument comes back
        // unchanged, including a null argument.
        return activeSmartModel != null ? activeSmartModel : model;
    }

    /** The local player and the other players of the client world. */
    static boolean isRealClientPlayer(EntityPlayer player) {
        return player instanceof AbstractClientPlayer;
    }

    /**
     * Pushes and applies the named part's transform. Null for a null source or a part that is not
     * a Smart Moving rotation renderer; otherwise end() undoes exactly what this did.
     */
    static Transform begin(ModelBiped source, String[] part) {
        ModelRenderer renderer = ArmorModelSynchronizer.getPart(source, part);
        // A part that is not a ModelRotationRenderer gives null, and nothing is pushed.
        if (!(renderer instanceof ModelRotationRenderer)) return null;
        ((ModelRotationRenderer) renderer).preTransforms(SCALE, true, true);
        return new Transform((ModelRotationRenderer) renderer);
    }

    static final class Transform {
        private final ModelRotationRenderer renderer;

        private Transform(ModelRotationRenderer renderer) {
            this.renderer = renderer;
        }

        void end() {
            // Uses the same scale and flags as begin's preTransforms call, so this undoes that
            // call and no other.
            renderer.postTransforms(SCALE, true, true);
        }
    }
}
