package tombenpotter.icarus.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;

import tombenpotter.icarus.common.items.ItemWing;

/** Stand-in for Icarus's own render handler: draws a worn wing at the player, without Smart Moving. */
public class ClientEventHandler {
    @SubscribeEvent
    public void renderPlayerWings(RenderPlayerEvent.Specials.Post event) {
        ItemStack stack = event.entityPlayer.field_71071_by.field_70460_b[2];
        if (stack != null && stack.func_77973_b() instanceof ItemWing) {
            String name = ((ItemWing) stack.func_77973_b()).getWing(stack).name;
            Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("icarus:textures/items/wings/" + name + ".png"));
            ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, 0.0625F);
        }
    }
}
