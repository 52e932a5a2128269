package ruiseki.okbackpack.client.renderer.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

import ruiseki.okbackpack.client.renderer.RenderHelpers;

/** Stand-in for OkBackpack's interface of items that draw themselves on the player. */
public interface IPlayerItemRender {
    void render(ItemStack stack, EntityPlayer player, RenderPlayerEvent event, RenderHelpers.RenderType type);
}
