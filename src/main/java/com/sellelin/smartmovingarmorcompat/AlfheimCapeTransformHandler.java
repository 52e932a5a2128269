/*
 * Draws the body-slot bauble renders of items in the player's extended inventory inside the Smart
 * Moving body transform, after removing the handler class that would otherwise draw them. On each
 * post-specials player event it retries that removal first. It then skips players who fail
 * isRealClientPlayer or who have the checked potion effect, and resolves the active Smart Moving
 * model. When no body transform can begin, the baubles are still drawn in the current matrix.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.lwjgl.opengl.GL11;

import travellersgear.api.TravellersGearAPI;

import vazkii.botania.api.item.IBaubleRender;
import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

/**
 * Replaces Alfheim's Travellers Gear bauble renderer and draws the body
 * baubles inside the Smart Moving body transform of the player.
 */
public class AlfheimCapeTransformHandler {
    private static final String ORIGINAL_HANDLER =
        "alfheim.common.integration.travellersgear.TGHandlerBotaniaRenderer";
    /**
     * This flag is set only when the unregister call reports success, so a failed removal is
     * retried on every later render event.
     */
    private static boolean originalHandlersRemoved;

    public static void unregisterOriginalHandlers() {
        if (originalHandlersRemoved) return;
        try {
            // Loading the class first means the event bus is left alone when that handler's class
            // is absent.
            Class.forName(ORIGINAL_HANDLER);
        } catch (Throwable ignored) {
            return;
        }
        originalHandlersRemoved = ForgeEventBusUtil.unregisterHandlersByClassName(ORIGINAL_HANDLER);
    }

    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Specials.Post event) {
        unregisterOriginalHandlers();
        if (!SmartRenderTransformHelper.isRealClientPlayer(event.entityPlayer)) return;
        if (event.entityLiving.func_70660_b(Potion.field_76441_p) != null) return;

        ModelBiped source = SmartRenderTransformHelper.getActiveSmartModel(
            SmartRenderTransformHelper.getSmartModel(event.renderer));
        ItemStack[] equipment = TravellersGearAPI.getExtendedInventory(event.entityPlayer);
        // With no source model or no extended inventory, nothing is drawn, not even untransformed.
        if (source == null || equipment == null) return;

        SmartRenderTransformHelper.Transform transform = SmartRenderTransformHelper.begin(
            source, SmartRenderTransformHelper.BODY_PART);
        if (transform == null) {
            dispatchBodyRenders(equipment, event);
            return;
        }
        try {
            GL11.glPushMatrix();
            try {
                // Sneaking adds a fixed tilt about X on top of the body transform before the
                // baubles draw.
                if (event.entityPlayer.func_70093_af()) {
                    GL11.glRotatef(-28.64789F, 1.0F, 0.0F, 0.0F);
                }
                dispatchBodyRenders(equipment, event);
            } finally {
                GL11.glPopMatrix();
            }
        } finally {
            transform.end();
        }
    }

    private static void dispatchBodyRenders(ItemStack[] equipment, RenderPlayerEvent event) {
        for (int slot = 0; slot < equipment.length; slot++) {
            ItemStack stack = equipment[slot];
            if (stack == null) continue;
            Item item = stack.func_77973_b();
            // An item with phantom ink is skipped entirely, including any cosmetic attached to it.
            if (item instanceof IPhantomInkable && ((IPhantomInkable) item).hasPhantomInk(stack)) continue;

            // The attached cosmetic draws first, but only if its own item implements
            // IBaubleRender. The host item then draws if it implements IBaubleRender too.
            if (item instanceof ICosmeticAttachable) {
                ItemStack cosmetic = ((ICosmeticAttachable) item).getCosmeticItem(stack);
                if (cosmetic != null && cosmetic.func_77973_b() instanceof IBaubleRender) {
                    renderBauble(cosmetic, event);
                }
            }
            if (item instanceof IBaubleRender) renderBauble(stack, event);
        }
    }

    private static void renderBauble(ItemStack stack, RenderPlayerEvent event) {
        // Each bauble gets its own matrix and starts from opaque white, so one bauble's transforms
        // or color cannot shift the next.
        GL11.glPushMatrix();
        try {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            ((IBaubleRender) stack.func_77973_b()).onPlayerBaubleRender(stack, event,
                IBaubleRender.RenderType.BODY);
        } finally {
            GL11.glPopMatrix();
        }
    }
}
