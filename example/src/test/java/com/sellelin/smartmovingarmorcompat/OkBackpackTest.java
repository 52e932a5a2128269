/*
 * Checks that an item implementing IPlayerItemRender is drawn by Example.render as both a BODY and
 * a HEAD draw, whether it is worn or held as a bauble, and checks where each draw lands. The local
 * player's BODY draw must sit in the frame of Frames.smart's body part, and its HEAD draw must
 * follow the head yaw. Another player, when sneaking, gets a fixed tilt instead and no eye offset,
 * and gets nothing at all once the potion effect is on.
 */
package com.sellelin.smartmovingarmorcompat;

import static com.sellelin.smartmovingarmorcompat.Frames.smart;
import static org.junit.Assert.assertEquals;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

import ruiseki.okbackpack.client.renderer.RenderHelpers;
import ruiseki.okbackpack.client.renderer.player.IPlayerItemRender;
import ruiseki.okbackpack.common.helpers.BaublesHelpers;

public class OkBackpackTest {
    /**
     * Records one named draw per call, with the name built from the render type, so the asserts
     * can tell BODY draws from HEAD draws: a BODY call gives the draw the test later reads as
     * test:pack.BODY.
     */
    static class Pack extends Item implements IPlayerItemRender {
        public void render(ItemStack stack, EntityPlayer player, RenderPlayerEvent event, RenderHelpers.RenderType type) {
            Frames.drawNamed("pack." + type);
        }
    }

    @Test
    public void wornAndBaubleItemsAreDrawnOnTheSmartBodyAndAtTheHead() throws Exception {
        EntityPlayer player = Frames.start();
        // One pack goes in index 2 of field_70460_b and one, below, in the bauble inventory; each
        // is expected to draw twice, which gives the four names asserted.
        player.field_71071_by.field_70460_b[2] = new ItemStack(new Pack());
        InventoryPlayer baubles = new InventoryPlayer();
        baubles.field_70462_a[3] = new ItemStack(new Pack());
        BaublesHelpers.baubles.put(player, baubles);
        // Both fields get the same 30, so the HEAD frame asserted below can be written as a fixed
        // turn of 30 - 270 = -240 degrees about Y.
        player.field_70758_at = player.field_70759_as = 30.0F;
        List<Tessellator.Draw> draws = Example.render(player);
        assertEquals("[test:pack.BODY, test:pack.BODY, test:pack.HEAD, test:pack.HEAD]", Frames.tested(draws));
        // Only the second BODY draw is checked against the body part's frame.
        Frames.assertDrawnAt(() -> Frames.enter(smart.field_78115_e), Frames.drawn(draws, "test:pack.BODY").get(1));
        // Head items turn with the head's yaw; the local player is drawn at its eyes.
        Frames.assertDrawnAt(() -> {
            GL11.glRotatef(30.0F - 270.0F, 0.0F, 1.0F, 0.0F);
            GL11.glTranslatef(0.0F, -1.62F, 0.0F);
        }, Frames.drawn(draws, "test:pack.HEAD").get(0));
    }

    @Test
    public void otherPlayersTiltEachSneakingItemAndDrawWithoutBaublesButNotWhenInvisible() throws Exception {
        Frames.start();
        // The player built here is a bare EntityPlayer, while
        // SmartRenderTransformHelper.isRealClientPlayer accepts only an AbstractClientPlayer.
        EntityPlayer other = new EntityPlayer("Alex");
        other.sneaking = true;
        other.field_71071_by.field_70460_b[2] = new ItemStack(new Pack());
        List<Tessellator.Draw> draws = Example.render(other);
        // No bauble inventory is put in BaublesHelpers.baubles for this player, so only the worn
        // pack draws, once as BODY and once as HEAD.
        assertEquals("[test:pack.BODY, test:pack.HEAD]", Frames.tested(draws));
        // The sneaking BODY draw is expected at a 28.65 degree turn about X, with no part frame
        // named around it.
        Frames.assertDrawnAt(() -> GL11.glRotatef(28.65F, 1.0F, 0.0F, 0.0F), Frames.drawn(draws, "test:pack.BODY").get(0));
        Frames.assertDrawnAt(() -> {
            // With the head yaw left at 0, the turn is 0 - 270 = -270 degrees, and a lift of
            // 0.0625 stands where the local player had the -1.62 eye offset.
            GL11.glRotatef(-270.0F, 0.0F, 1.0F, 0.0F);
            GL11.glTranslatef(0.0F, 0.0625F, 0.0F);
        }, Frames.drawn(draws, "test:pack.HEAD").get(0));
        // Once this effect, with a duration of 100, is on the player, the same render draws
        // nothing; this is the invisible case the test's name refers to.
        other.func_70690_d(new PotionEffect(Potion.field_76441_p.field_76415_H, 100));
        assertEquals("[]", Frames.tested(Example.render(other)));
    }
}
