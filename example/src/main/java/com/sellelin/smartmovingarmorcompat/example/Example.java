/*
 * Runs a full load-and-render cycle without the game loop. loadMods puts other mods' event
 * listeners on the Forge bus and then calls SmartMovingArmorCompat's handlers for init and
 * post-init. smartModel then replaces the player renderer's biped parts with ModelRotationRenderer
 * parts. render clears the shared Tessellator draw list, renders one player frame and returns that
 * same list. main calls them in that order, then prints each draw's texture and first vertex. The
 * list is the Tessellator's own, so the next render empties it; copy it if it must outlive another
 * frame.
 */
package com.sellelin.smartmovingarmorcompat.example;

import alfheim.common.integration.travellersgear.TGHandlerBotaniaRenderer;

import backtools.common.BackTools;
import backtools.common.core.EventHandler;

import com.sellelin.smartmovingarmorcompat.SmartMovingArmorCompat;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import mods.battlegear2.client.BattlegearClientEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.smart.render.ModelRotationRenderer;

import ruiseki.okbackpack.common.event.ItemRenderEvent;

import tombenpotter.icarus.client.ClientEventHandler;
import tombenpotter.icarus.common.items.ItemWing;

/**
 * Does Forge's part and no more: the stand-in mods register their own listeners, the mod is loaded
 * through its @Mod class as FML loads it, and a frame of a sneaking local player is rendered and printed.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        // Setting this player as field_71439_g on the Minecraft instance is what the tests rely on
        // to tell the local player, drawn in the smart parts, from any other EntityPlayer, drawn
        // unwrapped.
        EntityClientPlayerMP player = new EntityClientPlayerMP("Steve");
        Minecraft.func_71410_x().field_71439_g = player;
        player.sneaking = true;
        player.field_70122_E = true;
        // Slot 2 of field_70460_b is the slot every test uses for chest items. The BackTools map
        // is keyed by player name, so the key must match the "Steve" given above.
        player.field_71071_by.field_70460_b[2] = new ItemStack(new ItemWing("angel"));
        BackTools.tickHandlerClient.playerTool.put("Steve", new ItemStack(new Item()));
        // Smart Moving leans the body forward while sneaking.
        smartModel().field_78115_e.field_78795_f = 0.5F;
        // The first frame removes the other mods' own listeners as it goes; the second is the mod's alone.
        render(player);
        // Only the second frame's list is read, because render clears the shared list on each
        // call.
        for (Tessellator.Draw draw : render(player)) {
            System.out.printf("%-40s at (%.3f, %.3f, %.3f)%n", draw.texture == null ? "(no texture)" : draw.texture,
                draw.vertices[0][0], draw.vertices[0][1], draw.vertices[0][2]);
        }
    }

    /** The other mods register their listeners, then FML calls the mod's handlers in order. */
    public static void loadMods() throws Exception {
        // These mod IDs are added before any of the mod's handlers are invoked, so anything those
        // handlers look up in Loader.loaded already finds them.
        Loader.loaded.addAll(Arrays.asList("icarus", "alfheim", "TravellersGear", "Botania", "battlegear2"));
        // These listeners must already be on EVENT_BUS when the mod's init and post-init run;
        // registering them afterwards would change what those handlers find.
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
        MinecraftForge.EVENT_BUS.register(new TGHandlerBotaniaRenderer());
        MinecraftForge.EVENT_BUS.register(new EventHandler());
        MinecraftForge.EVENT_BUS.register(new ItemRenderEvent());
        MinecraftForge.EVENT_BUS.register(new BattlegearClientEvents());
        // newInstance needs an accessible no-argument constructor, and any exception it throws
        // propagates out of main and the tests.
        Object mod = SmartMovingArmorCompat.class.newInstance();
        // Init is fully dispatched before post-init. For each event, every public method,
        // inherited ones included, that carries Mod.EventHandler and whose first parameter type
        // accepts the event is invoked. getMethods gives no fixed order, so two handlers for the
        // same event run in no guaranteed order.
        for (Object event : new Object[] { new FMLInitializationEvent(Side.CLIENT), new FMLPostInitializationEvent(Side.CLIENT) }) {
            for (Method method : mod.getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }

    /**
     * The player renderer's model, made Smart Moving's as that mod makes it: the biped parts become
     * rotation renderers at the same pivots, the head and arms nested in the body.
     */
    public static ModelBiped smartModel() {
        // The renderer found for a throwaway EntityPlayer is cast to RenderPlayer. Its
        // field_77109_a model is the one object all players are drawn with, so the replacement
        // below is global.
        ModelBiped model = ((RenderPlayer) RenderManager.field_78727_a.func_78713_a(new EntityPlayer("model"))).field_77109_a;
        // This guard makes repeated calls return the same already-converted model, so poses set on
        // its parts, for example by Frames, are not lost to a second conversion.
        if (!(model.field_78115_e instanceof ModelRotationRenderer)) {
            model.field_78116_c = smartPart(model, model.field_78116_c);
            model.field_78114_d = smartPart(model, model.field_78114_d);
            model.field_78115_e = smartPart(model, model.field_78115_e);
            model.field_78112_f = smartPart(model, model.field_78112_f);
            model.field_78113_g = smartPart(model, model.field_78113_g);
            model.field_78123_h = smartPart(model, model.field_78123_h);
            model.field_78124_i = smartPart(model, model.field_78124_i);
            // Setting base on these four parts is what nests them in field_78115_e; field_78123_h
            // and field_78124_i keep no base.
            for (ModelRenderer part : new ModelRenderer[] { model.field_78116_c, model.field_78114_d, model.field_78112_f, model.field_78113_g }) {
                ((ModelRotationRenderer) part).base = (ModelRotationRenderer) model.field_78115_e;
            }
        }
        return model;
    }

    /**
     * Only the pivot fields field_78800_c, field_78797_d and field_78798_e are copied. Rotations
     * and any other state of the old part are not carried over, so the new part starts unrotated
     * at the old pivot.
     */
    private static ModelRenderer smartPart(ModelBiped model, ModelRenderer part) {
        ModelRotationRenderer smart = new ModelRotationRenderer(model);
        smart.field_78800_c = part.field_78800_c;
        smart.field_78797_d = part.field_78797_d;
        smart.field_78798_e = part.field_78798_e;
        return smart;
    }

    /** Renders one frame of the player as the game does and gives what was drawn. */
    public static List<Tessellator.Draw> render(EntityPlayer player) {
        // Clearing first means the returned list holds this frame only. Callers still holding an
        // earlier result see it emptied here too, because it is the same list.
        Tessellator.field_78398_a.draws.clear();
        // Drawn at offset (0, 0, 0) with yaw 0 and partial tick 0.5, a fixed fraction the wing
        // flap timing in IcarusWingTest depends on.
        RenderManager.field_78727_a.func_78713_a(player).func_76986_a(player, 0.0D, 0.0D, 0.0D, 0.0F, 0.5F);
        return Tessellator.field_78398_a.draws;
    }
}
