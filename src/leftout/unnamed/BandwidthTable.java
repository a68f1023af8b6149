// Members moved unchanged from src/main/java/unnamed/BandwidthTable.java: unreached library internals (see README)
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;

final class BandwidthTable {
    public static BandwidthTable create(Context context) {
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService("connectivity");
        BandwidthTable table = new BandwidthTable();
        // Below API 24 or without the service, no callback is registered.
        if (systemService != null && Build.VERSION.SDK_INT >= 24) {
            try {
                systemService.registerDefaultNetworkCallback(new NetworkCallbackImpl(table, (byte) 1));
                return table;
            } catch (RuntimeException e) {
                // A failed registration clears the entries under the class lock.
                synchronized (BandwidthTable.class) {
                    table.entries = null;
                    return table;
                }
            }
        }
        return table;
    }
}
