/*
 * Draws a wrapped armor model's pieces under the part transforms of the player's active Smart
 * Moving model rather than in the wrapped model's own pose. func_78088_a resolves the active model
 * from sourceModel; if any of the six head, body, arm or leg parts is not a ModelRotationRenderer,
 * it hands the whole draw to the original model. Otherwise the Fenrir class draws ModelRenderer
 * fields picked by its integer slot, while any other wrapped model gets its pre and post hooks
 * plus one per-part method call. Each piece is drawn between SmartRenderTransformHelper.begin and
 * Transform.end. Field and method access goes through reflection, with hits and misses cached per
 * class and name.
 */
package com.sellelin.smartmovingarmorcompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.smart.render.ModelRotationRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Wraps Alfheim's Fenrir and Elvorium armor models so that their parts are
 * drawn inside the matching part transforms of the Smart Moving model.
 */
public class AlfheimArmorModelWrapper extends ModelBiped {
    /**
     * These are compared to getClass().getName() exactly, so a subclass of either model class is
     * not recognized by name.
     */
    private static final String FENRIR_MODEL = "alfheim.client.model.armor.ModelFenrirArmor";
    private static final String ELVORIUM_MODEL = "alfheim.client.model.armor.ModelElvoriumArmor";
    private static final String ADVANCED_ARMOR_MODEL = "alexsocol.asjlib.render.AdvancedArmorModel";
    private static final String ASJ_RENDER_HELPER = "alexsocol.asjlib.render.ASJRenderHelper";
    /**
     * Each pair holds two field names for the same biped part and is passed whole to
     * SmartRenderTransformHelper.begin and ArmorModelSynchronizer.getPart.
     */
    static final String[] RIGHT_ARM_PART = new String[] { "bipedRightArm", "field_78112_f" };
    private static final String[] LEFT_ARM_PART = new String[] { "bipedLeftArm", "field_78113_g" };
    static final String[] RIGHT_LEG_PART = new String[] { "bipedRightLeg", "field_78123_h" };
    static final String[] LEFT_LEG_PART = new String[] { "bipedLeftLeg", "field_78124_i" };
    /**
     * The array order is the order in which renderAdvanced draws the parts. hasSmartParts requires
     * every source part listed here, so adding an entry makes that check stricter.
     */
    private static final Part[] ADVANCED_PARTS = new Part[] {
        new Part(SmartRenderTransformHelper.HEAD_PART, "partHead"),
        new Part(SmartRenderTransformHelper.BODY_PART, "partBody"),
        new Part(RIGHT_ARM_PART, "partRightArm"),
        new Part(LEFT_ARM_PART, "partLeftArm"),
        new Part(RIGHT_LEG_PART, "partRightLeg"),
        new Part(LEFT_LEG_PART, "partLeftLeg")
    };
    /**
     * Keys are className#member, with #parameterType added for methods. A stored null records a
     * failed lookup, so that class hierarchy is not walked again.
     */
    private static final Map<String, Field> FIELD_CACHE = new HashMap<String, Field>();
    private static final Map<String, Method> METHOD_CACHE = new HashMap<String, Method>();

    /**
     * original is never replaced. sourceModel can be swapped through setSourceModel, and each draw
     * reads whichever model is current.
     */
    private final ModelBiped original;
    private ModelBiped sourceModel;

    public AlfheimArmorModelWrapper(ModelBiped original, ModelBiped sourceModel) {
        this.original = original;
        this.sourceModel = sourceModel;
    }

    /**
     * Fenrir is accepted by class name alone. The Elvorium class must also extend the advanced
     * armor base class, because renderAdvanced calls pre, post and the part methods by name.
     */
    public static boolean isAlfheimArmorModel(ModelBiped model) {
        if (model == null) return false;
        String className = model.getClass().getName();
        if (FENRIR_MODEL.equals(className)) return true;
        return ELVORIUM_MODEL.equals(className) && hasSuperclass(model.getClass(), ADVANCED_ARMOR_MODEL);
    }

    public void setSourceModel(ModelBiped sourceModel) {
        this.sourceModel = sourceModel;
    }

    public ModelBiped getOriginal() {
        return original;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // A null active model, or one missing any rotation part, fails hasSmartParts, and the
        // wrapped model then draws itself in its own pose.
        ModelBiped activeModel = SmartRenderTransformHelper.getActiveSmartModel(sourceModel);
        if (!hasSmartParts(activeModel)) {
            original.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            return;
        }

        // This is the same exact-name test as in isAlfheimArmorModel. Every other class takes the
        // per-part method route.
        if (FENRIR_MODEL.equals(original.getClass().getName())) {
            renderFenrir(activeModel, scale);
        } else {
            renderAdvanced(activeModel, entity);
        }
    }

