/*
 * Stands in for one armour ModelRenderer so that it follows a Smart Moving part of a source model,
 * looked up by the given part names. When that part is a ModelRotationRenderer, the original is
 * drawn from its construction-time pose inside the part's pre/post transforms. Otherwise this
 * wrapper's own transform and visibility are copied onto the original before it is drawn. In both
 * paths the original's transform is captured first and restored afterwards, so outside code sees
 * its fields unchanged.
 */
package com.sellelin.smartmovingarmorcompat;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.smart.render.ModelRotationRenderer;

import org.lwjgl.opengl.GL11;

final class FixedTransformModelRenderer extends ModelRenderer {
	private ModelBiped sourceModel;
	private final String[] sourcePartNames;
	private final ModelRenderer original;
	private final RendererTransformSnapshot baseTransform;

	FixedTransformModelRenderer(ModelBase owner, ModelBiped sourceModel, String[] sourcePartNames, ModelRenderer original) {
		super(owner);
		this.sourceModel = sourceModel;
		this.sourcePartNames = sourcePartNames;
		this.original = original;
		// Captured once, before any later change to the original, and restored before every
		// transformed render.
		this.baseTransform = RendererTransformSnapshot.capture(original);
		// The wrapper starts with the original's pose and visibility, so the fallback path draws
		// it as before until the caller changes this wrapper's fields.
		ArmorModelSynchronizer.copyRendererTransform(original, this);
		ArmorModelSynchronizer.copyRendererVisibility(original, this);
	}

	void setSource(ModelBiped sourceModel) {
		this.sourceModel = sourceModel;
	}

	ModelRenderer getOriginal() {
		return this.original;
	}

	@Override
	public void func_78785_a(float scale) {
		ModelRenderer source = ArmorModelSynchronizer.getPart(this.sourceModel, this.sourcePartNames);
		if (!(source instanceof ModelRotationRenderer)) {
			this.renderFallback(scale);
			return;
		}

		RendererTransformSnapshot currentTransform = RendererTransformSnapshot.capture(this.original);
		// Track what has been pushed so the finally block can unwind it if rendering throws
		boolean wrapperMatrixPushed = false;
		boolean sourceTransformsPushed = false;
		try {
			this.baseTransform.restore(this.original);
			// Visibility flows from wrapper to original, so hiding the wrapper also hides the
			// original's geometry.
			ArmorModelSynchronizer.copyRendererVisibility(this, this.original);
			GL11.glPushMatrix();
			wrapperMatrixPushed = true;
			((ModelRotationRenderer) source).preTransforms(scale, true, true);
			sourceTransformsPushed = true;
			this.original.func_78785_a(scale);
			((ModelRotationRenderer) source).postTransforms(scale, true, true);
			sourceTransformsPushed = false;
			GL11.glPopMatrix();
			wrapperMatrixPushed = false;
		} finally {
			if (sourceTransformsPushed) {
				((ModelRotationRenderer) source).postTransforms(scale, true, true);
			}
			if (wrapperMatrixPushed) {
				GL11.glPopMatrix();
			}
			currentTransform.restore(this.original);
		}
	}

	@Override
	public void func_78792_a(ModelRenderer child) {
		// Children attach to the original, so they render as part of the original's render call.
		this.original.func_78792_a(child);
	}

	private void renderFallback(float scale) {
		RendererTransformSnapshot currentTransform = RendererTransformSnapshot.capture(this.original);
		try {
			ArmorModelSynchronizer.copyRendererTransform(this, this.original);
			ArmorModelSynchronizer.copyRendererVisibility(this, this.original);
			this.original.func_78785_a(scale);
		} finally {
			currentTransform.restore(this.original);
		}
	}
}
