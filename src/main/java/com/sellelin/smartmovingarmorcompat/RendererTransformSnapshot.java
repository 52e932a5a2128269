/*
 * Saves a part's pose into a six-float array and writes it back, or writes zeros, through the one
 * set method. capture and set must therefore agree on the order: pivot X, Y and Z at indexes 0 to
 * 2, and the angles at 3 to 5.
 */
package com.sellelin.smartmovingarmorcompat;

import net.minecraft.client.model.ModelRenderer;

/**
 * The pose of a part: its pivot (rotation point) and its three rotation angles, in that order.
 */
final class RendererTransformSnapshot {
    private final float[] pose;

    private RendererTransformSnapshot(float[] pose) {
        this.pose = pose;
    }

    static RendererTransformSnapshot capture(ModelRenderer renderer) {
        // The values are copied when the snapshot is taken, so later changes to the renderer do
        // not alter it, and restore can be called more than once.
        return new RendererTransformSnapshot(new float[] { renderer.field_78800_c, renderer.field_78797_d, renderer.field_78798_e,
            renderer.field_78795_f, renderer.field_78796_g, renderer.field_78808_h });
    }

    /** Writes the captured pose back to the renderer. */
    void restore(ModelRenderer renderer) {
        set(renderer, pose);
    }

    /** Zeroes the renderer's pivot and angles, so only the transforms around it place it. */
    void applyIdentity(ModelRenderer renderer) {
        set(renderer, new float[6]);
    }

    private static void set(ModelRenderer renderer, float[] pose) {
        renderer.field_78800_c = pose[0];
        renderer.field_78797_d = pose[1];
        renderer.field_78798_e = pose[2];
        renderer.field_78795_f = pose[3];
        renderer.field_78796_g = pose[4];
        renderer.field_78808_h = pose[5];
    }
}
