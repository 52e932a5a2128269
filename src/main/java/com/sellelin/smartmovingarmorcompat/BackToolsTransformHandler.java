/*
 * Draws the tool a player has stored on the back through the BackTools renderer, after removing
 * BackTools' original render method from the event bus. loadHooks resolves the foreign fields and
 * methods once. getStoredTool reads the player's entry from the client tick handler's playerTool
 * map, and isNonPlayerMorph queries the morph API. Only players passing isRealClientPlayer get the
 * Smart Moving body transform. Everyone else is drawn in the current matrix, with a hand-applied
 * sneak pose.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.lwjgl.opengl.GL11;

/**
 * Applies SmartMovingArmor's player-specific body matrix to BackTools wearing
 * transforms. The original render handler is unregistered and the tool is
 * rendered here instead, inside the body transform when one is available.
 *
 * Players morphed into a non-player entity get no back tool rendered.
 */
public class BackToolsTransformHandler {
    private static final String ORIGINAL_HANDLER = "backtools.common.core.EventHandler";
    private static final String ORIGINAL_METHOD = "onPlayerRender";
    private static final String BACK_TOOLS_CLASS = "backtools.common.BackTools";
    private static final String RENDERER_HELPER_CLASS = "ichun.client.render.RendererHelper";
    private static final String MORPH_API_CLASS = "morph.api.Api";

    /**
     * Hook state is static and shared by every instance. lookupAttempted makes loadHooks try
     * resolution at most once, even if that attempt fails.
     */
    private static boolean originalHandlerRemoved;
    private static boolean lookupAttempted;
    private static Field tickHandlerField;
    private static Field playerToolField;
    /**
     * hasMorphModField is not part of the loadHooks success test. getMorphEntityMethod is resolved
     * lazily by isNonPlayerMorph instead.
     */
    private static Field hasMorphModField;
    private static Method getOrientationMethod;
    private static Method renderItemMethod;
    private static Method getMorphEntityMethod;

