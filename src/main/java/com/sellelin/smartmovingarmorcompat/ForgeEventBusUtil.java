/*
 * Walks the main bus's owner map by reflection. For each owner whose class name matches, it
 * removes that owner's listeners, either all of them or only those of one method, from both places
 * the bus keeps them. ListenerList.unregisterAll under the bus ID stops the posting, and removing
 * the listener from the owner's list keeps the bus's own map in step. Both entry points share
 * unregister and differ only in passing a null or a given method name.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.eventhandler.IEventListener;
import cpw.mods.fml.common.eventhandler.ListenerList;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;

/**
 * Removes other mods' listeners from Forge's main bus. The bus has no way to remove one method of
 * an owner, so this works through its own fields: the owner-to-listeners map and the bus ID that
 * ListenerList posts under.
 */
final class ForgeEventBusUtil {
    private ForgeEventBusUtil() {
    }

    /**
     * Removes every listener of the owners whose class is named className. True only when one was
     * removed; false also when the bus could not be reached, since callers retry later.
     */
    static boolean unregisterHandlersByClassName(String className) {
        return unregister(className, null);
    }

    /** Removes only those owners' listeners for the named method; their others keep posting. */
    static boolean unregisterHandlerMethodByClassName(String className, String methodName) {
        return unregister(className, methodName);
    }

    @SuppressWarnings("unchecked")
    private static boolean unregister(String className, String methodName) {
        try {
            Field listenersField = EventBus.class.getDeclaredField("listeners");
            Field busIdField = EventBus.class.getDeclaredField("busID");
            listenersField.setAccessible(true);
            busIdField.setAccessible(true);
            Map<Object, List<IEventListener>> listeners = (Map<Object, List<IEventListener>>) listenersField.get(MinecraftForge.EVENT_BUS);
            int busId = busIdField.getInt(MinecraftForge.EVENT_BUS);
            boolean removed = false;
            for (Map.Entry<Object, List<IEventListener>> entry : listeners.entrySet()) {
                // The comparison uses Class.getName, so the caller must pass the fully qualified
                // name, with a $ before the name of a nested class.
                if (!className.equals(entry.getKey().getClass().getName())) continue;
                for (Iterator<IEventListener> it = entry.getValue().iterator(); it.hasNext();) {
                    IEventListener listener = it.next();
                    // FML names a listener "ASM: <owner> <method><descriptor>"; the last word is the
                    // method.
                    String name = listener.toString();
                    // For example, with methodName onPlayerRender a listener named "ASM: owner
                    // onPlayerRender(...)V" matches, but one for onPlayerRenderPre does not,
                    // because the name must be followed directly by an opening parenthesis.
                    if (methodName != null && !name.substring(name.lastIndexOf(' ') + 1).startsWith(methodName + "(")) continue;
                    // Taking the listener out of ListenerList under this bus ID is what stops
                    // events from reaching it; removing it from the owner's list alone would not.
                    ListenerList.unregisterAll(busId, listener);
                    it.remove();
                    removed = true;
                }
                // An owner left without listeners is dropped, as unregister would, so it can register again.
                if (entry.getValue().isEmpty()) listeners.remove(entry.getKey());
            }
            return removed;
        } catch (Throwable ignored) {
            // Any reflective failure, such as a missing field, ends here and reads as nothing
            // removed.
            return false;
        }
    }
}
