/*
 * Binder interface through which ad errors, wrapped native content and plain text messages are
 * delivered.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallbackListener extends IInterface {
    void onAdError(zze ad);

    void onNativeContent(WrappedObject content);

    void onMessage(String message);
}