    /**
     * Only the named method is removed, and the flag is set only on success, so each render
     * retries until removal succeeds.
     */
    public static void unregisterOriginalHandlers() {
        if (originalHandlerRemoved) return;
        originalHandlerRemoved = ForgeEventBusUtil.unregisterHandlerMethodByClassName(
            ORIGINAL_HANDLER, ORIGINAL_METHOD);
    }

    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Specials.Post event) {
        unregisterOriginalHandlers();

        EntityPlayer player = event.entityPlayer;
        // Either player check, or a morph into a non-player living entity, suppresses the tool.
        if (player.func_82238_cc() || player.func_82150_aj() || isNonPlayerMorph(player)) return;

        // Nothing is drawn when the stored tool and a damage-0 copy of the held item pass
        // func_77989_b. A null held item yields a null copy.
        ItemStack storedTool = getStoredTool(player);
        if (storedTool == null || ItemStack.func_77989_b(storedTool,
            copyWithoutDamage(player.func_70694_bm()))) return;

        ModelBiped source = SmartRenderTransformHelper.getSmartModel(event.renderer);
        // Non-client players keep the plain Smart Moving model and never get a body transform, so
        // their tool takes the manual sneak path.
        boolean useSmartTransform = SmartRenderTransformHelper.isRealClientPlayer(player);
        if (useSmartTransform) {
            source = SmartRenderTransformHelper.getActiveSmartModel(source);
        }
        SmartRenderTransformHelper.Transform transform = useSmartTransform
            ? SmartRenderTransformHelper.begin(source, SmartRenderTransformHelper.BODY_PART) : null;
        if (transform == null) {
            renderTool(player, storedTool, false);
            return;
        }
        try {
            renderTool(player, storedTool, true);
        } finally {
            transform.end();
        }
    }

    private static void renderTool(EntityPlayer player, ItemStack tool, boolean bodyAttached) {
        // Nothing is drawn unless all four required hooks were found.
        if (!loadHooks()) return;
        GL11.glPushMatrix();
        try {
            // Every later translate and rotate composes onto this base offset in order, so
            // reordering the steps changes where the tool lands.
            GL11.glTranslatef(0.0F, 0.35F, 0.16F);
            // A worn chestplate (armor slot 2) shifts the tool further. The offsets depend on
            // sneaking.
            if (player.field_71071_by.func_70440_f(2) != null) {
                GL11.glTranslatef(0.0F, player.func_70093_af() ? -0.1F : 0.0F,
                    player.func_70093_af() ? 0.025F : 0.06F);
            }
            // Without the body transform, the sneak pose is applied by hand.
            if (player.func_70093_af() && !bodyAttached) {
                GL11.glRotatef(28.8F, 1.0F, 0.0F, 0.0F);
                GL11.glTranslatef(0.0F, 0.0F, 0.18F);
            }
            // Each unit of orientation is a -90° turn about Z: for example, 1 gives -90° and 2
            // gives -180°. A failed lookup gives 0, which means no turn.
            GL11.glRotatef(getOrientation(tool) * -90.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // The method is static, hence the null receiver. Any exception is swallowed, and the
            // finally block still disables blending, resets the color and pops the matrix.
            renderItemMethod.invoke(null, tool);
        } catch (Throwable ignored) {
        } finally {
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glPopMatrix();
        }
    }

    private static ItemStack copyWithoutDamage(ItemStack stack) {
        // The damage is zeroed on a copy, so the player's held stack keeps its damage.
        if (stack == null) return null;
        ItemStack copy = stack.func_77946_l();
        copy.func_77964_b(0);
        return copy;
    }

    private static ItemStack getStoredTool(EntityPlayer player) {
        if (!loadHooks()) return null;
        try {
            // tickHandlerClient is static, and its playerTool map is keyed by func_70005_c_(). A
            // null handler, a non-Map value or a non-ItemStack entry all yield null.
            Object tickHandler = tickHandlerField.get(null);
            if (tickHandler == null) return null;
            Object value = playerToolField.get(tickHandler);
            if (!(value instanceof Map)) return null;
            Object stack = ((Map<?, ?>) value).get(player.func_70005_c_());
            return stack instanceof ItemStack ? (ItemStack) stack : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static float getOrientation(ItemStack tool) {
        try {
            // The orientation is looked up by the tool item's class, not by the stack.
            Object value = getOrientationMethod.invoke(null, tool.func_77973_b().getClass());
            return value instanceof Number ? ((Number) value).floatValue() : 0.0F;
        } catch (Throwable ignored) {
            return 0.0F;
        }
    }

    private static boolean isNonPlayerMorph(EntityPlayer player) {
        if (!loadHooks()) return false;
        try {
            // The morph API is queried only when the static flag is true. Its class is loaded on
            // first use and the Method is kept for later calls.
            if (!hasMorphModField.getBoolean(null)) return false;
            if (getMorphEntityMethod == null) {
                Class<?> morphApi = Class.forName(MORPH_API_CLASS);
                getMorphEntityMethod = morphApi.getMethod("getMorphEntity", String.class, boolean.class);
            }
            Object morph = getMorphEntityMethod.invoke(null, player.func_70005_c_(), Boolean.TRUE);
            // No morph, or a morph that is itself a player, keeps the tool visible. Any failure
            // also counts as not morphed.
            return morph instanceof EntityLivingBase && !(morph instanceof EntityPlayer);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean loadHooks() {
        if (lookupAttempted) {
            // Later calls only report whether the four required hooks were found.
            return tickHandlerField != null && playerToolField != null
                && getOrientationMethod != null && renderItemMethod != null;
        }
        lookupAttempted = true;
        try {
            Class<?> backTools = Class.forName(BACK_TOOLS_CLASS);
            tickHandlerField = backTools.getField("tickHandlerClient");
            hasMorphModField = backTools.getField("hasMorphMod");
            getOrientationMethod = backTools.getMethod("getOrientation", Class.class);

            Object tickHandler = tickHandlerField.get(null);
            // When the handler instance is still null, the handler class is loaded by name so
            // playerToolField can still be resolved.
            Class<?> tickHandlerClass = tickHandler != null ? tickHandler.getClass()
                : Class.forName("backtools.client.core.TickHandlerClient");
            playerToolField = tickHandlerClass.getField("playerTool");

            Class<?> rendererHelper = Class.forName(RENDERER_HELPER_CLASS);
            renderItemMethod = rendererHelper.getMethod("renderItemIn3d", ItemStack.class);
            return true;
        } catch (Throwable ignored) {
            // Any failure clears the hooks so a partial lookup is never used. Because
            // lookupAttempted stays true, the lookup is not retried.
            tickHandlerField = null;
            playerToolField = null;
            hasMorphModField = null;
            getOrientationMethod = null;
            renderItemMethod = null;
            return false;
        }
    }
}
