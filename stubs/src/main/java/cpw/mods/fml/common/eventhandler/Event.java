package cpw.mods.fml.common.eventhandler;

/** Stand-in for FML's Event. */
public class Event {
}
