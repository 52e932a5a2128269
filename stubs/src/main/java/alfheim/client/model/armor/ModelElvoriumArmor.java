package alfheim.client.model.armor;

import alexsocol.asjlib.render.AdvancedArmorModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** Stand-in for Alfheim's Elvorium armor model: binds its texture in pre; each part is one piece. */
public class ModelElvoriumArmor extends AdvancedArmorModel {
    /** The armor's tint as 0xRRGGBB; -1 for none. */
    public int color = -1;

    @Override
    public void pre(Entity entity) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("alfheim", "textures/model/armor/elvorium.png"));
    }

    @Override
    public void partHead(Entity entity) {
        piece();
    }

    @Override
    public void partBody(Entity entity) {
        piece();
    }

    @Override
    public void partRightArm(Entity entity) {
        piece();
    }

    @Override
    public void partLeftArm(Entity entity) {
        piece();
    }

    @Override
    public void partRightLeg(Entity entity) {
        piece();
    }

    @Override
    public void partLeftLeg(Entity entity) {
        piece();
    }

    private static void piece() {
        ItemRenderer.func_78439_a(Tessellator.field_78398_a, 1.0F, 0.0F, 0.0F, 1.0F, 16, 16, 0.0625F);
    }
}
