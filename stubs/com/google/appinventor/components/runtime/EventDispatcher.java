// Stand-in for App Inventor's EventDispatcher, written for Pocket_Pay: which dispatchers take
// which component's events, and the raising of an event.
package com.google.appinventor.components.runtime;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EventDispatcher {
  // Event name to (dispatcher, component name) delegates.
  private static final Map<String, Set<Map.Entry<HandlesEventDispatching, String>>> DELEGATES = new HashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    DELEGATES.computeIfAbsent(eventName, name -> new LinkedHashSet<>()).add(new SimpleImmutableEntry<>(dispatcher, componentName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    Set<Map.Entry<HandlesEventDispatching, String>> delegates = DELEGATES.get(eventName);
    if (delegates != null) {
      delegates.remove(new SimpleImmutableEntry<>(dispatcher, componentName));
    }
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /**
   * Raises component's event: each delegate registered for the event name gets it with its
   * registered component name, then the form's generic handler; says whether a handler took it.
   */
  public static boolean dispatchEvent(HandlesEventDispatching form, Component component, String eventName, Object... args) {
    boolean handled = false;
    for (Map.Entry<HandlesEventDispatching, String> delegate : new ArrayList<>(DELEGATES.getOrDefault(eventName, Set.of()))) {
      handled |= delegate.getKey().dispatchEvent(component, delegate.getValue(), eventName, args);
    }
    form.dispatchGenericEvent(component, eventName, !handled, args);
    return handled;
  }
}
