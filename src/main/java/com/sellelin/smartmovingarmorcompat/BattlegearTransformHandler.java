/*
 * Draws Battlegear's third-person held items, quiver and sheathed items so that they follow Smart
 * Moving's animated body and left arm instead of the vanilla biped pose. register() puts one
 * instance on Battlegear's render bus, so the two alignment handlers run there. It puts the same
 * instance on the Forge bus only when Battlegear's own third-person render method could be
 * unregistered, so renderThirdPersonBattlegear replaces that method rather than drawing a second
 * copy. The alignment handlers pop and re-push the matrix the element event already pushed, then
 * apply the Smart Moving part transform, so they depend on that earlier push.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import mods.battlegear2.api.IBackSheathedRender;
import mods.battlegear2.api.IDyable;
import mods.battlegear2.api.RenderPlayerEventChild;
import mods.battlegear2.api.core.BattlegearUtils;
import mods.battlegear2.api.quiver.IArrowContainer2;
import mods.battlegear2.api.quiver.QuiverArrowRegistry;
import mods.battlegear2.api.shield.IShield;
import mods.battlegear2.client.model.QuiverModel;
import mods.battlegear2.client.utils.BattlegearRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.smart.render.ModelRotationRenderer;

import org.lwjgl.opengl.GL11;

public class BattlegearTransformHandler {
	private static final String ORIGINAL_HANDLER = "mods.battlegear2.client.BattlegearClientEvents";
	private static final String ORIGINAL_METHOD = "render3rdPersonBattlemode";
	private static final ResourceLocation QUIVER_DETAILS = new ResourceLocation("battlegear2", "textures/armours/quiver/QuiverDetails.png");
	private static final ResourceLocation QUIVER_BASE = new ResourceLocation("battlegear2", "textures/armours/quiver/QuiverBase.png");
	/**
	 * Static, so repeated register() calls across the program add the handler only once; it is set
	 * even when the Forge-bus takeover failed, so a later call will not retry it.
	 */
	private static boolean registered;
	/**
	 * One quiver model per handler instance, reused for every player each frame.
	 */
	private final QuiverModel quiverModel = new QuiverModel();

	public static void register() {
		if (registered) {
			return;
		}
		BattlegearTransformHandler handler = new BattlegearTransformHandler();
		BattlegearUtils.RENDER_BUS.register(handler);
		// Only take over third-person rendering if the original Battlegear handler could be removed
		if (ForgeEventBusUtil.unregisterHandlerMethodByClassName(ORIGINAL_HANDLER, ORIGINAL_METHOD)) {
			MinecraftForge.EVENT_BUS.register(handler);
		}
		registered = true;
	}

	@SubscribeEvent
	public void renderThirdPersonBattlegear(RenderPlayerEvent.Specials.Post event) {
		// Other players use the renderer's Smart Moving model directly, while the real client
		// player gets the active model; a null result means nothing is drawn for this player.
		ModelBiped source = SmartRenderTransformHelper.getSmartModel(event.renderer);
		if (SmartRenderTransformHelper.isRealClientPlayer(event.entityPlayer)) {
			source = SmartRenderTransformHelper.getActiveSmartModel(source);
		}
		if (source == null) {
			return;
		}
		BattlegearRenderHelper.renderItemIn3rdPerson(event.entityPlayer, source, event.partialRenderTick);
		renderQuiver(event.entityPlayer, source);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void alignOffhand(RenderPlayerEventChild.PostRenderPlayerElement event) {
		// Only the third-person offhand element of the real client player is realigned, and every
		// other element keeps Battlegear's placement.
		if (event.isFirstPerson || event.type != RenderPlayerEventChild.PlayerElementType.Offhand || !SmartRenderTransformHelper.isRealClientPlayer(event.entityPlayer)) {
			return;
		}
		ModelBiped source = SmartRenderTransformHelper.getActiveSmartModel(SmartRenderTransformHelper.getSmartModel(event.renderer));
		ModelRenderer leftArm = ArmorModelSynchronizer.getPart(source, SmartRenderTransformHelper.LEFT_ARM_PART);
		if (!(leftArm instanceof ModelRotationRenderer)) {
			return;
		}
		// Replace the current matrix with the smart moving left arm transform
		GL11.glPopMatrix();
		GL11.glPushMatrix();
		((ModelRotationRenderer) leftArm).preTransforms(0.0625F, false, true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void alignSheathedItem(RenderPlayerEventChild.PreRenderSheathed event) {
		if (!SmartRenderTransformHelper.isRealClientPlayer(event.entityPlayer)) {
			return;
		}
		ModelBiped source = SmartRenderTransformHelper.getActiveSmartModel(SmartRenderTransformHelper.getSmartModel(event.renderer));
		ModelRenderer body = ArmorModelSynchronizer.getPart(source, SmartRenderTransformHelper.BODY_PART);
		if (!(body instanceof ModelRotationRenderer)) {
			return;
		}
		// Replace the current matrix with the smart moving body transform
		GL11.glPopMatrix();
		GL11.glPushMatrix();
		((ModelRotationRenderer) body).preTransforms(0.0625F, false, true);
		// The pop/push above also discarded Battlegear's own sheath offsets, so the item placement
		// is reapplied here on top of the Smart Moving body transform.
		applySheathedItemTransform(event);
	}

	private static void applySheathedItemTransform(RenderPlayerEventChild.PreRenderSheathed event) {
		ItemStack stack = event.element;
		if (stack == null) {
			return;
		}
		boolean isMainHand = event.type == RenderPlayerEventChild.PlayerElementType.ItemMainhandSheathed;
		// On the back, the count is reduced by one and clamped at zero, for example 3 gives 2 and
		// 0 stays 0; this value sets the depth step in the final back translation.
		int backCount = event.isOnBack ? Math.max(0, event.backCount - 1) : event.backCount;
		if (event.isOnBack) {
			// An item with its own back-sheath renderer sets its own scale, while an offhand
			// shield is flipped on x and y and shifted down; other items use x scale 0.6 for main
			// hand and -0.6 for offhand, which mirrors the offhand.
			if (stack.func_77973_b() instanceof IBackSheathedRender) {
				((IBackSheathedRender) stack.func_77973_b()).preRenderBackSheathed(stack, backCount, event, isMainHand);
			} else if (!isMainHand && stack.func_77973_b() instanceof IShield) {
				GL11.glScalef(-0.6F, -0.6F, 0.6F);
				GL11.glTranslatef(0.0F, -1.0F, 0.0F);
			} else {
				GL11.glScalef(isMainHand ? 0.6F : -0.6F, 0.6F, 0.6F);
			}
			GL11.glTranslatef(-0.5F, 0.0F, 0.375F);
			GL11.glRotatef(-5.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(130.0F, 0.0F, 1.0F, 0.0F);
			// Each counted back item moves 0.125 further along z, for example backCount 2 gives
			// 0.25 - 0.25 = 0.0.
			GL11.glTranslatef(0.0F, 0.0F, 0.25F - backCount * 2.0F * 0.0625F);
			return;
		}

		// Hip sheath: main hand sits at x 0.5 and offhand at -0.4375, and both move a further
		// 0.125 outward when the player has body armour.
		GL11.glScalef(0.6F, 0.6F, 0.6F);
		GL11.glTranslatef(isMainHand ? 0.5F : -0.4375F, 1.0F, -0.25F);
		if (hasBodyArmor(event.entityPlayer)) {
			GL11.glTranslatef(isMainHand ? 0.125F : -0.125F, 0.0F, 0.0F);
		}
		GL11.glRotatef(35.0F, 1.0F, 0.0F, 0.0F);
		GL11.glRotatef(40.0F, 0.0F, 1.0F, 0.0F);
	}

	private static boolean hasBodyArmor(EntityPlayer player) {
		// True when either equipment slot 3 or slot 2 is occupied.
		return player.func_71124_b(3) != null || player.func_71124_b(2) != null;
	}

	private void renderQuiver(EntityPlayer player, ModelBiped source) {
		ItemStack stack = QuiverArrowRegistry.getArrowContainer(player);
		if (stack == null || !(stack.func_77973_b() instanceof IArrowContainer2)) {
			return;
		}
		IArrowContainer2 quiver = (IArrowContainer2) stack.func_77973_b();
		if (!quiver.renderDefaultQuiverModel(stack)) {
			return;
		}

		// Counts occupied slots, not item amounts, so a quiver with 4 slots and 2 filled gives 2
		// arrows to draw.
		int arrowCount = 0;
		for (int i = 0; i < quiver.getSlotCount(stack); ++i) {
			if (quiver.getStackInSlot(stack, i) != null) {
				++arrowCount;
			}
		}
		ModelRenderer body = ArmorModelSynchronizer.getPart(source, SmartRenderTransformHelper.BODY_PART);
		if (body == null) {
			return;
		}

		// The matrix push and colour reset are paired in finally, so a failing model render cannot
		// leave the GL state shifted or tinted.
		GL11.glPushMatrix();
		try {
			GL11.glColor3f(1.0F, 1.0F, 1.0F);
			Minecraft.func_71410_x().func_110434_K().func_110577_a(QUIVER_DETAILS);
			// When equipment slot 3 is occupied, the quiver is pushed 0.0625 outward so it sits
			// over that layer.
			if (player.func_71124_b(3) != null) {
				GL11.glTranslatef(0.0F, 0.0F, 0.0625F);
			}
			// A Smart Moving renderer applies its animated body transform; a plain renderer falls
			// back to its own post-render placement.
			if (body instanceof ModelRotationRenderer) {
				((ModelRotationRenderer) body).preTransforms(0.0625F, false, true);
			} else {
				body.func_78794_c(0.0625F);
			}
			GL11.glScalef(1.05F, 1.05F, 1.05F);
			// The quiver is drawn in two passes: the details texture with the arrows, then the
			// base texture with no arrows, tinted when the item is dyeable.
			this.quiverModel.render(arrowCount, 0.0625F);

			Minecraft.func_71410_x().func_110434_K().func_110577_a(QUIVER_BASE);
			if (stack.func_77973_b() instanceof IDyable) {
				int color = ((IDyable) stack.func_77973_b()).getColor(stack);
				// Unpacks 0xRRGGBB into 0..1 channels, for example 0xFF8000 gives 1.0, about 0.502
				// and 0.0.
				GL11.glColor3f((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F);
			}
			this.quiverModel.render(0, 0.0625F);
		} finally {
			GL11.glColor3f(1.0F, 1.0F, 1.0F);
			GL11.glPopMatrix();
		}
	}
}
