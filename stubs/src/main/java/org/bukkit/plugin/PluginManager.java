// Stand-in for Bukkit's PluginManager: registers listeners and hands each event to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, m));
			}
		}
		handlers.sort(Comparator.comparing((Handler h) -> h.method().getAnnotation(EventHandler.class).priority()));
	}

	/** Runs the handlers that take this event's type, lowest priority first. */
	public void callEvent(Object event) {
		for (Handler h : handlers) {
			if (h.method().getParameterTypes()[0].isInstance(event)) {
				try {
					h.method().invoke(h.listener(), event);
				} catch (ReflectiveOperationException e) {
					// A throwing handler aborts the event; Bukkit logs it and continues.
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
