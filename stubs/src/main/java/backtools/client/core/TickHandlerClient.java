package backtools.client.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

/** Stand-in for BackTools' client tick handler: the tool stored on each player's back, by name. */
public class TickHandlerClient {
    public Map<String, ItemStack> playerTool = new HashMap<String, ItemStack>();
}
