/*
 * Wears armor models in the chest slot and checks where each pass of the model lands once the mod
 * has replaced its parts. Parts of the local player follow the matching smart parts at their pivot
 * offset. Other players, or a smart model missing a part, see the original model unchanged, and a
 * part that throws must leave the matrix stack and the part's fields as they were. Draws 0 to 6
 * are the main model; the armor pass starts at index 7. The part helper builds the expected
 * transform that Frames.assertDrawnAt compares against.
 */
package com.sellelin.smartmovingarmorcompat;

import static com.sellelin.smartmovingarmorcompat.Frames.S;
import static com.sellelin.smartmovingarmorcompat.Frames.smart;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import alexsocol.asjlib.render.ASJRenderHelper;

import alfheim.client.model.armor.ModelElvoriumArmor;
import alfheim.client.model.armor.ModelFenrirArmor;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.List;

import maritech.model.ModelFLUDD;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

/** Each model is worn in the chest slot; its pass draws after the main model's seven parts. */
public class ArmorModelTest {
    @Test
    public void aCustomModelFollowsTheSmartPartsAndOtherPlayersSeeItUnwrapped() throws Exception {
        // An anonymous subclass gives a model whose class is not exactly ModelBiped.
        ModelBiped model = new ModelBiped() { };
        // The wrapper holds this part relative to a -5, 2 pivot. So x = -6 is drawn at -6 - (-5) =
        // -1 and y = 2 at 0 inside the smart part, as asserted at draw 9.
        model.field_78112_f.field_78800_c = -6.0F;
        List<Tessellator.Draw> draws = Example.render(wearing(Frames.start(), model));
        // Drawn order: head, body, right arm, left arm, right leg, left leg, headwear.
        Frames.assertDrawnAt(part(smart.field_78116_c, 0.0F, 0.0F), draws.get(7));
        Frames.assertDrawnAt(part(smart.field_78115_e, 0.0F, 0.0F), draws.get(8));
        Frames.assertDrawnAt(part(smart.field_78112_f, -1.0F, 0.0F), draws.get(9));
        Frames.assertDrawnAt(part(smart.field_78124_i, 0.0F, 0.0F), draws.get(12));
        // Alex is not the local player, so the same model draws its field_78112_f at its own pivot
        // (-6, 2) in the player's frame.
        draws = Example.render(wearing(new EntityPlayer("Alex"), model));
        Frames.assertDrawnAt(part(null, -6.0F, 2.0F), draws.get(9));
        // The model's part has been replaced by a RelativeTransformModelRenderer, and the original
        // it keeps still has its -6 pivot untouched.
        assertEquals(-6.0F, ((RelativeTransformModelRenderer) model.field_78112_f).getOriginal().field_78800_c, 0.0F);
    }

    @Test
    public void fluddIsDrawnWholeInsideTheSmartBodyAndUnwrappedWithoutOne() throws Exception {
        // Index 9 is the FLUDD's draw, textured with the vanilla armor layer.
        List<Tessellator.Draw> draws = Example.render(wearing(Frames.start(), new ModelFLUDD()));
        assertEquals("minecraft:textures/models/armor/layer_1.png", draws.get(9).texture.toString());
        // The whole FLUDD sits at offset (-5, 2) inside field_78115_e, and at the same offset in
        // the player's frame for another player.
        Frames.assertDrawnAt(part(smart.field_78115_e, -5.0F, 2.0F), draws.get(9));
        draws = Example.render(wearing(new EntityPlayer("Alex"), new ModelFLUDD()));
        Frames.assertDrawnAt(part(null, -5.0F, 2.0F), draws.get(9));
    }

    @Test
    public void fenrirAnchorsOfTheSlotAreDrawnAtTheSmartPartsAloneThenDiscarded() throws Exception {
        ModelFenrirArmor fenrir = new ModelFenrirArmor(1);
        List<Tessellator.Draw> draws = Example.render(wearing(Frames.start(), fenrir));
        // Seven main-model draws plus three anchors make ten; nothing else from the Fenrir model
        // is drawn.
        assertEquals(10, draws.size());
        Frames.assertDrawnAt(part(smart.field_78115_e, 0.0F, 0.0F), draws.get(7));
        Frames.assertDrawnAt(part(smart.field_78112_f, 0.0F, 0.0F), draws.get(8));
        Frames.assertDrawnAt(part(smart.field_78113_g, 0.0F, 0.0F), draws.get(9));
        // Exactly one discard happens after the anchors are drawn.
        assertEquals(1, ASJRenderHelper.discards);
        // The anchor's pivot is back at -5 after the frame, so the model is left as it was before
        // the pass.
        assertEquals(-5.0F, fenrir.armRAnchor.field_78800_c, 0.0F);
    }

