/*
 * Implements q45's apply as four behaviours picked by the type byte, and casts the three Object
 * fields differently in each. Type 0 turns the AdResponse argument into a new zzat built from the
 * stored Context. That zzat is given the response identifier, the payload as a string, the
 * afmaVersion of the stored VersionInfoParcel and the stored ConsentState value. Types 1, 2 and
 * any other value ignore the argument. They treat the fields as an AdWebView, an AdResponse and a
 * banner, interstitial or rewarded load task, and return that task's load() result after preparing
 * the view.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzat;

public final class ActionFunction implements q45 {
    public final byte type;
    public final Object context;
    public final Object request;
    public final Object config;

    public ActionFunction(Object context, Object request, Object config, byte type) {
        this.type = type;
        this.context = context;
        this.request = request;
        this.config = config;
    }

    @Override
    public final Object apply(Object obj) {
        Object config = this.config;
        Object context = this.context;
        Object request = this.request;
        switch (this.type) {
            case 0: {
                AdResponse adResponse = (AdResponse) obj;
                zzat util = new zzat((Context) context);
                util.zze(adResponse.identifier);
                util.zzf(adResponse.payload.toString());
                util.zzd(((VersionInfoParcel) request).afmaVersion);
                util.zzc(((ConsentState) config).value);
                return util;
            }
            case 1: {
                AdWebView webView = (AdWebView) context;
                // clearAd runs before onAdReady and onPause, so a response flagged resetRequired
                // starts from a cleared view; otherwise the view is left as it is.
                if (((AdResponse) request).resetRequired) {
                    webView.clearAd();
                }
                BannerLoadTask loadTask = (BannerLoadTask) config;
                webView.onAdReady();
                webView.onPause();
                return loadTask.load();
            }
            case 2: {
                AdWebView webView = (AdWebView) context;
                if (((AdResponse) request).resetRequired) {
                    webView.clearAd();
                }
                InterstitialLoadTask loadTask = (InterstitialLoadTask) config;
                webView.onAdReady();
                webView.onPause();
                return loadTask.load();
            }
            default: {
                AdWebView webView = (AdWebView) context;
                if (((AdResponse) request).resetRequired) {
                    webView.clearAd();
                }
                RewardedLoadTask loadTask = (RewardedLoadTask) config;
                webView.onAdReady();
                webView.onPause();
                return loadTask.load();
            }
        }
    }
}
