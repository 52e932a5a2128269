/*
 * Checks where the BackTools tool stored for a player is drawn. For the local player it is drawn
 * inside the smart field_78115_e transform. For another player it gets a fixed sneak pose built
 * from translations and rotations, and it is not drawn when held, when the cape is hidden, when
 * invisible, or when morphed into a non-player. Tools are picked out of the frame by the item
 * atlas texture. The playerTool map, the orientations map, hasMorphMod and Api.morphs are static,
 * so values set here persist into later tests.
 */
package com.sellelin.smartmovingarmorcompat;

import static com.sellelin.smartmovingarmorcompat.Frames.smart;
import static org.junit.Assert.assertEquals;

import backtools.common.BackTools;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.List;

import morph.api.Api;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class BackToolsTest {
    /**
     * Every item draw uses this atlas, so filtering on it isolates the tool.
     */
    private static final String ITEMS = "minecraft:textures/atlas/items.png";
    private final Item pickaxe = new Item();

    @Test
    public void theStoredToolIsDrawnInsideTheSmartBody() throws Exception {
        EntityPlayer player = Frames.start();
        BackTools.tickHandlerClient.playerTool.put("Steve", new ItemStack(pickaxe));
        // With orientation 1 registered for Item, the tool is rotated -90 degrees about z and then
        // 180 about y after the offset.
        BackTools.orientations.put(Item.class, 1);
        List<Tessellator.Draw> tools = Frames.drawn(Example.render(player), ITEMS);
        assertEquals(1, tools.size());
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            GL11.glTranslatef(0.0F, 0.35F, 0.16F);
            GL11.glRotatef(-90.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
        }, tools.get(0));
    }

    @Test
    public void otherPlayersGetTheHandMadeSneakPoseAndHiddenToolsAreNotDrawn() throws Exception {
        Frames.start();
        EntityPlayer other = new EntityPlayer("Alex");
        other.sneaking = true;
        BackTools.tickHandlerClient.playerTool.put("Alex", new ItemStack(pickaxe, 1, 0));
        Frames.assertDrawnAt(() -> {
            GL11.glTranslatef(0.0F, 0.35F, 0.16F);
            // The other player's sneak tilt is a fixed 28.8 degrees about x, followed by a further
            // 0.18 step back in z.
            GL11.glRotatef(28.8F, 1.0F, 0.0F, 0.0F);
            GL11.glTranslatef(0.0F, 0.0F, 0.18F);
            GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
        }, Frames.drawn(Example.render(other), ITEMS).get(0));
        // Held (whatever its damage), the tool is not on the back.
        other.field_71071_by.field_70462_a[0] = new ItemStack(pickaxe, 1, 7);
        assertEquals(0, Frames.drawn(Example.render(other), ITEMS).size());
        other.field_71071_by.field_70462_a[0] = null;
        // Each hiding condition is tested alone and switched off again before the next.
        other.hideCape = true;
        assertEquals(0, Frames.drawn(Example.render(other), ITEMS).size());
        other.hideCape = false;
        other.invisible = true;
        assertEquals(0, Frames.drawn(Example.render(other), ITEMS).size());
        other.invisible = false;
        BackTools.hasMorphMod = true;
        Api.morphs.put("Alex", new EntityPlayer("Alex"));
        // A morph into a player still shows the tool; a morph into a plain EntityLivingBase hides
        // it.
        assertEquals(1, Frames.drawn(Example.render(other), ITEMS).size());
        Api.morphs.put("Alex", new EntityLivingBase());
        assertEquals(0, Frames.drawn(Example.render(other), ITEMS).size());
    }
}