    @Test
    public void elvoriumPartsAreDrawnFlippedInTheSmartPartsTintedAndUnwrappedWhenAPartIsMissing() throws Exception {
        ModelElvoriumArmor elvorium = new ModelElvoriumArmor();
        // 0xFF8000 splits into red 0xFF = 255, green 0x80 = 128 and blue 0x00 = 0, giving the tint
        // (1.0, 128/255, 0.0) with alpha 1.0 asserted below.
        elvorium.color = 0xFF8000;
        EntityPlayer player = wearing(Frames.start(), elvorium);
        List<Tessellator.Draw> draws = Example.render(player);
        // This order matches the armor draws 7 to 12 one to one.
        ModelRenderer[] parts = { smart.field_78116_c, smart.field_78115_e, smart.field_78112_f, smart.field_78113_g, smart.field_78123_h, smart.field_78124_i };
        for (int i = 0; i < parts.length; i++) {
            ModelRenderer smartPart = parts[i];
            Frames.assertDrawnAt(() -> {
                Frames.enter(smartPart);
                // Each Elvorium part is drawn turned 180 degrees about x inside its smart part.
                GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
            }, draws.get(7 + i));
        }
        assertEquals("alfheim:textures/model/armor/elvorium.png", draws.get(7).texture.toString());
        assertArrayEquals(new float[] { 1.0F, 128 / 255.0F, 0.0F, 1.0F }, draws.get(7).color, 1e-4F);
        ModelRenderer leftLeg = smart.field_78124_i;
        // One smart part replaced by a plain ModelRenderer makes the whole Elvorium model draw
        // unwrapped, so draw 9 lands at its own (-5, 2) pivot.
        smart.field_78124_i = new ModelRenderer(smart);
        draws = Example.render(player);
        // The part is restored before the assertion, so a failure here cannot leave the shared
        // model broken for later tests.
        smart.field_78124_i = leftLeg;
        Frames.assertDrawnAt(() -> GL11.glTranslatef(-5.0F * S, 2.0F * S, 0.0F), draws.get(9));
    }

    @Test
    public void aPartThatThrowsLeavesTheMatrixStackAndItsPoseAsTheyWere() throws Exception {
        Frames.start();
        ModelBiped model = new ModelBiped();
        // This part throws from its render method, so each wrapper's cleanup path is exercised.
        ModelRenderer throwing = new ModelRenderer(model) {
            @Override
            public void func_78785_a(float scale) {
                throw new IllegalStateException();
            }
        };
        throwing.field_78800_c = -6.0F;
        // One wrapper of each kind wraps the same throwing part.
        ModelRenderer[] wrappers = { new FixedTransformModelRenderer(model, smart, SmartRenderTransformHelper.HEAD_PART, throwing),
            new RelativeTransformModelRenderer(model, smart, AlfheimArmorModelWrapper.RIGHT_ARM_PART, throwing, -5.0F, 2.0F, 0.0F) };
        for (ModelRenderer wrapper : wrappers) {
            // A pose set after wrapping is the original's own and must survive.
            throwing.field_78795_f = 0.7F;
            try {
                wrapper.func_78785_a(S);
                fail();
            } catch (IllegalStateException expected) {
            }
            // Depth 1 means every matrix the wrapper pushed was popped despite the exception.
            assertEquals(1, GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH));
            // Both the pivot and the rotation set after wrapping must be back on the original once
            // the exception has passed.
            assertEquals(-6.0F, throwing.field_78800_c, 0.0F);
            assertEquals(0.7F, throwing.field_78795_f, 0.0F);
        }
    }

    /**
     * Puts in chest slot 2 an armor item that returns the given model for any entity, stack and
     * slot.
     */
    private static EntityPlayer wearing(EntityPlayer player, ModelBiped model) {
        player.field_71071_by.field_70460_b[2] = new ItemStack(new ItemArmor() {
            @Override
            public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot) {
                return model;
            }
        });
        return player;
    }

    /** A part's quad drawn at an offset (in pixels) inside a Smart Moving part, or in the player's frame for null. */
    private static Runnable part(ModelRenderer smartPart, float x, float y) {
        // Offsets are in pixels and are turned into frame units by S. For example, x = -5 moves
        // -0.3125. The final scale by S matches the scale a part is rendered at.
        return () -> {
            if (smartPart != null) Frames.enter(smartPart);
            GL11.glTranslatef(x * S, y * S, 0.0F);
            GL11.glScalef(S, S, S);
        };
    }
}
