/*
 * Runs on every armor pass of a player render, looks up the item's own armor model and sends it
 * one of two ways. A model that AlfheimArmorModelWrapper or BodyRootModelWrapper accepts is drawn
 * through a cached wrapper, which renderPassWith puts into the renderer's pass model field, taking
 * the pass over. Any other model keeps its vanilla pass, but its biped part fields are swapped in
 * place for FixedTransformModelRenderer or RelativeTransformModelRenderer. In both cases the
 * wrappers get a source: for client players, the model SmartRenderTransformHelper stored at this
 * render's Pre, or else the renderer's own main model; for everyone else, null.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.lwjgl.opengl.GL11;

/**
 * Hands custom armor models to the wrappers that draw them inside the Smart Moving parts, and holds
 * the part lookup and copy helpers those wrappers share.
 */
public class ArmorModelSynchronizer {
    /**
     * One wrapper per original model. The wrapper refers to its original, so it is held weakly too,
     * or the original could never be collected; a collected wrapper is made again.
     */
    private static final Map<ModelBiped, WeakReference<ModelBiped>> WRAPPERS = new WeakHashMap<ModelBiped, WeakReference<ModelBiped>>();

    @SubscribeEvent
    public void onSetArmorModel(RenderPlayerEvent.SetArmorModel event) {
        ItemStack stack = event.stack;
        // The event's slot counts the other way from the render pass: slot 3 gives pass 0 and slot
        // 0 gives pass 3, and that pass is what both getArmorModel and getArmorResource receive.
        int pass = 3 - event.slot;
        // A null stack gives no model, so an empty slot also leaves the pass alone.
        ModelBiped model = stack == null ? null : stack.func_77973_b().getArmorModel(event.entityPlayer, stack, pass);
        // Without a model of the item's own, the pass stays vanilla's.
        if (model == null) return;

        // Other players get no source, so the wrappers draw their models as unwrapped.
        ModelBiped source = SmartRenderTransformHelper.isRealClientPlayer(event.entityPlayer)
            ? SmartRenderTransformHelper.getActiveSmartModel(SmartRenderTransformHelper.getSmartModel(event.renderer)) : null;
        // These two tests only pick the branch; getWrapper repeats the Alfheim test to choose the
        // wrapper type and falls back to BodyRootModelWrapper.
        if (AlfheimArmorModelWrapper.isAlfheimArmorModel(model) || BodyRootModelWrapper.supports(model)) {
            renderPassWith(event, pass, model, getWrapper(model, source));
        } else {
            // This branch leaves event.result as it was, so the pass stays vanilla's and only the
            // model's part fields change.
            wrapParts(model, source);
        }
    }

    /**
     * Runs the pass as vanilla's would, with the wrapper as the pass model. If the renderer's fields
     * can't be reached, the result stays -1 and the pass stays vanilla's.
     */
    private static void renderPassWith(RenderPlayerEvent.SetArmorModel event, int pass, ModelBiped original, ModelBiped wrapper) {
        // findField starts at the renderer's own class and, as with getPart's lookup, also
        // searches its superclasses, so a RenderPlayer subclass still reaches these fields.
        Field passModel = AlfheimArmorModelWrapper.findField(event.renderer.getClass(), "field_77046_h");
        Object mainModel = AlfheimArmorModelWrapper.getFieldValue(event.renderer, "field_77045_g");
        // Both checks come before any change, so a missing field or main model leaves both the
        // renderer and the result untouched.
        if (passModel == null || !(mainModel instanceof ModelBase)) return;
        try {
            // From here on the renderer draws the wrapper for this pass; if set throws, the pass
            // model is unchanged and the result stays as it was.
            passModel.set(event.renderer, wrapper);
        } catch (Throwable ignored) {
            return;
        }
        // The pass index and the stack pick the armor texture vanilla would use, with a null type
        // for the base layer. Returning a result skips vanilla's own texture step, so the texture
        // is handed over here instead.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(RenderBiped.getArmorResource(event.entityPlayer, event.stack, pass, null));
        // The three fields are copied from the main model onto the original model, not onto the
        // wrapper, so the original stays in step with the model it is drawn for.
        original.field_78095_p = ((ModelBase) mainModel).field_78095_p;
        original.field_78093_q = ((ModelBase) mainModel).field_78093_q;
        original.field_78091_s = ((ModelBase) mainModel).field_78091_s;
        // Sets the color to plain white, so a tint left from an earlier pass does not carry over
        // into this armor.
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        // These are the values vanilla's own pass returns: 15 when func_77948_v is true, 1
        // otherwise. Any value other than -1 makes the renderer use the pass model set above.
        event.result = event.stack.func_77948_v() ? 15 : 1;
    }

