package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft's RenderPlayer with Forge's events: Pre, the main model (default skin),
 * the four armor passes (each posting SetArmorModel), Specials.Pre and .Post, then Post.
 */
public class RenderPlayer extends RendererLivingEntity {
    /** modelBipedMain */
    public ModelBiped field_77109_a;
    private final ModelBiped modelArmor = new ModelBiped();

    public RenderPlayer() {
        super(new ModelBiped());
        this.field_77109_a = (ModelBiped) this.field_77045_g;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityPlayer player = (EntityPlayer) entity;
        // A cancelled Pre still draws here; Forge skips the player then.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTicks));
        this.func_110776_a(new ResourceLocation("textures/entity/steve.png"));
        super.func_76986_a(entity, x, y, z, yaw, partialTicks);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTicks));
    }

    @Override
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks) {
        EntityPlayer player = (EntityPlayer) entity;
        ItemStack stack = player.field_71071_by.func_70440_f(3 - pass);
        RenderPlayerEvent.SetArmorModel event = new RenderPlayerEvent.SetArmorModel(player, this, 3 - pass, partialTicks, stack);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.result != -1) {
            return event.result;
        }
        if (stack == null || !(stack.func_77973_b() instanceof ItemArmor)) {
            return -1;
        }
        this.func_110776_a(RenderBiped.getArmorResource(player, stack, pass, null));
        // One model serves every pass; Minecraft uses a larger one except for leggings and shows
        // only the parts the slot covers.
        ModelBiped model = stack.func_77973_b().getArmorModel(player, stack, pass);
        if (model == null) {
            model = this.modelArmor;
        }
        model.field_78095_p = this.field_77045_g.field_78095_p;
        model.field_78093_q = this.field_77045_g.field_78093_q;
        model.field_78091_s = this.field_77045_g.field_78091_s;
        this.func_77042_a(model);
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        return stack.func_77948_v() ? 15 : 1;
    }

    @Override
    protected void func_77029_c(EntityLivingBase entity, float partialTicks) {
        EntityPlayer player = (EntityPlayer) entity;
        // Only events here; Minecraft also draws held item, head item and cape between them.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Pre(player, this, partialTicks));
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Post(player, this, partialTicks));
    }
}
