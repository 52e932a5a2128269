/*
 * Wraps two specific armour models, matched by exact class name, so that their whole model renders
 * inside the Smart Moving body transform of a source model. The source can be swapped, so one
 * wrapper can follow a different player model, and getOriginal() gives back the wrapped model.
 */
package com.sellelin.smartmovingarmorcompat;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;

final class BodyRootModelWrapper extends ModelBiped {
	private static final String FLUDD_MODEL = "maritech.model.ModelFLUDD";
	private static final String LIFEJACKET_MODEL = "mariculture.diving.render.ModelLifejacket";
	private final ModelBiped original;
	private ModelBiped sourceModel;

	BodyRootModelWrapper(ModelBiped original, ModelBiped sourceModel) {
		this.original = original;
		this.sourceModel = sourceModel;
	}

	static boolean supports(ModelBiped model) {
		if (model == null) {
			return false;
		}
		String className = model.getClass().getName();
		// Uses exact class-name comparison, so subclasses of these models are not matched, and no
		// reference to their classes is needed.
		return FLUDD_MODEL.equals(className) || LIFEJACKET_MODEL.equals(className);
	}

	void setSourceModel(ModelBiped sourceModel) {
		this.sourceModel = sourceModel;
	}

	ModelBiped getOriginal() {
		return this.original;
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// With no body transform available, the original renders unchanged; otherwise end() sits
		// in finally so the transform is always closed, even if rendering throws.
		ModelBiped activeSource = SmartRenderTransformHelper.getActiveSmartModel(this.sourceModel);
		SmartRenderTransformHelper.Transform transform = SmartRenderTransformHelper.begin(activeSource, SmartRenderTransformHelper.BODY_PART);
		if (transform == null) {
			this.original.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
			return;
		}
		try {
			this.original.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		} finally {
			transform.end();
		}
	}
}
