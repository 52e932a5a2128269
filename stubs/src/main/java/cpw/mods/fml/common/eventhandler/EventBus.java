package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for FML's EventBus: one listener per @SubscribeEvent method of a registered object,
 * kept per owner in {@code listeners} and posted through the ListenerList under {@code busID}.
 */
public class EventBus {
    private static int maxID;

    private ConcurrentHashMap<Object, ArrayList<IEventListener>> listeners = new ConcurrentHashMap<Object, ArrayList<IEventListener>>();
    private final int busID = maxID++;

    public void register(Object target) {
        if (this.listeners.containsKey(target)) {
            return;
        }
        ArrayList<IEventListener> owned = new ArrayList<IEventListener>();
        for (final Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            IEventListener listener = new MethodListener(target, method);
            owned.add(listener);
            // Takes the first parameter unchecked; FML throws IllegalArgumentException unless the
            // method has exactly one parameter.
            ListenerList.register(this.busID, method.getParameterTypes()[0], subscribe.priority(), listener);
        }
        this.listeners.put(target, owned);
    }

    /**
     * Returns nothing and ignores cancellation; FML's post returns whether the event was
     * cancelled.
     */
    public void post(Event event) {
        for (IEventListener listener : ListenerList.getListeners(this.busID, event)) {
            listener.invoke(event);
        }
    }

    /** Calls one method of its owner; named as FML names its generated listeners. */
    private static final class MethodListener implements IEventListener {
        private final Object owner;
        private final Method method;

        MethodListener(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
        }

        @Override
        public void invoke(Event event) {
            try {
                this.method.invoke(this.owner, event);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String toString() {
            return "ASM: " + this.owner + " " + this.method.getName() + "(L" + this.method.getParameterTypes()[0].getName().replace('.', '/') + ";)V";
        }
    }
}
