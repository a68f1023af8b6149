/*
 * Packs several ad-signal producers into one class: the kind byte picks both the fixed code from
 * getSignalCode and the branch that produce runs, and payload holds that branch's input. Most
 * branches build one signal object and return it as an already-completed future; the fallback kind
 * instead goes through a timeout on a scheduler. The payload's runtime type must match the kind,
 * because produce casts it without checking.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdIdSignalTask implements SignalSource {
    /**
     * Selects the branch in both methods; values 0 to 6 have their own cases and any other value
     * takes the default.
     */
    public final byte kind;
    public final Object payload;

    public AdIdSignalTask(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override
    public final int getSignalCode() {
        // Fixed per kind; every kind outside 0 to 6 shares code 49.
        switch (kind) {
            case 0:
                return 2;
            case 1:
                return 8;
            case 2:
                return 58;
            case 3:
                return 15;
            case 4:
                return 25;
            case 5:
                return 30;
            case 6:
                return 31;
            default:
                return 49;
        }
    }

    @Override
    public final ListenableFuture produce() {
        switch (kind) {
            case 0:
                boolean z = false;
                // A checker result of 0 is taken as the permission being granted; any other result
                // yields false.
                if (PermissionChecker.checkPermission((Context) payload, "com.google.android.gms.permission.AD_ID") == 0) {
                    z = true;
                }
                return AppUtils.wrapNullable(new BooleanSignal((byte) 0, z));
            case 1:
                ArrayList<String> list = new ArrayList<>();
                // Copies the set in its iteration order into a new list for the signal.
                for (String item : (Set<String>) payload) {
                    list.add(item);
                }
                return AppUtils.wrapNullable(new ListSignal(list, (byte) 0));
            case 2:
                return AppUtils.wrapNullable(new BooleanSignal((byte) 1, ((ConsentState) payload).enabled));
            case 3:
                AdIdInfo adIdInfo = (AdIdInfo) payload;
                // A null payload is allowed here and yields a string signal with no value.
                if (adIdInfo == null) {
                    return AppUtils.wrapNullable(new StringSignal(null, (byte) 2));
                }
                String id = adIdInfo.id;
                int initToken = Constants4.initToken;
                // Blank ids are reported as missing
                return AppUtils.wrapNullable(new StringSignal(id != null && !id.trim().isEmpty() ? id : null, (byte) 2));
            case 4:
                return AppUtils.wrapNullable(new ClickSignal((ContentSignal) payload, (byte) 1));
            case 5:
                return AppUtils.wrapNullable(new BundleSignal((Bundle) payload, (byte) 2));
            case 6:
                return AppUtils.wrapNullable(new StringSignal((String) payload, (byte) 4));
            default:
                // Payload is the scheduler in this branch; the empty Bundle is wrapped with the
                // timeout read from the flag in milliseconds, then passed through catchingSafe
                // with the bundle mapper.
                return AppUtils.catchingSafe(AppUtils.withTimeout(AppUtils.wrapNullable(new Bundle()), ((Long) zzba.zzc().get(AdFlags.signalTimeoutMs)).longValue(), TimeUnit.MILLISECONDS, (ScheduledExecutorService) payload), ResultMapper.bundleMapper, ExecutorHolder.signalExecutor);
        }
    }
}
