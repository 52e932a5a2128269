package morph.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in for Morph's API: the entity each player is morphed into, by name. */
public class Api {
    public static final Map<String, EntityLivingBase> morphs = new HashMap<String, EntityLivingBase>();

    public static EntityLivingBase getMorphEntity(String playerName, boolean isClient) {
        return morphs.get(playerName);
    }
}
