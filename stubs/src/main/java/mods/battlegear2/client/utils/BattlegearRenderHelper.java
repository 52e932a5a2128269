package mods.battlegear2.client.utils;

import mods.battlegear2.api.RenderPlayerEventChild;
import mods.battlegear2.api.RenderPlayerEventChild.PlayerElementType;
import mods.battlegear2.api.core.BattlegearUtils;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Battlegear 2's render helper: draws a player's offhand item at the model's left arm
 * and the sheathed items at its body, posting Battlegear's render events for each. Battlegear keeps
 * those items in its own inventory; here they are the static fields below.
 */
public class BattlegearRenderHelper {
    public static ItemStack offhand, mainhandSheathed, offhandSheathed;
    public static boolean sheatheOnBack;

    public static void renderItemIn3rdPerson(EntityPlayer player, ModelBiped model, float frame) {
        RenderPlayer renderer = (RenderPlayer) RenderManager.field_78727_a.func_78713_a(player);
        if (offhand != null) {
            GL11.glPushMatrix();
            model.field_78113_g.func_78794_c(0.0625F);
            BattlegearUtils.RENDER_BUS.post(new RenderPlayerEventChild.PostRenderPlayerElement(player, renderer, frame, false, PlayerElementType.Offhand, offhand));
            ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, 0.0625F);
            GL11.glPopMatrix();
        }
        int backCount = 0;
        ItemStack[] sheathed = { mainhandSheathed, offhandSheathed };
        for (int i = 0; i < sheathed.length; i++) {
            if (sheathed[i] == null) {
                continue;
            }
            backCount += sheatheOnBack ? 1 : 0;
            GL11.glPushMatrix();
            model.field_78115_e.func_78794_c(0.0625F);
            BattlegearUtils.RENDER_BUS.post(new RenderPlayerEventChild.PreRenderSheathed(player, renderer, frame, sheatheOnBack, backCount,
                i == 0 ? PlayerElementType.ItemMainhandSheathed : PlayerElementType.ItemOffhandSheathed, sheathed[i]));
            ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, 0.0625F);
            GL11.glPopMatrix();
        }
    }
}
