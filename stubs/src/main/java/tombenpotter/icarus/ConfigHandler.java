package tombenpotter.icarus;

/** Stand-in for Icarus's configuration. */
public class ConfigHandler {
    /** Whether a falling player hovers while sneaking (true) or while not sneaking (false). */
    public static boolean holdKeyToHover;
}
