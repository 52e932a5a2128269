package alfheim.common.integration.travellersgear;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

import travellersgear.api.TravellersGearAPI;

import vazkii.botania.api.item.IBaubleRender;

/** Stand-in for Alfheim's Travellers Gear bauble renderer: draws body baubles, without Smart Moving. */
public class TGHandlerBotaniaRenderer {
    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Specials.Post event) {
        for (ItemStack stack : TravellersGearAPI.getExtendedInventory(event.entityPlayer)) {
            if (stack != null && stack.func_77973_b() instanceof IBaubleRender) {
                ((IBaubleRender) stack.func_77973_b()).onPlayerBaubleRender(stack, event, IBaubleRender.RenderType.BODY);
            }
        }
    }
}
