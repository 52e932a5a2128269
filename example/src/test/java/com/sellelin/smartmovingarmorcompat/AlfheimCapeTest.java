/*
 * Checks how Travellers Gear extended-inventory items that are Botania bauble renderers are drawn
 * once the mod is loaded. They must be drawn inside the transform of the smart field_78115_e part,
 * with the cosmetic item before the item itself. Phantom ink or the potion effect must hide them,
 * sneaking must tilt them, and they must draw untransformed when field_78115_e is a plain
 * ModelRenderer. Each test gets a fresh local player from Frames.start and reads back the texture
 * names Cloak draws.
 */
package com.sellelin.smartmovingarmorcompat;

import static com.sellelin.smartmovingarmorcompat.Frames.smart;
import static org.junit.Assert.assertEquals;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.List;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

import travellersgear.api.TravellersGearAPI;

import vazkii.botania.api.item.IBaubleRender;
import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

public class AlfheimCapeTest {
    /** A cloak: draws a quad named after it and the render type it was asked for. */
    static class Cloak extends Item implements IBaubleRender, ICosmeticAttachable, IPhantomInkable {
        final String name;
        ItemStack cosmetic;
        boolean phantomInk;

        Cloak(String name) {
            this.name = name;
        }

        public void onPlayerBaubleRender(ItemStack stack, RenderPlayerEvent event, RenderType type) {
            Frames.drawNamed(name + "." + type);
        }

        public ItemStack getCosmeticItem(ItemStack stack) {
            return cosmetic;
        }

        public boolean hasPhantomInk(ItemStack stack) {
            return phantomInk;
        }
    }

    @Test
    public void bodyBaublesAreDrawnInsideTheSmartBody() throws Exception {
        EntityPlayer player = Frames.start();
        // Slot 0 here and slot 1 in the next test both end up drawn as BODY.
        TravellersGearAPI.getExtendedInventory(player)[0] = new ItemStack(new Cloak("cloak"));
        List<Tessellator.Draw> draws = Frames.drawn(Example.render(player), "test:cloak.BODY");
        assertEquals(1, draws.size());
        Frames.assertDrawnAt(() -> Frames.enter(smart.field_78115_e), draws.get(0));
    }

    @Test
    public void cosmeticsComeFirstPhantomInkHidesSneakingTiltsAndNoBodyDrawsUnposed() throws Exception {
        EntityPlayer player = Frames.start();
        Cloak cloak = new Cloak("cloak");
        cloak.cosmetic = new ItemStack(new Cloak("cosmetic"));
        TravellersGearAPI.getExtendedInventory(player)[1] = new ItemStack(cloak);
        // The cosmetic is drawn before its holder, each once.
        assertEquals("[test:cosmetic.BODY, test:cloak.BODY]", Frames.tested(Example.render(player)));
        cloak.phantomInk = true;
        // Phantom ink suppresses both the item and its cosmetic: nothing with a "test:" texture is
        // drawn.
        assertEquals("[]", Frames.tested(Example.render(player)));
        cloak.phantomInk = false;
        player.sneaking = true;
        Frames.assertDrawnAt(() -> {
            Frames.enter(smart.field_78115_e);
            // -28.64789 degrees is -0.5 radians (0.5 × 180 / π), equal and opposite to the 0.5 rad
            // field_78795_f Frames gives field_78115_e.
            GL11.glRotatef(-28.64789F, 1.0F, 0.0F, 0.0F);
        }, Frames.drawn(Example.render(player), "test:cloak.BODY").get(0));
        ModelRenderer body = smart.field_78115_e;
        // Frames.smart is static and shared by every test, so the original part is kept and put
        // back at the next step.
        smart.field_78115_e = new ModelRenderer(smart);
        // With field_78115_e no rotation renderer, the cloak is drawn in the player's frame with
        // no transform at all, and the sneak tilt is not applied either.
        Frames.assertDrawnAt(() -> { }, Frames.drawn(Example.render(player), "test:cloak.BODY").get(0));
        smart.field_78115_e = body;
        // While this effect lasts, no test item draws anything.
        player.func_70690_d(new PotionEffect(Potion.field_76441_p.field_76415_H, 100));
        assertEquals("[]", Frames.tested(Example.render(player)));
    }
}