    private void renderFenrir(ModelBiped activeModel, float scale) {
        // A missing or non-Integer slot field draws nothing; there is no fallback to original.
        Integer slot = getIntField(original, "slot");
        if (slot == null) return;
        try {
            // Slot 0 draws helmAnchor under the head part. Slot 1 draws bodyAnchor plus both arm
            // anchors, slot 2 draws pantsAnchor on the body plus legR and legL, and slot 3 draws
            // bootR and bootL. Any other value draws nothing.
            switch (slot) {
                case 0:
                    renderModelRenderer(activeModel, SmartRenderTransformHelper.HEAD_PART, "helmAnchor", scale);
                    break;
                case 1:
                    renderModelRenderer(activeModel, SmartRenderTransformHelper.BODY_PART, "bodyAnchor", scale);
                    renderModelRenderer(activeModel, RIGHT_ARM_PART, "armRAnchor", scale);
                    renderModelRenderer(activeModel, LEFT_ARM_PART, "armLAnchor", scale);
                    break;
                case 2:
                    renderModelRenderer(activeModel, SmartRenderTransformHelper.BODY_PART, "pantsAnchor", scale);
                    renderModelRenderer(activeModel, RIGHT_LEG_PART, "legR", scale);
                    renderModelRenderer(activeModel, LEFT_LEG_PART, "legL", scale);
                    break;
                case 3:
                    renderModelRenderer(activeModel, RIGHT_LEG_PART, "bootR", scale);
                    renderModelRenderer(activeModel, LEFT_LEG_PART, "bootL", scale);
                    break;
                default:
                    break;
            }
        } finally {
            // discard runs on every exit, even when drawing throws. It is resolved by name on each
            // call, and a missing class or method is swallowed.
            invokeStaticNoArgs(ASJ_RENDER_HELPER, "discard");
        }
    }

    /**
     * Draws one ModelRenderer field of the wrapped model inside the matching active part's
     * transform. The captured renderer transform is replaced through applyIdentity, and the two
     * boolean fields are forced before func_78785_a. The finally block restores the flags and the
     * snapshot, so the wrapped model's renderer is left as it was.
     */
    private void renderModelRenderer(ModelBiped activeModel, String[] sourcePart, String fieldName, float scale) {
        Object value = getFieldValue(original, fieldName);
        if (!(value instanceof ModelRenderer)) return;

        ModelRenderer renderer = (ModelRenderer) value;
        // A null transform means the part could not be begun, so the renderer is left untouched.
        SmartRenderTransformHelper.Transform transform = SmartRenderTransformHelper.begin(activeModel, sourcePart);
        if (transform == null) return;

        RendererTransformSnapshot snapshot = RendererTransformSnapshot.capture(renderer);
        boolean showModel = renderer.field_78806_j;
        boolean hidden = renderer.field_78807_k;
        try {
            snapshot.applyIdentity(renderer);
            renderer.field_78806_j = true;
            renderer.field_78807_k = false;
            renderer.func_78785_a(scale);
        } finally {
            renderer.field_78806_j = showModel;
            renderer.field_78807_k = hidden;
            snapshot.restore(renderer);
            // end runs last, so the transform that begin set up is undone only after the
            // renderer's own fields are back.
            transform.end();
        }
    }

    /**
     * The outer push/pop brackets pre and post, so matrix changes made by pre are undone. post and
     * the reset to white run even if a part throws, so the tint from applyArmorColor does not
     * carry into later drawing.
     */
    private void renderAdvanced(ModelBiped activeModel, Entity entity) {
        GL11.glPushMatrix();
        try {
            invokeEntity(original, "pre", entity);
            applyArmorColor(original);

            for (int i = 0; i < ADVANCED_PARTS.length; i++) {
                renderAdvancedPart(activeModel, entity, ADVANCED_PARTS[i]);
            }
        } finally {
            invokeEntity(original, "post", entity);
            GL11.glColor3f(1.0F, 1.0F, 1.0F);
            GL11.glPopMatrix();
        }
    }

