package maritech.model;

import net.minecraft.client.model.ModelBiped;

/** Stand-in for Mariculture's FLUDD model: a biped model whose parts it draws as its own. */
public class ModelFLUDD extends ModelBiped {
}