    private static ModelBiped getWrapper(ModelBiped original, ModelBiped source) {
        // A missing entry and a cleared reference both leave wrapper null, so both cases fall
        // through to making a new wrapper.
        WeakReference<ModelBiped> cached = WRAPPERS.get(original);
        ModelBiped wrapper = cached == null ? null : cached.get();
        // A live wrapper is reused and only its source is swapped, because the same original can
        // be drawn for different players on successive passes.
        if (wrapper instanceof AlfheimArmorModelWrapper) {
            ((AlfheimArmorModelWrapper) wrapper).setSourceModel(source);
        } else if (wrapper instanceof BodyRootModelWrapper) {
            ((BodyRootModelWrapper) wrapper).setSourceModel(source);
        } else {
            // The only caller has already checked that one of the two wrapper types applies, so
            // every model that is not Alfheim's goes to BodyRootModelWrapper.
            wrapper = AlfheimArmorModelWrapper.isAlfheimArmorModel(original)
                ? new AlfheimArmorModelWrapper(original, source) : new BodyRootModelWrapper(original, source);
            // This overwrites any cleared reference for the same original, so the map never holds
            // two wrappers for one model.
            WRAPPERS.put(original, new WeakReference<ModelBiped>(wrapper));
        }
        return wrapper;
    }

    /**
     * Replaces the biped parts in place, once; on later passes the wrappers already there get the
     * current source, so a model shared between players follows whichever player is drawn.
     */
    private static void wrapParts(ModelBiped model, ModelBiped source) {
        // Both field_78116_c and field_78114_d follow HEAD_PART, because fixed is given only the
        // part names.
        model.field_78116_c = fixed(model, source, SmartRenderTransformHelper.HEAD_PART, model.field_78116_c);
        model.field_78114_d = fixed(model, source, SmartRenderTransformHelper.HEAD_PART, model.field_78114_d);
        model.field_78115_e = fixed(model, source, SmartRenderTransformHelper.BODY_PART, model.field_78115_e);
        // The neutral pivots are ModelBiped's default pivots of each limb.
        model.field_78112_f = relative(model, source, AlfheimArmorModelWrapper.RIGHT_ARM_PART, model.field_78112_f, -5.0F, 2.0F);
        model.field_78113_g = relative(model, source, SmartRenderTransformHelper.LEFT_ARM_PART, model.field_78113_g, 5.0F, 2.0F);
        model.field_78123_h = relative(model, source, AlfheimArmorModelWrapper.RIGHT_LEG_PART, model.field_78123_h, -1.9F, 12.0F);
        model.field_78124_i = relative(model, source, AlfheimArmorModelWrapper.LEFT_LEG_PART, model.field_78124_i, 1.9F, 12.0F);
    }

    private static ModelRenderer fixed(ModelBiped model, ModelBiped source, String[] part, ModelRenderer current) {
        // Checking for an existing wrapper first keeps repeated passes from nesting one wrapper
        // inside another.
        if (current instanceof FixedTransformModelRenderer) {
            ((FixedTransformModelRenderer) current).setSource(source);
            return current;
        }
        // A null part field is left null rather than wrapped.
        return current == null ? null : new FixedTransformModelRenderer(model, source, part, current);
    }

    private static ModelRenderer relative(ModelBiped model, ModelBiped source, String[] part, ModelRenderer current, float pivotX, float pivotY) {
        if (current instanceof RelativeTransformModelRenderer) {
            ((RelativeTransformModelRenderer) current).setSource(source);
            return current;
        }
        return current == null ? null : new RelativeTransformModelRenderer(model, source, part, current, pivotX, pivotY, 0.0F);
    }

    /**
     * The ModelRenderer held by the first of the named fields found in the model's class or its
     * superclasses; null for a null model, no such field, or a value that is no ModelRenderer.
     */
    static ModelRenderer getPart(ModelBiped model, String[] names) {
        if (model == null) return null;
        // The names are tried in order and the first field that exists decides the result;
        // HEAD_PART, for example, tries bipedHead first and then field_78116_c.
        for (int i = 0; i < names.length; i++) {
            if (AlfheimArmorModelWrapper.findField(model.getClass(), names[i]) != null) {
                Object value = AlfheimArmorModelWrapper.getFieldValue(model, names[i]);
                // A field that exists but holds no ModelRenderer ends the search with null; the
                // next name is not tried.
                return value instanceof ModelRenderer ? (ModelRenderer) value : null;
            }
        }
        return null;
    }

    /** Copies the pose: the pivot and the three angles. */
    static void copyRendererTransform(ModelRenderer from, ModelRenderer to) {
        // The snapshot is fully taken before restore writes anything, so from and to may be the
        // same renderer.
        RendererTransformSnapshot.capture(from).restore(to);
    }

    static void copyRendererVisibility(ModelRenderer from, ModelRenderer to) {
        // Copies only field_78806_j and field_78807_k and leaves the pose untouched;
        // copyRendererTransform copies the pose.
        to.field_78806_j = from.field_78806_j;
        to.field_78807_k = from.field_78807_k;
    }
}
