/*
 * Stands in for an armor model part and, when rendered, draws the wrapped original part relative
 * to the matching part of a source biped model. On each render the source part is looked up by
 * name. If it is a ModelRotationRenderer, its pre- and post-transforms wrap the original's render,
 * with the original's pivot shifted by the neutral pivot and the parent scale and translation
 * undone beneath the source transforms and reapplied above them. Otherwise this wrapper's own
 * transform and visibility are copied onto the original. In both cases the original's transform is
 * snapshotted first and restored afterwards, so rendering never leaves it altered.
 */
package com.sellelin.smartmovingarmorcompat;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.smart.render.ModelRotationRenderer;

import org.lwjgl.opengl.GL11;

final class RelativeTransformModelRenderer extends ModelRenderer {

    /**
     * Not final, because setSource swaps the model whose parts drive the transform.
     */
    private ModelBiped sourceModel;
    private final String[] sourcePartNames;
    private final ModelRenderer original;
    /**
     * Captured once at construction; the relative path always starts from this state rather than
     * whatever the original holds at render time.
     */
    private final RendererTransformSnapshot baseTransform;
    /**
     * Subtracted from the original's pivot before rendering on the relative path.
     */
    private final float neutralPivotX;
    private final float neutralPivotY;
    private final float neutralPivotZ;
    /**
     * The short constructor passes 1 for these and 0 for the translations, which turns the parent
     * transform steps into no-ops.
     */
    private final float parentScaleX;
    private final float parentScaleY;
    private final float parentScaleZ;
    private final float parentTranslateX;
    private final float parentTranslateY;
    private final float parentTranslateZ;

    RelativeTransformModelRenderer(ModelBase owner, ModelBiped sourceModel,
        String[] sourcePartNames, ModelRenderer original, float neutralPivotX,
        float neutralPivotY, float neutralPivotZ) {
        this(owner, sourceModel, sourcePartNames, original, neutralPivotX, neutralPivotY,
            neutralPivotZ, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F);
    }

    RelativeTransformModelRenderer(ModelBase owner, ModelBiped sourceModel,
        String[] sourcePartNames, ModelRenderer original, float neutralPivotX,
        float neutralPivotY, float neutralPivotZ, float parentScaleX, float parentScaleY,
        float parentScaleZ, float parentTranslateX, float parentTranslateY,
        float parentTranslateZ) {
        super(owner);
        this.sourceModel = sourceModel;
        this.sourcePartNames = sourcePartNames;
        this.original = original;
        this.baseTransform = RendererTransformSnapshot.capture(original);
        this.neutralPivotX = neutralPivotX;
        this.neutralPivotY = neutralPivotY;
        this.neutralPivotZ = neutralPivotZ;
        this.parentScaleX = parentScaleX;
        this.parentScaleY = parentScaleY;
        this.parentScaleZ = parentScaleZ;
        this.parentTranslateX = parentTranslateX;
        this.parentTranslateY = parentTranslateY;
        this.parentTranslateZ = parentTranslateZ;
        // The wrapper starts with the original's transform and visibility, which renderFallback
        // later copies back.
        ArmorModelSynchronizer.copyRendererTransform(original, this);
        ArmorModelSynchronizer.copyRendererVisibility(original, this);
    }

    void setSource(ModelBiped sourceModel) {
        this.sourceModel = sourceModel;
    }

    ModelRenderer getOriginal() {
        return original;
    }

    @Override
    public void func_78785_a(float scale) {
        ModelRenderer source = ArmorModelSynchronizer.getPart(sourceModel, sourcePartNames);
        // A missing part, or one that is not a ModelRotationRenderer, takes the fallback path.
        if (!(source instanceof ModelRotationRenderer)) {
            renderFallback(scale);
            return;
        }

        RendererTransformSnapshot currentTransform = RendererTransformSnapshot.capture(original);
        // The two flags record how far the steps got, so finally unwinds only the postTransforms
        // and pop still outstanding when an exception interrupts.
        boolean matrixPushed = false;
        boolean sourceTransformsPushed = false;
        try {
            // Render the original part relative to the source part's transforms
            baseTransform.restore(original);
            // Visibility comes from this wrapper, so hiding the wrapper hides the drawn original.
            ArmorModelSynchronizer.copyRendererVisibility(this, original);
            // Example: a base pivot x of 5 with neutralPivotX 5 renders with pivot x 0.
            original.field_78800_c -= neutralPivotX;
            original.field_78797_d -= neutralPivotY;
            original.field_78798_e -= neutralPivotZ;

            GL11.glPushMatrix();
            matrixPushed = true;
            // Undo is translate then inverse scale and apply is scale then translate, so with
            // nothing between them the two cancel; the source transforms run between them, in the
            // unscaled space.
            undoParentTransform();
            ((ModelRotationRenderer) source).preTransforms(scale, true, true);
            sourceTransformsPushed = true;
            applyParentTransform();
            original.func_78785_a(scale);
            ((ModelRotationRenderer) source).postTransforms(scale, true, true);
            sourceTransformsPushed = false;
            GL11.glPopMatrix();
            matrixPushed = false;
        } finally {
            if (sourceTransformsPushed) {
                ((ModelRotationRenderer) source).postTransforms(scale, true, true);
            }
            if (matrixPushed) {
                GL11.glPopMatrix();
            }
            // Restoring the render-time snapshot, not baseTransform, returns the original to the
            // exact state it had before this call.
            currentTransform.restore(original);
        }
    }

    @Override
    public void func_78792_a(ModelRenderer child) {
        // Children are attached to the wrapped original rather than to this wrapper.
        original.func_78792_a(child);
    }

    private void renderFallback(float scale) {
        RendererTransformSnapshot currentTransform = RendererTransformSnapshot.capture(original);
        try {
            ArmorModelSynchronizer.copyRendererTransform(this, original);
            ArmorModelSynchronizer.copyRendererVisibility(this, original);
            original.func_78785_a(scale);
        } finally {
            currentTransform.restore(original);
        }
    }

    private void undoParentTransform() {
        GL11.glTranslatef(-parentTranslateX, -parentTranslateY, -parentTranslateZ);
        GL11.glScalef(1.0F / parentScaleX, 1.0F / parentScaleY, 1.0F / parentScaleZ);
    }

    private void applyParentTransform() {
        GL11.glScalef(parentScaleX, parentScaleY, parentScaleZ);
        GL11.glTranslatef(parentTranslateX, parentTranslateY, parentTranslateZ);
    }
}
