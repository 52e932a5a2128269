/*
 * Checks Icarus wings in chest slot 2, drawn as two quads with the angel texture inside the smart
 * field_78115_e transform. The expected outer lower corner of each wing comes from tip, for a
 * given flap angle, distance from the body and side. Resting on the ground they do not flap.
 * Rising they flap on a cycle of four. Falling they flap on a cycle of two, except when sneaking.
 * A stack carrying the Icarus_ItemStack tag sits at 0.225 from the body instead of 0.125.
 */
package com.sellelin.smartmovingarmorcompat;

import static com.sellelin.smartmovingarmorcompat.Frames.smart;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

import tombenpotter.icarus.common.items.ItemWing;

public class IcarusWingTest {
    /**
     * Wing quads are picked out of the frame by this texture.
     */
    private static final String TEXTURE = "icarus:textures/items/wings/angel.png";

    @Test
    public void restingWingsAreDrawnInsideTheSmartBodyWithTheirTexture() throws Exception {
        EntityPlayer player = wearing(Frames.start());
        // On the ground, no flap angle is added.
        player.field_70122_E = true;
        List<Tessellator.Draw> wings = Frames.drawn(Example.render(player), TEXTURE);
        assertEquals(2, wings.size());
        // The first wing drawn is on side 1 and the second on side -1; vertex 3 is the outer lower
        // corner.
        assertArrayEquals(tip(0.0F, 0.125F, 1), wings.get(0).vertices[3], 1e-4F);
        assertArrayEquals(tip(0.0F, 0.125F, -1), wings.get(1).vertices[3], 1e-4F);
    }

    @Test
    public void wingsFlapWhileRisingAndWhileFallingOnlyWhenSneakingMatchesHoldKeyToHover() throws Exception {
        EntityPlayer player = wearing(Frames.start());
        // With 10 ticks and a positive vertical motion the player counts as rising.
        player.field_70173_aa = 10;
        player.field_70181_x = 0.1D;
        // Render time 2 * 10 + 0.5; rising flaps on a cycle of four, falling on one of two.
        assertArrayEquals(tip(13.0F * (1.0F + (float) Math.cos(20.5F / 4.0F)), 0.125F, 1), rightWingTip(player), 1e-4F);
        player.field_70181_x = -0.1D;
        assertArrayEquals(tip(13.0F * (1.0F + (float) Math.cos(20.5F / 2.0F)), 0.125F, 1), rightWingTip(player), 1e-4F);
        // Sneaking while falling stops the flap, so the expected flap below is 0.
        player.sneaking = true;
        // A stack tagged by Icarus sits further from the body.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a("Icarus_ItemStack", true);
        player.field_71071_by.field_70460_b[2].func_77982_d(tag);
        // Only the tagged stack moves the wing out, from 0.125 to 0.225.
        assertArrayEquals(tip(0.0F, 0.225F, 1), rightWingTip(player), 1e-4F);
    }

    private static EntityPlayer wearing(EntityPlayer player) {
        player.field_71071_by.field_70460_b[2] = new ItemStack(new ItemWing("angel"));
        return player;
    }

    private static float[] rightWingTip(EntityPlayer player) {
        // The first wing quad drawn is the one on side 1.
        return Frames.drawn(Example.render(player), TEXTURE).get(0).vertices[3];
    }

    /** The outer lower corner of a wing inside the smart body, for a flap and a distance from the body. */
    private static float[] tip(float flap, float distance, int side) {
        // The wing hangs 0.3125 below the pivot of field_78115_e and turns about y by -20 degrees
        // minus the flap, negated for side -1, and the point measured is (side, 0, 0).
        return Frames.at(() -> {
            Frames.enter(smart.field_78115_e);
            GL11.glTranslatef(0.0F, -0.3125F, distance);
            GL11.glRotatef(side * (-20.0F - flap), 0.0F, 1.0F, 0.0F);
        }, side, 0, 0);
    }
}
