/*
 * Checks Battlegear back and hip rendering against the smart field_78115_e and field_78113_g
 * parts. The quiver is drawn with its arrows and then a dyed base. The offhand is realigned to
 * field_78113_g without leaving a matrix pushed. Sheathed items are placed on the back, either by
 * their own preRenderBackSheathed or mirrored for the offhand. Shields are hung upside down, and
 * hip items sit further out when chest armor is worn. The sheathe helper writes
 * BattlegearRenderHelper's static fields, so every test that uses them sets all three.
 */
package com.sellelin.smartmovingarmorcompat;

import static com.sellelin.smartmovingarmorcompat.Frames.smart;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.List;

import mods.battlegear2.api.IBackSheathedRender;
import mods.battlegear2.api.IDyable;
import mods.battlegear2.api.quiver.IArrowContainer2;
import mods.battlegear2.api.shield.IShield;
import mods.battlegear2.client.utils.BattlegearRenderHelper;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class BattlegearTest {
    /**
     * Two arrow slots with only slot 0 filled (64 items), and dyed 0xFF8000.
     */
    static class Quiver extends Item implements IArrowContainer2, IDyable {
        public boolean renderDefaultQuiverModel(ItemStack container) {
            return true;
        }

        public int getSlotCount(ItemStack container) {
            return 2;
        }

        public ItemStack getStackInSlot(ItemStack container, int slot) {
            return slot == 0 ? new ItemStack(new Item(), 64, 0) : null;
        }

        public int getColor(ItemStack stack) {
            return 0xFF8000;
        }
    }

    /**
     * A bare IShield is enough to get the shield placement.
     */
    static class Shield extends Item implements IShield {
    }

    /** Places itself one unit up, and keeps what it was asked with. */
    static class Spear extends Item implements IBackSheathedRender {
        String asked;

        /**
         * Records the back count and hand it is asked with, so the test can check the spear was
         * asked as the first item on the back and as the main hand.
         */
        public void preRenderBackSheathed(ItemStack stack, int backCount, RenderPlayerEvent event, boolean isMainHand) {
            asked = backCount + " " + isMainHand;
            GL11.glTranslatef(0.0F, 1.0F, 0.0F);
        }
    }

    @Test
    public void theQuiverIsDrawnOnTheSmartBodyArrowsFirstThenTheDyedBase() throws Exception {
        EntityPlayer player = Frames.start();
        player.field_71071_by.field_70462_a[5] = new ItemStack(new Quiver());
        List<Tessellator.Draw> draws = Example.render(player);
        // One occupied arrow slot: the quiver and one arrow, then the base alone.
        assertEquals(2, Frames.drawn(draws, "battlegear2:textures/armours/quiver/QuiverDetails.png").size());
        // The dyed base is the last draw of the frame.
        Tessellator.Draw base = draws.get(draws.size() - 1);
        assertEquals("battlegear2:textures/armours/quiver/QuiverBase.png", base.texture.toString());
        // 0xFF8000 becomes (255, 128, 0) / 255 = (1.0, 0.502, 0.0), with alpha 1.0.
        assertArrayEquals(new float[] { 1.0F, 128 / 255.0F, 0.0F, 1.0F }, base.color, 1e-4F);
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            // The base is drawn slightly enlarged, by 1.05, over the smart field_78115_e.
            GL11.glScalef(1.05F, 1.05F, 1.05F);
        }, base);
    }

    @Test
    public void theOffhandIsRealignedToTheSmartLeftArm() throws Exception {
        EntityPlayer player = Frames.start();
        // Nothing is sheathed, so only the offhand is drawn from Battlegear's side.
        sheathe(null, null, false);
        BattlegearRenderHelper.offhand = new ItemStack(new Item());
        List<Tessellator.Draw> draws = Example.render(player);
        Frames.assertDrawnAt(() -> Frames.enter(smart.field_78113_g), draws.get(draws.size() - 1));
        // Depth 1 after the frame means the realignment popped everything it pushed.
        assertEquals(1, GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH));
    }

    @Test
    public void sheathedItemsArePlacedOnTheBackOfTheSmartBodySelfPlacingOrMirroredForTheOffhand() throws Exception {
        EntityPlayer player = Frames.start();
        Spear spear = new Spear();
        // Main hand holds the self-placing spear, the offhand a plain item, both on the back.
        sheathe(new ItemStack(spear), new ItemStack(new Item()), true);
        List<Tessellator.Draw> draws = Example.render(player);
        assertEquals("0 true", spear.asked);
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            GL11.glTranslatef(0.0F, 1.0F, 0.0F);
            // The spear's own one-unit lift comes before the common back placement, as the first
            // item on the back (count 0).
            onBack(0);
        }, draws.get(draws.size() - 2));
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            // The offhand is mirrored by a negative x scale and placed as the second item on the
            // back.
            GL11.glScalef(-0.6F, 0.6F, 0.6F);
            onBack(1);
        }, draws.get(draws.size() - 1));
    }

    @Test
    public void shieldsHangUpsideDownOnTheBackAndHipItemsSitFurtherOutOverArmor() throws Exception {
        EntityPlayer player = Frames.start();
        sheathe(null, new ItemStack(new Shield()), true);
        List<Tessellator.Draw> draws = Example.render(player);
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            // A shield is scaled by -0.6 in both x and y, which mirrors it and turns it upside
            // down, then moved -1 in y before the back placement.
            GL11.glScalef(-0.6F, -0.6F, 0.6F);
            GL11.glTranslatef(0.0F, -1.0F, 0.0F);
            onBack(0);
        }, draws.get(draws.size() - 1));
        // Not on the back and with chest armor worn, the item sits at x = 0.5 + 0.125, further out
        // than without armor.
        sheathe(new ItemStack(new Item()), null, false);
        player.field_71071_by.field_70460_b[2] = new ItemStack(new ItemArmor());
        draws = Example.render(player);
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            GL11.glScalef(0.6F, 0.6F, 0.6F);
            GL11.glTranslatef(0.5F + 0.125F, 1.0F, -0.25F);
            GL11.glRotatef(35.0F, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(40.0F, 0.0F, 1.0F, 0.0F);
        }, draws.get(draws.size() - 1));
    }

    /**
     * Writes all three static fields, so a value from an earlier test cannot carry over.
     */
    private static void sheathe(ItemStack mainhand, ItemStack offhand, boolean onBack) {
        BattlegearRenderHelper.mainhandSheathed = mainhand;
        BattlegearRenderHelper.offhandSheathed = offhand;
        BattlegearRenderHelper.sheatheOnBack = onBack;
    }

    /** The back placement that follows the item's own; the first item on the back counts 0. */
    private static void onBack(int backCount) {
        GL11.glTranslatef(-0.5F, 0.0F, 0.375F);
        GL11.glRotatef(-5.0F, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(130.0F, 0.0F, 1.0F, 0.0F);
        // Each item further along the back sits 0.125 closer. For example, count 0 gives z 0.25
        // and count 1 gives 0.125.
        GL11.glTranslatef(0.0F, 0.0F, 0.25F - backCount * 0.125F);
    }
}
