/*
 * Checks two helpers of the mod. ForgeEventBusUtil can remove a single listener method by class
 * and method name while its owner's other listeners keep receiving events. A
 * SmartRenderTransformHelper transform pushes one matrix on begin and restores the modelview
 * exactly on end, and begin gives null for a part that is not a rotation renderer.
 */
package com.sellelin.smartmovingarmorcompat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellelin.smartmovingarmorcompat.example.Example;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.model.ModelBiped;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class ForgeEventBusUtilTest {
    /**
     * Two listeners on the same owner and event type, recording the order they are called in.
     */
    public static class Owner {
        final List<String> called = new ArrayList<String>();

        @SubscribeEvent
        public void first(Event event) {
            called.add("first");
        }

        @SubscribeEvent
        public void second(Event event) {
            called.add("second");
        }
    }

    @Test
    public void removingOneMethodLeavesTheOwnersOtherListenersPosting() {
        Owner owner = new Owner();
        MinecraftForge.EVENT_BUS.register(owner);
        // The first removal reports true; a second removal of the same method finds nothing and
        // reports false.
        assertTrue(ForgeEventBusUtil.unregisterHandlerMethodByClassName(Owner.class.getName(), "first"));
        assertFalse(ForgeEventBusUtil.unregisterHandlerMethodByClassName(Owner.class.getName(), "first"));
        // A bare Event reaches every listener left on the owner, which must now be only second.
        MinecraftForge.EVENT_BUS.post(new Event());
        assertEquals(Arrays.asList("second"), owner.called);
    }

    @Test
    public void aBegunTransformEndsWithTheMatrixStackAsItWas() {
        ModelBiped smart = Example.smartModel();
        // A rotation is set on field_78115_e so that beginning its transform must change the
        // matrix.
        smart.field_78115_e.field_78795_f = 0.5F;
        float[] before = matrix();
        SmartRenderTransformHelper.Transform transform = SmartRenderTransformHelper.begin(smart, SmartRenderTransformHelper.BODY_PART);
        // begin pushes exactly one matrix on top of the base depth of 1.
        assertEquals(2, GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH));
        assertFalse(Arrays.equals(before, matrix()));
        transform.end();
        assertEquals(1, GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH));
        // A tolerance of 0 demands the matrix be restored bit for bit, not just approximately.
        assertArrayEquals(before, matrix(), 0.0F);
        // A part that is no rotation renderer begins nothing.
        assertNull(SmartRenderTransformHelper.begin(new ModelBiped(), SmartRenderTransformHelper.BODY_PART));
    }

    /**
     * Reads the current modelview as 16 floats in OpenGL's column-major order.
     */
    private static float[] matrix() {
        FloatBuffer buffer = FloatBuffer.allocate(16);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, buffer);
        return buffer.array();
    }
}
