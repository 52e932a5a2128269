package ruiseki.okbackpack.common.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

import ruiseki.okbackpack.client.renderer.RenderHelpers;
import ruiseki.okbackpack.client.renderer.player.IPlayerItemRender;

/** Stand-in for OkBackpack's own render handler: draws worn items on the body, without Smart Moving. */
public class ItemRenderEvent {
    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Specials.Post event) {
        IInventory inventory = event.entityPlayer.field_71071_by;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack != null && stack.func_77973_b() instanceof IPlayerItemRender) {
                ((IPlayerItemRender) stack.func_77973_b()).render(stack, event.entityPlayer, event, RenderHelpers.RenderType.BODY);
            }
        }
    }
}
