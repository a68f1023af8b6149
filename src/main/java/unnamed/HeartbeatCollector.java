/*
 * Serves two jobs on a HeartbeatService, picked by a byte mode. Mode 0 drains every stored
 * heartbeat and returns it as a gzip-compressed, Base64-encoded JSON string. Any other mode stores
 * one heartbeat for the current time, labelled from the service's current info. Both paths lock
 * the same service object, so a heartbeat cannot be stored between reading and deleting during a
 * drain.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatCollector implements Callable {
    public final byte mode;
    public final HeartbeatService store;

    public HeartbeatCollector(HeartbeatService service, byte mode) {
        this.mode = mode;
        this.store = service;
    }

    /**
     * Output has the shape {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}; empty
     * storage still yields an encoded payload with an empty array.
     */
    private final Object buildHeartbeatJson() throws IOException, JSONException {
        HeartbeatService service = this.store;
        synchronized (service) {
            HeartbeatStorage storage = (HeartbeatStorage) service.delegate.get();
            ArrayList entries = storage.getAllHeartbeats();
            // Entries are deleted right after reading, while the lock is held, so each heartbeat
            // is reported at most once.
            storage.deleteAll();
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < entries.size(); i++) {
                HeartbeatEntry data = (HeartbeatEntry) entries.get(i);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("agent", data.agent);
                jSONObject.put("dates", new JSONArray(data.dates));
                jSONArray.put(jSONObject);
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("heartbeats", jSONArray);
            jSONObject2.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Gzip output is written into the Base64 stream, which writes into the byte buffer.
            Base64OutputStream base64Stream = new Base64OutputStream(byteArrayOutputStream, 11);
            // The nested try/catch blocks close each stream on failure and attach any close error
            // as suppressed before rethrowing.
            try {
                OutputStream gzipStream = new GZIPOutputStream(base64Stream);
                try {
                    gzipStream.write(jSONObject2.toString().getBytes("UTF-8"));
                } catch (Throwable th) {
                    try {
                        gzipStream.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                // Closing gzip first writes its trailer through the Base64 stream, and only then
                // is the Base64 stream closed, so the buffer holds the complete encoding.
                gzipStream.close();
            } catch (Throwable th) {
                try {
                    base64Stream.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
                throw th;
            }
            base64Stream.close();
            // The buffer holds Base64 text, so decoding it as UTF-8 gives a plain string.
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    public final Object call() throws IOException, JSONException {
        // Mode 0 drains; every other mode value records a new heartbeat and returns null.
        switch (this.mode) {
            case 0:
                return buildHeartbeatJson();
            default:
                HeartbeatService service = this.store;
                synchronized (service) {
                    HeartbeatStorage storage = (HeartbeatStorage) service.delegate.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    HeartbeatInfo info = (HeartbeatInfo) service.storage.get();
                    String str = info.label;
                    LogEvent events = info.events;
                    // With entries present the stored string is label, a space, then the joined
                    // entries, e.g. label "x" and joined "y" give "x y"; with none it is the bare
                    // label.
                    if (!events.entries().isEmpty()) {
                        String joined = HeartbeatInfo.join(events.entries());
                        // The builder is sized to the exact final length to avoid regrowth.
                        StringBuilder sb = new StringBuilder(str.length() + 1 + joined.length());
                        sb.append(str);
                        sb.append(" ");
                        sb.append(joined);
                        str = sb.toString();
                    }
                    storage.storeHeartbeat(currentTimeMillis, str);
                    return null;
                }
        }
    }
}
