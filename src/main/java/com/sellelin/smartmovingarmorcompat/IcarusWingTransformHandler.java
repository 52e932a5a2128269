/*
 * Draws Icarus wings on the real client player's back inside the Smart Moving body transform,
 * replacing Icarus's own client handler. That handler is unregistered from the first render
 * onward, and removal is retried on each render until it succeeds. The flap angle comes from the
 * player's tick count, ground state and vertical motion, and each wing is one textured quad
 * rotated about the vertical axis.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.lwjgl.opengl.GL11;

import tombenpotter.icarus.ConfigHandler;
import tombenpotter.icarus.common.items.ItemWing;

public class IcarusWingTransformHandler {
	private static final String ORIGINAL_HANDLER = "tombenpotter.icarus.client.ClientEventHandler";

	/**
	 * Set only when removal succeeds, so a failed attempt is retried on the next render event.
	 */
	private static boolean originalHandlersRemoved;

	public static void unregisterOriginalHandlers() {
		if (originalHandlersRemoved) {
			return;
		}
		originalHandlersRemoved = ForgeEventBusUtil.unregisterHandlersByClassName(ORIGINAL_HANDLER);
	}

	@SubscribeEvent
	public void renderPlayerWings(RenderPlayerEvent.Specials.Post event) {
		unregisterOriginalHandlers();
		if (!SmartRenderTransformHelper.isRealClientPlayer(event.entityPlayer)) {
			return;
		}

		// Reads armour-array index 2; only an Icarus wing item there is drawn.
		ItemStack stack = event.entityPlayer.field_71071_by.field_70460_b[2];
		if (stack == null || !(stack.func_77973_b() instanceof ItemWing)) {
			return;
		}

		ModelBiped source = SmartRenderTransformHelper.getActiveSmartModel(SmartRenderTransformHelper.getSmartModel(event.renderer));
		// A null model or transform leaves the wings drawn with no Smart Moving alignment.
		SmartRenderTransformHelper.Transform transform = source == null ? null : SmartRenderTransformHelper.begin(source, SmartRenderTransformHelper.BODY_PART);
		try {
			renderWings(event.entityPlayer, stack, (ItemWing) stack.func_77973_b(), event.partialRenderTick);
		} finally {
			if (transform != null) {
				transform.end();
			}
		}
	}

	private static void renderWings(EntityPlayer player, ItemStack stack, ItemWing itemWing, float partialTicks) {
		// Two units per tick plus the partial tick, for example tick 10 with partial 0.5 gives
		// 20.5.
		float renderTime = (2.0F * player.field_70173_aa) + partialTicks;
		float flap = getFlap(player, renderTime);

		GL11.glPushMatrix();
		try {
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("icarus:textures/items/wings/" + itemWing.getWing(stack).name + ".png"));
			// A stack whose NBT contains the Icarus_ItemStack key is set 0.1 further back on z,
			// 0.225 instead of 0.125.
			if (!stack.func_77942_o() || !stack.func_77978_p().func_74764_b("Icarus_ItemStack")) {
				GL11.glTranslatef(0.0F, -0.3125F, 0.125F);
			} else {
				GL11.glTranslatef(0.0F, -0.3125F, 0.225F);
			}
			renderWing(flap, false);
			renderWing(flap, true);
		} finally {
			GL11.glPopMatrix();
		}
	}

	/**
	 * Returns 0 to 26 degrees: 0 on the ground, a faster cos(t/2) flap while falling only when the
	 * sneak state equals the hover setting, and a slower cos(t/4) flap otherwise; for example
	 * renderTime 0 gives 13 * 2 = 26.
	 */
	private static float getFlap(EntityPlayer player, float renderTime) {
		if (player.field_70122_E) {
			// On the ground, the wings rest at their base angle.
			return 0.0F;
		}
		// While falling, wings only flap when hovering
		if (player.field_70181_x < 0.0D) {
			return player.func_70093_af() == ConfigHandler.holdKeyToHover ? 13.0F * (1.0F + (float) Math.cos(renderTime / 2.0F)) : 0.0F;
		}
		return 13.0F * (1.0F + (float) Math.cos(renderTime / 4.0F));
	}

	private static void renderWing(float flap, boolean left) {
		// The right wing's quad spans x 0 to 1 and the left wing's spans x 0 to -1, so the texture
		// is mirrored.
		float side = left ? -1.0F : 1.0F;
		Tessellator tessellator = Tessellator.field_78398_a;

		GL11.glPushMatrix();
		try {
			// The base angle is 20 degrees plus the flap, for example flap 26 gives 46 degrees,
			// with the direction set by side.
			GL11.glRotatef(side * (-20.0F - flap), 0.0F, 1.0F, 0.0F);
			tessellator.func_78382_b();
			tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
			tessellator.func_78374_a(0.0D, 1.0D, 0.0D, 0.0D, 1.0D);
			tessellator.func_78374_a(side, 1.0D, 0.0D, 1.0D, 1.0D);
			tessellator.func_78374_a(side, 0.0D, 0.0D, 1.0D, 0.0D);
			tessellator.func_78381_a();
		} finally {
			GL11.glPopMatrix();
		}
	}
}
