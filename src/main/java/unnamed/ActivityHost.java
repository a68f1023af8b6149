package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    /** Registers a handler under the given id. */
    void registerHandler(String id, HostCallback handler);

    /** Returns the handler registered under the given id, as the given type. */
    HostCallback getHandler(String id, Class type);

    /** Returns the host activity. */
    Activity getActivity();

    /** Starts the intent for a result. */
    void startActivityForResult(Intent intent, int flags);
}
