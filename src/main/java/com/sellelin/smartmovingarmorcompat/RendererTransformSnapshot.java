package com.sellelin.smartmovingarmorcompat;

import net.minecraft.client.model.ModelRenderer;

/**
 * The pose of a part: its pivot (rotation point) and its three rotation angles.
 */
final class RendererTransformSnapshot {
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;
    private final float angleX;
    private final float angleY;
    private final float angleZ;

    private RendererTransformSnapshot(float pivotX, float pivotY, float pivotZ, float angleX, float angleY, float angleZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.angleX = angleX;
        this.angleY = angleY;
        this.angleZ = angleZ;
    }

    static RendererTransformSnapshot capture(ModelRenderer renderer) {
        return new RendererTransformSnapshot(renderer.field_78800_c, renderer.field_78797_d, renderer.field_78798_e,
            renderer.field_78795_f, renderer.field_78796_g, renderer.field_78808_h);
    }

    /** Writes the captured pose back to the renderer. */
    void restore(ModelRenderer renderer) {
        set(renderer, pivotX, pivotY, pivotZ, angleX, angleY, angleZ);
    }

    /** Zeroes the renderer's pivot and angles, so only the transforms around it place it. */
    void applyIdentity(ModelRenderer renderer) {
        set(renderer, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    private static void set(ModelRenderer renderer, float pivotX, float pivotY, float pivotZ, float angleX, float angleY, float angleZ) {
        renderer.field_78800_c = pivotX;
        renderer.field_78797_d = pivotY;
        renderer.field_78798_e = pivotZ;
        renderer.field_78795_f = angleX;
        renderer.field_78796_g = angleY;
        renderer.field_78808_h = angleZ;
    }
}
