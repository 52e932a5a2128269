/*
 * Renders backpack items found in a player's armor slots or in a baubles inventory once the
 * player's special parts are drawn. It reaches the backpack mod's renderer interface, render type
 * enum and baubles helper only through reflection, resolves them once and caches them in static
 * fields. On each render event it first tries to take the mod's own render handler off the Forge
 * event bus. It then runs a body pass, wrapped in the smart model's body transform when one is
 * available, and a head pass rotated to the interpolated head angles. Both passes send each slot
 * through renderStack, which invokes only items implementing the renderer interface.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.lwjgl.opengl.GL11;

public class OkBackpackTransformHandler {
    /**
     * Fully qualified names resolved with Class.forName; the $ in RENDER_TYPE names a nested
     * class.
     */
    private static final String ORIGINAL_HANDLER = "ruiseki.okbackpack.common.event.ItemRenderEvent";
    private static final String ORIGINAL_METHOD = "onPlayerRender";
    private static final String RENDERER_INTERFACE = "ruiseki.okbackpack.client.renderer.player.IPlayerItemRender";
    private static final String RENDER_TYPE = "ruiseki.okbackpack.client.renderer.RenderHelpers$RenderType";
    private static final String BAUBLES_HELPERS = "ruiseki.okbackpack.common.helpers.BaublesHelpers";

    /**
     * Becomes true only when unregistration reports success, so a failed attempt is retried on the
     * next render event.
     */
    private static boolean originalHandlerRemoved;
    /**
     * Set before the first lookup runs, so class loading is attempted at most once even when it
     * fails; the fields below hold its result.
     */
    private static boolean lookupAttempted;
    private static Class<?> rendererInterface;
    private static Method renderMethod;
    private static Method getBaublesMethod;
    private static Object bodyRenderType;
    private static Object headRenderType;

    public static void unregisterOriginalHandlers() {
        if (originalHandlerRemoved) return;
        originalHandlerRemoved = ForgeEventBusUtil
            .unregisterHandlerMethodByClassName(ORIGINAL_HANDLER, ORIGINAL_METHOD);
    }

    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Specials.Post event) {
        // Repeated on each event until it succeeds; after that it is a single flag check.
        unregisterOriginalHandlers();

        // Invisible players get no backpack rendering
        if (event.entityLiving.func_70660_b(Potion.field_76441_p) != null) return;
        // Without the renderer interface, the render method and both render types nothing can be
        // dispatched, so the whole event is skipped; baubles are optional.
        if (!loadHooks()) return;

        EntityPlayer player = event.entityPlayer;
        IInventory baubles = getBaubles(player);
        ModelBiped source = SmartRenderTransformHelper.getSmartModel(event.renderer);
        // Only players that SmartRenderTransformHelper accepts as real client players get the
        // active smart model; for others renderBody takes the plain path.
        boolean useSmartTransform = SmartRenderTransformHelper.isRealClientPlayer(player);
        if (useSmartTransform) {
            source = SmartRenderTransformHelper.getActiveSmartModel(source);
        }

        // Both passes read armor from field_71071_by and extras from the baubles inventory, which
        // may be null.
        renderBody(player.field_71071_by, baubles, player, event, source, useSmartTransform);
        renderHead(player.field_71071_by, baubles, player, event);
    }

    private static void renderBody(IInventory armor, IInventory baubles, EntityPlayer player,
                                   RenderPlayerEvent event, ModelBiped source, boolean useSmartTransform) {
        // begin may itself return null, which leads to the same plain path as a disabled smart
        // transform.
        SmartRenderTransformHelper.Transform transform = useSmartTransform
            ? SmartRenderTransformHelper.begin(source, SmartRenderTransformHelper.BODY_PART)
            : null;
        if (transform == null) {
            // On the plain path the sneak tilt is applied per stack, because no body transform is
            // active.
            dispatchArmor(armor, player, event, bodyRenderType, true, false);
            dispatchInventory(baubles, player, event, bodyRenderType, true, false);
            return;
        }
        // The try/finally makes end() pair with begin() even when a dispatch throws.
        try {
            dispatchArmor(armor, player, event, bodyRenderType, false, false);
            dispatchInventory(baubles, player, event, bodyRenderType, false, false);
        } finally {
            transform.end();
        }
    }

    private static void renderHead(IInventory armor, IInventory baubles, EntityPlayer player,
                                   RenderPlayerEvent.Specials.Post event) {
        // Each angle is interpolated between the previous and current tick, e.g. previous 10,
        // current 30 and partialRenderTick 0.5 give 10 + 20 * 0.5 = 20.
        float yaw = player.field_70758_at
            + (player.field_70759_as - player.field_70758_at) * event.partialRenderTick;
        float yawOffset = player.field_70760_ar
            + (player.field_70761_aq - player.field_70760_ar) * event.partialRenderTick;
        float pitch = player.field_70127_C
            + (player.field_70125_A - player.field_70127_C) * event.partialRenderTick;

        // The push/pop pair keeps the head rotations from leaking into later rendering; the
        // rotations compose in the order written.
        GL11.glPushMatrix();
        try {
            GL11.glRotatef(yawOffset, 0.0F, -1.0F, 0.0F);
            GL11.glRotatef(yaw - 270.0F, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(pitch, 0.0F, 0.0F, 1.0F);
            dispatchArmor(armor, player, event, headRenderType, false, true);
            dispatchInventory(baubles, player, event, headRenderType, false, true);
        } finally {
            GL11.glPopMatrix();
        }
    }

    private static void dispatchArmor(IInventory inventory, EntityPlayer player,
                                      RenderPlayerEvent event, Object renderType,
                                      boolean applySneakRotation, boolean translateToHead) {
        if (inventory == null) return;
        // Armor occupies the last four slots of the inventory
        for (int armorIndex = 0; armorIndex < 4; armorIndex++) {
            // For a slot count of 40 the loop visits slots 39, 38, 37 and 36.
            int slot = inventory.func_70302_i_() - 1 - armorIndex;
            renderStack(inventory.func_70301_a(slot), player, event, renderType,
                applySneakRotation, translateToHead);
        }
    }

    private static void dispatchInventory(IInventory inventory, EntityPlayer player,
                                          RenderPlayerEvent event, Object renderType,
                                          boolean applySneakRotation, boolean translateToHead) {
        if (inventory == null) return;
        // Unlike dispatchArmor, this visits every slot from 0 up to the count.
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            renderStack(inventory.func_70301_a(i), player, event, renderType,
                applySneakRotation, translateToHead);
        }
    }

    private static void renderStack(ItemStack stack, EntityPlayer player, RenderPlayerEvent event,
                                    Object renderType, boolean applySneakRotation,
                                    boolean translateToHead) {
        // Empty slots give a null stack; renderType is null when the enum constant lookup failed.
        if (stack == null || renderType == null) return;
        Item item = stack.func_77973_b();
        // Items not implementing the renderer interface are skipped, so plain armor is never
        // invoked reflectively.
        if (item == null || !rendererInterface.isInstance(item)) return;

        // The colour is reset to opaque white before and after, and the matrix pushed here is
        // popped in finally, so a failing render leaves GL state balanced; exceptions from the
        // reflective call are discarded.
        GL11.glPushMatrix();
        try {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // applySneakRotation is true only on the plain body path.
            if (applySneakRotation && player.func_70093_af()) {
                GL11.glRotatef(28.65F, 1.0F, 0.0F, 0.0F);
            }
            if (translateToHead) {
                translateToHead(player);
            }
            renderMethod.invoke(item, stack, player, event, renderType);
        } catch (Throwable ignored) {
        } finally {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glPopMatrix();
        }
    }

    private static void translateToHead(EntityPlayer player) {
        // Players other than the local one are rendered without the eye height offset
        float remoteOffset = player != Minecraft.func_71410_x().field_71439_g ? 1.62F : 0.0F;
        // For the local player while sneaking this is 0 - getDefaultEyeHeight() + 0.0625; for
        // another player standing it is 1.62 - getDefaultEyeHeight().
        double y = remoteOffset - player.getDefaultEyeHeight()
            + (player.func_70093_af() ? 1.0D / 16.0D : 0.0D);
        GL11.glTranslated(0.0D, y, 0.0D);
    }

    private static IInventory getBaubles(EntityPlayer player) {
        // Null when the baubles helper was not found; callers treat a null inventory as nothing to
        // render.
        if (getBaublesMethod == null) return null;
        try {
            Object value = getBaublesMethod.invoke(null, player);
            // A result that is not an IInventory, or any exception from the invoke, also yields
            // null.
            return value instanceof IInventory ? (IInventory) value : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean loadHooks() {
        // Later calls only report the cached outcome of the first lookup.
        if (lookupAttempted) {
            return rendererInterface != null
                && renderMethod != null
                && bodyRenderType != null
                && headRenderType != null;
        }
        lookupAttempted = true;

        // The renderer hooks and the baubles hook are looked up in separate try blocks, so a
        // missing baubles helper does not stop armor-slot rendering.
        try {
            rendererInterface = Class.forName(RENDERER_INTERFACE);
            Class<?> renderTypeClass = Class.forName(RENDER_TYPE);
            bodyRenderType = findEnumConstant(renderTypeClass, "BODY");
            headRenderType = findEnumConstant(renderTypeClass, "HEAD");
            renderMethod = rendererInterface.getMethod("render", ItemStack.class, EntityPlayer.class,
                RenderPlayerEvent.class, renderTypeClass);
        } catch (Throwable ignored) {
            // Any failure clears all four fields, so a partial lookup never counts as loaded.
            rendererInterface = null;
            renderMethod = null;
            bodyRenderType = null;
            headRenderType = null;
        }

        try {
            Class<?> baublesHelpers = Class.forName(BAUBLES_HELPERS);
            getBaublesMethod = baublesHelpers.getMethod("getBaubles", EntityPlayer.class);
        } catch (Throwable ignored) {
            getBaublesMethod = null;
        }

        return rendererInterface != null
            && renderMethod != null
            && bodyRenderType != null
            && headRenderType != null;
    }

    private static Object findEnumConstant(Class<?> enumClass, String name) {
        Object[] constants = enumClass.getEnumConstants();
        // getEnumConstants returns null for a class that is not an enum.
        if (constants == null) return null;
        for (int i = 0; i < constants.length; i++) {
            // Matches on each constant's toString, which for an enum without a toString override
            // is its declared name.
            if (name.equals(String.valueOf(constants[i]))) {
                return constants[i];
            }
        }
        return null;
    }
}
