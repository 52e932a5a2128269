package mariculture.diving.render;

import net.minecraft.client.model.ModelBiped;

/** Stand-in for Mariculture's lifejacket model: a biped model whose parts it draws as its own. */
public class ModelLifejacket extends ModelBiped {
}
