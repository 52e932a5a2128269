package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

/** Stand-in for FML's FMLPostInitializationEvent. */
public class FMLPostInitializationEvent extends FMLStateEvent {
    public FMLPostInitializationEvent(Side side) {
        super(side);
    }
}
