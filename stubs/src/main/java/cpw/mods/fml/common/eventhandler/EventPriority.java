package cpw.mods.fml.common.eventhandler;

/** Stand-in for FML's EventPriority: listeners are called in this order. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
