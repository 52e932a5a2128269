package cpw.mods.fml.common;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for FML's Loader: the mods that the host loaded are the ids in {@code loaded}. */
public class Loader {
    public static final Set<String> loaded = new HashSet<String>();

    /**
     * Reads only this set; FML answers from the mods it discovered and loaded.
     */
    public static boolean isModLoaded(String modname) {
        return loaded.contains(modname);
    }
}
