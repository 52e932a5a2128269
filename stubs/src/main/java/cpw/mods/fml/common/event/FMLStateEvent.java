package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

/** Stand-in for FML's FMLStateEvent: a lifecycle event, on the side the game runs on. */
public abstract class FMLStateEvent {
    private final Side side;

    protected FMLStateEvent(Side side) {
        this.side = side;
    }

    /**
     * FML's getSide asks FMLCommonHandler instead of keeping the constructor's side.
     */
    public Side getSide() {
        return this.side;
    }
}
