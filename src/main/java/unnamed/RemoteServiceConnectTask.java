/*
 * Runs once a remote ad service connection is established. Mode 2 requests metadata and mode 3
 * requests by cacheKey. Every other mode, every caught failure and a failed connection all send
 * callback.zzd the same IntBackedCell(0x01) signal.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

public final class RemoteServiceConnectTask extends RemoteTask {

    public byte mode;
    public String cacheKey;

    @Override
    public final void onConnected(Bundle bundle) {

        synchronized (lock) {

            // connected is set before the try, so only the first onConnected call under lock does
            // any work. A request that fails is not retried by a later call.
            if (!connected) {
                connected = true;
                try {
                    // The flag from zzba.zzc() picks the reply path for modes 2 and 3: true wraps
                    // callback in a MetadataCallback, false routes replies to a
                    // LocalFallbackCallback built on this task.
                    if ((this.mode == 0x02)) {
                        ((RemoteService) serviceHolder.getService()).requestMetadata(this.metadata, ((Boolean) zzba.zzc()
                                .get(AdFlags.DIRECT_CALLBACK_ENABLED))
                                .booleanValue() ? new MetadataCallback(callback, this.metadata)
                                : new LocalFallbackCallback(this));
                    } else if (this.mode == 0x03) {
                        ((RemoteService) serviceHolder.getService()).requestByCacheKey(this.cacheKey, ((Boolean) zzba.zzc()
                                .get(AdFlags.DIRECT_CALLBACK_ENABLED))
                                .booleanValue() ? new MetadataCallback(callback, this.metadata)
                                : new LocalFallbackCallback(this));
                    } else {
                        callback.zzd(new IntBackedCell(0x01));
                    }
                } catch (RemoteException | IllegalArgumentException exception) {
                    callback.zzd(new IntBackedCell(0x01));
                } catch (Throwable any) {
                    zzt.zzh()
                            .logException("RemoteUrlAndCacheKeyClientTask.onConnected", any);
                    callback.zzd(new IntBackedCell(0x01));
                }
            }
        }
    }

    @Override
    public final void onConnectionFailed(rl error) {
        int ignored = zze.zza;
        zzo.zzd(
                "Cannot connect to remote service, fallback to local instance.");
        // A failed connection logs its message and sends the same signal as a failed request.
        callback.zzd(new IntBackedCell(0x01));
    }
}
