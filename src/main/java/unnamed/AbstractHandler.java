/*
 * Base handler with do-nothing defaults: handleEvent ignores its input, getFlags returns 0 and
 * getTypes returns an empty immutable set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class AbstractHandler {
    public static final DefaultCallback EMPTY_CALLBACK = new DefaultCallback();

    public void handleEvent(HandlerEvent event, EventCallback callback) {
    }

    public int getFlags() {
        return 0;
    }

    public Set getTypes() {
        return Collections.emptySet();
    }
}
