package mods.battlegear2.api.core;

import cpw.mods.fml.common.eventhandler.EventBus;

/** Stand-in for Battlegear 2's utilities: the bus its render events go on. */
public class BattlegearUtils {
    public static EventBus RENDER_BUS = new EventBus();
}
