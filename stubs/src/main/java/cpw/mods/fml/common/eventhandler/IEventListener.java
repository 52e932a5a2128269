package cpw.mods.fml.common.eventhandler;

/** Stand-in for FML's IEventListener. */
public interface IEventListener {
    void invoke(Event event);
}
