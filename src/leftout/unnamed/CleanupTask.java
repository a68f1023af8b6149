// Members moved unchanged from src/main/java/unnamed/CleanupTask.java: unreached library internals (see README)
package unnamed;

import java.io.Serializable;
import java.net.HttpURLConnection;

final class CleanupTask {

    // case moved from run()'s switch (type); nothing constructs kind 0
    public void run() {
        byte type = this.type;
        Serializable payload = this.payload;
        switch (type) {
            case 0:
                // Only type 0 has a case. It casts the payload to Class, which throws
                // ClassCastException for any other payload, and every other type returns with no
                // effect.
                com.ironsource.zb.f((Class) payload);
                break;
        }
    }
}
