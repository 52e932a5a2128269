package mods.battlegear2.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import mods.battlegear2.client.utils.BattlegearRenderHelper;

import net.minecraftforge.client.event.RenderPlayerEvent;

/** Stand-in for Battlegear 2's client events: third-person items at the renderer's own model. */
public class BattlegearClientEvents {
    @SubscribeEvent
    public void render3rdPersonBattlemode(RenderPlayerEvent.Specials.Post event) {
        BattlegearRenderHelper.renderItemIn3rdPerson(event.entityPlayer, event.renderer.field_77109_a, event.partialRenderTick);
    }
}
