/*
 * Keeps a list of AsyncJsCall listeners and invokes the ones whose config is a given response.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListenerCollection implements Iterable<AsyncJsCall> {
  public final ArrayList<AsyncJsCall> listeners = new ArrayList<>();

  /** Invokes all listeners registered for the given response; returns whether any matched. */
  public boolean notifyMatching(UrlResponse request) {
    // Listeners match by identity of config, not by equals. Matches are gathered into a separate
    // list first, so changes to the main list during invoke do not disturb the invoking loop.
    List<AsyncJsCall> requestListeners = new ArrayList<>();
    for (AsyncJsCall listener : this.listeners) {
      if (listener.config == request) {
        requestListeners.add(listener);
      }
    }

    if (requestListeners.isEmpty()) {
      return false;
    }

    for (AsyncJsCall listener : requestListeners) {
      listener.backend.invoke();
    }
    return true;
  }

  @Override
  public Iterator<AsyncJsCall> iterator() {
    // The iterator is over the live list, so removing through it changes the collection.
    return listeners.iterator();
  }
}
