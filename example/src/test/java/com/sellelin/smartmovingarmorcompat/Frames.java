/*
 * Shared test setup and geometry checks. start loads the mods and poses the shared smart model
 * once per run, then hands each test a fresh local player. at maps a point through a transform run
 * on the matrix stack. assertDrawnAt compares that against the first two corners of a recorded
 * quad. drawn, tested and owners pick what a test looks at out of a frame or the event bus.
 * Because smart is static and posed only once, a test that replaces or repositions a part must put
 * it back.
 */
package com.sellelin.smartmovingarmorcompat;

import static org.junit.Assert.assertArrayEquals;

import com.sellelin.smartmovingarmorcompat.example.Example;

import cpw.mods.fml.common.eventhandler.EventBus;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;
import net.smart.render.ModelRotationRenderer;

import org.lwjgl.opengl.GL11;

/** Test helper: the game started as the example starts it, a posed Smart Moving model, and where points land. */
final class Frames {
    /**
     * 1/16, the scale parts are rendered at, also used to turn pixel offsets into frame units.
     */
    static final float S = 0.0625F;
    /**
     * Set on the first start call and shared by every test class afterwards.
     */
    static ModelBiped smart;

    private Frames() {
    }

    /**
     * Loads the mods, poses the Smart Moving model and renders a first frame, which removes the
     * other mods' listeners; gives a new local player.
     */
    static EntityClientPlayerMP start() throws Exception {
        // Only the first call loads mods and poses parts; later calls skip straight to a new
        // player, so poses persist for the whole run.
        if (smart == null) {
            Example.loadMods();
            smart = Example.smartModel();
            pose(smart.field_78116_c, 0.3F, 0.4F, 0.0F);
            pose(smart.field_78115_e, 0.5F, 0.0F, 0.0F);
            // Moving the pivot of field_78115_e to y = 1 makes the expected positions depend on it
            // as well as on its rotation.
            smart.field_78115_e.field_78797_d = 1.0F;
            pose(smart.field_78112_f, -0.4F, 0.0F, 0.3F);
            pose(smart.field_78113_g, 0.2F, 0.0F, -0.3F);
            pose(smart.field_78123_h, 0.6F, 0.0F, 0.0F);
            pose(smart.field_78124_i, -0.6F, 0.1F, 0.0F);
            // The frame's draws are never read; they are cleared by the next render.
            Example.render(new EntityClientPlayerMP("Steve"));
        }
        // A new player each call, also made the local player, so per-player state set by one test
        // does not carry into the next.
        return Minecraft.func_71410_x().field_71439_g = new EntityClientPlayerMP("Steve");
    }

    private static void pose(ModelRenderer part, float x, float y, float z) {
        part.field_78795_f = x;
        part.field_78796_g = y;
        part.field_78808_h = z;
    }

    /** Enters a Smart Moving part's transform as the mod does, without a push. */
    static void enter(ModelRenderer part) {
        ((ModelRotationRenderer) part).preTransforms(S, false, true);
    }

    /** Where the point lands once the transform is applied in the player's frame. */
    static float[] at(Runnable transform, double x, double y, double z) {
        // The push and pop around the measurement leave the caller's matrix stack unchanged.
        GL11.glPushMatrix();
        transform.run();
        FloatBuffer buffer = FloatBuffer.allocate(16);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, buffer);
        GL11.glPopMatrix();
        // With the column-major matrix, x goes through m[0], m[1], m[2], y through m[4], m[5],
        // m[6], z through m[8], m[9], m[10], and m[12..14] is the translation added last.
        float[] m = buffer.array();
        return new float[] { (float) (m[0] * x + m[4] * y + m[8] * z + m[12]), (float) (m[1] * x + m[5] * y + m[9] * z + m[13]),
            (float) (m[2] * x + m[6] * y + m[10] * z + m[14]) };
    }

    /** The quad drawn where the transform puts an item: its origin and its (1, 0, 0) corner. */
    static void assertDrawnAt(Runnable transform, Tessellator.Draw draw) {
        // Comparing two corners, the origin and (1, 0, 0), checks rotation and scale as well as
        // position, within 1e-4.
        assertArrayEquals(at(transform, 0, 0, 0), draw.vertices[0], 1e-4F);
        assertArrayEquals(at(transform, 1, 0, 0), draw.vertices[1], 1e-4F);
    }

    /** What a test item draws: one quad with a texture named after it. */
    static void drawNamed(String name) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("test", name));
        // One quad of unit size, drawn at scale S.
        ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, S);
    }

    static List<Tessellator.Draw> drawn(List<Tessellator.Draw> draws, String texture) {
        List<Tessellator.Draw> result = new ArrayList<Tessellator.Draw>();
        for (Tessellator.Draw draw : draws) {
            // Draws without a texture are skipped rather than compared.
            if (draw.texture != null && draw.texture.toString().equals(texture)) result.add(draw);
        }
        return result;
    }

    /** The textures of what test items drew, in order. */
    static String tested(List<Tessellator.Draw> draws) {
        List<String> names = new ArrayList<String>();
        for (Tessellator.Draw draw : draws) {
            // Unlike drawn, this reads every draw's texture, so it expects each draw to have one.
            if (draw.texture.toString().startsWith("test:")) names.add(draw.texture.toString());
        }
        return names.toString();
    }

    /** The simple class names of the bus's listener owners, read as the mod reads them. */
    @SuppressWarnings("unchecked")
    static Set<String> owners(EventBus bus) throws Exception {
        // The private listeners map of EventBus is read through reflection. Owners are reduced to
        // simple class names, so two instances of one class count once.
        Field field = EventBus.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Set<String> names = new HashSet<String>();
        for (Object owner : ((Map<Object, ?>) field.get(bus)).keySet()) {
            names.add(owner.getClass().getSimpleName());
        }
        return names;
    }
}
