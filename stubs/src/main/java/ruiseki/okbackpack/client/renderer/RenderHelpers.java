package ruiseki.okbackpack.client.renderer;

/** Stand-in for OkBackpack's render helpers: where on the player an item draws. */
public class RenderHelpers {
    public enum RenderType {
        BODY, HEAD
    }
}
