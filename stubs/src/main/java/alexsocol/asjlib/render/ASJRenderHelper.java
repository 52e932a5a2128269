package alexsocol.asjlib.render;

/** Stand-in for ASJ's render helper: discard ends a model's render state; here it counts its calls. */
public class ASJRenderHelper {
    public static int discards;

    public static void discard() {
        discards++;
    }
}
