package backtools.common.core;

import backtools.common.BackTools;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import ichun.client.render.RendererHelper;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

/** Stand-in for BackTools' own render handler: draws the stored tool at the player, without Smart Moving. */
public class EventHandler {
    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Specials.Post event) {
        ItemStack tool = BackTools.tickHandlerClient.playerTool.get(event.entityPlayer.func_70005_c_());
        if (tool != null) {
            RendererHelper.renderItemIn3d(tool);
        }
    }
}
