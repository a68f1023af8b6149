/*
 * Callback whose type byte picks how a JSON result is used. Type 0 keeps the response in a
 * ProfileHolder when a flag allows it. Any other type turns the timestamp and two boolean keys
 * into a signal for a listener.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONObject;

public final class JsonResponseListener implements JsonCallback {
    public final byte type;
    public final Object target;

    public JsonResponseListener(Object settingsContextCtxAsObject, byte settingsContextCtxAsByte) {
        this.type = settingsContextCtxAsByte;
        this.target = settingsContextCtxAsObject;
    }

    @Override
    public final void onResult(JSONObject jsonRoot) {
        switch (this.type) {
            case 0:
                // When the flag is false the response is dropped. When it is true, lastResponse is
                // written while holding the holder's own monitor.
                if ((Boolean) zzba.zzc().a(AdFlags.STORE_JSON_RESPONSE)) {
                    ProfileHolder settingsHolder = (ProfileHolder) this.target;
                    synchronized (settingsHolder) {
                        settingsHolder.lastResponse = jsonRoot;
                    }
                }
                break;
            default:
                // optLong gives 0 when timestamp is missing. npa_reset wins over the second key,
                // so the signal is -1, 1 or 0, and both keys true still gives -1.
                long j = jsonRoot.optLong("timestamp");
                int i = 0;
                if (jsonRoot.optBoolean("npa_reset")) {
                    i = -1;
                } else if (jsonRoot.optBoolean("")) {
                    i = 1;
                }
                ((NpaSignalListener) ((ContextHolder) this.target).listener).onSignal(i, j);
                break;
        }
    }
}
