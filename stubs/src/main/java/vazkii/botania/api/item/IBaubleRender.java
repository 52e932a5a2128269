package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

/** Stand-in for Botania's interface of baubles that draw themselves on the player. */
public interface IBaubleRender {
    void onPlayerBaubleRender(ItemStack stack, RenderPlayerEvent event, RenderType type);

    enum RenderType {
        BODY, HEAD
    }
}