    /**
     * Each part method runs under its source part's transform with an extra 180° turn about X,
     * which negates Y and Z for what it draws. A part whose transform cannot begin is skipped
     * while the other parts still draw.
     */
    private void renderAdvancedPart(ModelBiped activeModel, Entity entity, Part part) {
        SmartRenderTransformHelper.Transform transform = SmartRenderTransformHelper.begin(activeModel, part.sourceNames);
        if (transform == null) return;

        GL11.glPushMatrix();
        try {
            GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
            invokeEntity(original, part.methodName, entity);
        } finally {
            GL11.glPopMatrix();
            transform.end();
        }
    }

    /**
     * A single part that is missing or only a plain ModelRenderer sends the whole draw back to the
     * original model.
     */
    private static boolean hasSmartParts(ModelBiped model) {
        if (model == null) return false;
        for (int i = 0; i < ADVANCED_PARTS.length; i++) {
            if (!(ArmorModelSynchronizer.getPart(model, ADVANCED_PARTS[i].sourceNames) instanceof ModelRotationRenderer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the chain starting from type itself and compares names, so the base class never has to
     * be loaded here.
     */
    private static boolean hasSuperclass(Class<?> type, String className) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            if (className.equals(current.getName())) return true;
        }
        return false;
    }

    /**
     * A value of -1 skips the color call. Any other value is read as 0xRRGGBB: for example,
     * 0x3366CC gives 0x33/255=0.2, 0x66/255=0.4 and 0xCC/255=0.8, and bits above 24 are masked
     * off.
     */
    private static void applyArmorColor(Object model) {
        Integer color = getIntField(model, "color");
        if (color == null || color == -1) return;
        GL11.glColor3f((color >> 16 & 0xFF) / 255.0F,
            (color >> 8 & 0xFF) / 255.0F,
            (color & 0xFF) / 255.0F);
    }

    private static Integer getIntField(Object owner, String fieldName) {
        Object value = getFieldValue(owner, fieldName);
        return value instanceof Integer ? (Integer) value : null;
    }

    /**
     * Returns null for a null owner, an unknown field or any access failure, so a field holding
     * null looks the same as a missing one.
     */
    static Object getFieldValue(Object owner, String fieldName) {
        if (owner == null) return null;
        Field field = findField(owner.getClass(), fieldName);
        if (field == null) return null;
        try {
            return field.get(owner);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Calls a method taking one Entity if the class or a superclass declares it. A missing method
     * and any exception thrown by the call are both ignored.
     */
    private static void invokeEntity(Object owner, String methodName, Entity entity) {
        Method method = findMethod(owner.getClass(), methodName, Entity.class);
        if (method == null) return;
        try {
            method.invoke(owner, entity);
        } catch (Throwable ignored) {
        }
    }

    private static void invokeStaticNoArgs(String className, String methodName) {
        try {
            Class.forName(className).getMethod(methodName).invoke(null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Searches declared fields from type upward, so private fields of a base class are found, and
     * makes the hit accessible. NoSuchFieldException moves on to the superclass; any other failure
     * stops the walk. The result, null included, is cached under the starting type's key.
     */
    static Field findField(Class<?> type, String fieldName) {
        String key = type.getName() + '#' + fieldName;
        if (FIELD_CACHE.containsKey(key)) return FIELD_CACHE.get(key);

        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(fieldName);
                field.setAccessible(true);
                FIELD_CACHE.put(key, field);
                return field;
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable ignored) {
                break;
            }
        }
        FIELD_CACHE.put(key, null);
        return null;
    }

    /**
     * Uses the same walk and negative caching as findField, but matches one exact parameter type,
     * so overloads with other parameters are not found.
     */
    private static Method findMethod(Class<?> type, String methodName, Class<?> parameterType) {
        String key = type.getName() + '#' + methodName + '#' + parameterType.getName();
        if (METHOD_CACHE.containsKey(key)) return METHOD_CACHE.get(key);

        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                Method method = current.getDeclaredMethod(methodName, parameterType);
                method.setAccessible(true);
                METHOD_CACHE.put(key, method);
                return method;
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable ignored) {
                break;
            }
        }
        METHOD_CACHE.put(key, null);
        return null;
    }

    /**
     * Links a source part's name pair to the wrapped model's method that takes an Entity and draws
     * the matching piece.
     */
    private static final class Part {
        private final String[] sourceNames;
        private final String methodName;

        private Part(String[] sourceNames, String methodName) {
            this.sourceNames = sourceNames;
            this.methodName = methodName;
        }
    }
}
