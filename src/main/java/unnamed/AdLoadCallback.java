/*
 * Single-method callback that receives the load information once an ad has loaded.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzt;

public interface AdLoadCallback
{

    public abstract void onAdLoaded(zzt adloadinfo);
}
