package cpw.mods.fml.common.eventhandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for FML's ListenerList: per bus, the listeners that posting calls, by priority. */
public class ListenerList {
    private static final Map<Integer, List<Entry>> lists = new HashMap<Integer, List<Entry>>();

    static synchronized void register(int busID, Class<?> eventType, EventPriority priority, IEventListener listener) {
        List<Entry> list = lists.get(busID);
        if (list == null) {
            lists.put(busID, list = new ArrayList<Entry>());
        }
        list.add(new Entry(eventType, priority, listener));
    }

    /** The listeners of a bus for an event's class and its superclasses, highest priority first. */
    static synchronized List<IEventListener> getListeners(int busID, Event event) {
        // Matches event types by isInstance on every post; FML keeps a cached list per event class
        // and puts each priority ahead of its listeners.
        List<IEventListener> result = new ArrayList<IEventListener>();
        List<Entry> list = lists.get(busID);
        for (EventPriority priority : EventPriority.values()) {
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).priority == priority && list.get(i).eventType.isInstance(event)) {
                    result.add(list.get(i).listener);
                }
            }
        }
        return result;
    }

    public static synchronized void unregisterAll(int id, IEventListener listener) {
        List<Entry> list = lists.get(id);
        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
            if (list.get(i).listener == listener) {
                list.remove(i);
            }
        }
    }

    private static final class Entry {
        final Class<?> eventType;
        final EventPriority priority;
        final IEventListener listener;

        Entry(Class<?> eventType, EventPriority priority, IEventListener listener) {
            this.eventType = eventType;
            this.priority = priority;
            this.listener = listener;
        }
    }
}
