package backtools.common;

import java.util.HashMap;
import java.util.Map;

import backtools.client.core.TickHandlerClient;

/** Stand-in for BackTools' mod class: its client tick handler, the Morph flag, tool orientations. */
public class BackTools {
    public static TickHandlerClient tickHandlerClient = new TickHandlerClient();
    public static boolean hasMorphMod;
    /** Quarter turns per tool class, as BackTools' configuration gives them; 0 when absent. */
    public static final Map<Class<?>, Integer> orientations = new HashMap<Class<?>, Integer>();

    public static int getOrientation(Class<?> toolClass) {
        Integer turns = orientations.get(toolClass);
        return turns == null ? 0 : turns;
    }
}
