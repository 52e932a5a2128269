package alfheim.client.model.armor;

import alexsocol.asjlib.render.ASJRenderHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Stand-in for Alfheim's Fenrir armor model: by its slot (0 helm, 1 body and arms, 2 pants and legs,
 * 3 boots) it draws those anchors, each at its own pivot, then discards the render state.
 */
public class ModelFenrirArmor extends ModelBiped {
    public int slot;
    public ModelRenderer helmAnchor = this.part(0.0F, -1.0F), bodyAnchor = this.part(0.0F, 1.0F);
    public ModelRenderer armRAnchor = this.part(-5.0F, 2.0F), armLAnchor = this.part(5.0F, 2.0F);
    public ModelRenderer pantsAnchor = this.part(0.0F, 11.0F);
    public ModelRenderer legR = this.part(-1.9F, 12.0F), legL = this.part(1.9F, 12.0F);
    public ModelRenderer bootR = this.part(-1.9F, 22.0F), bootL = this.part(1.9F, 22.0F);

    public ModelFenrirArmor(int slot) {
        this.slot = slot;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        ModelRenderer[][] bySlot = { { this.helmAnchor }, { this.bodyAnchor, this.armRAnchor, this.armLAnchor },
            { this.pantsAnchor, this.legR, this.legL }, { this.bootR, this.bootL } };
        for (ModelRenderer anchor : bySlot[this.slot]) {
            anchor.func_78785_a(scale);
        }
        ASJRenderHelper.discard();
    }
}
