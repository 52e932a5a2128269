package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

/** Stand-in for FML's FMLInitializationEvent. */
public class FMLInitializationEvent extends FMLStateEvent {
    public FMLInitializationEvent(Side side) {
        super(side);
    }
}
