/*
 * Lazily builds, caches and returns one loader holder per ad preload format. On the first request
 * for a format, getLoader reads that format's count and string settings from the flag store and
 * builds an AdLoaderConfig from them. It wraps the config in a MultiRoleWrapper and builds an
 * AdLoaderRetryer from that wrapper, the request params and the listener. Both go into an
 * AdLoaderHolder that is stored under the format. Later calls return the stored holder unchanged.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.HashMap;

public final class AdLoaderRegistry {

    /**
     * Maps each AdPreloadFormat to its AdLoaderHolder; an entry is added the first time getLoader
     * sees a format and is never removed here.
     */
    public final HashMap loaders = new HashMap();

    /**
     * Only the first call for a format uses context, requestParams and adLoadListener; later calls
     * get the cached holder, even when they pass different arguments.
     */
    public final AdLoaderHolder getLoader(final AdPreloadFormat adFormat, final Context context, final AdRequestParams requestParams, final AdLoadListener adLoadListener) {
        final HashMap loaders = this.loaders;
        AdLoaderHolder holder = (AdLoaderHolder) loaders.get(adFormat);
        // A miss builds the holder; the three branches differ only in which flags they read.
        if (holder == null) {
            AdLoaderConfig config;
            if (adFormat == AdPreloadFormat.Rewarded) {
                // Each flag value is cast straight to int or String, so a flag that yields another
                // type fails here with a ClassCastException.
                int primaryCount = (int) zzba.zzc().a(AdFlags.REWARDED_PRIMARY_INT);
                int secondaryCount = (int) zzba.zzc().a(AdFlags.REWARDED_SECONDARY_INT);
                int tertiaryCount = (int) zzba.zzc().a(AdFlags.REWARDED_TERTIARY_INT);
                String primaryValue = (String) zzba.zzc().a(AdFlags.REWARDED_PRIMARY_STRING);
                String secondaryValue = (String) zzba.zzc().a(AdFlags.REWARDED_SECONDARY_STRING);
                // read but not passed to the config
                String extraValue = (String) zzba.zzc().a(AdFlags.REWARDED_EXTRA_STRING);
                config = new AdLoaderConfig(context, adFormat, primaryCount, secondaryCount, tertiaryCount, primaryValue, secondaryValue);
            } else if (adFormat == AdPreloadFormat.Interstitial) {
                int primaryCount = (int) zzba.zzc().a(AdFlags.INTERSTITIAL_PRIMARY_INT);
                int secondaryCount = (int) zzba.zzc().a(AdFlags.INTERSTITIAL_SECONDARY_INT);
                int tertiaryCount = (int) zzba.zzc().a(AdFlags.INTERSTITIAL_TERTIARY_INT);
                String primaryValue = (String) zzba.zzc().a(AdFlags.INTERSTITIAL_PRIMARY_STRING);
                String secondaryValue = (String) zzba.zzc().a(AdFlags.INTERSTITIAL_SECONDARY_STRING);
                // read but not passed to the config
                String extraValue = (String) zzba.zzc().a(AdFlags.INTERSTITIAL_EXTRA_STRING);
                config = new AdLoaderConfig(context, adFormat, primaryCount, secondaryCount, tertiaryCount, primaryValue, secondaryValue);
            } else if (adFormat == AdPreloadFormat.AppOpen) {
                int primaryCount = (int) zzba.zzc().a(AdFlags.APP_OPEN_PRIMARY_INT);
                int secondaryCount = (int) zzba.zzc().a(AdFlags.APP_OPEN_SECONDARY_INT);
                int tertiaryCount = (int) zzba.zzc().a(AdFlags.APP_OPEN_TERTIARY_INT);
                String primaryValue = (String) zzba.zzc().a(AdFlags.APP_OPEN_PRIMARY_STRING);
                String secondaryValue = (String) zzba.zzc().a(AdFlags.APP_OPEN_SECONDARY_STRING);
                // read but not passed to the config
                String extraValue = (String) zzba.zzc().a(AdFlags.APP_OPEN_EXTRA_STRING);
                config = new AdLoaderConfig(context, adFormat, primaryCount, secondaryCount, tertiaryCount, primaryValue, secondaryValue);
            } else {
                // A format outside the three handled ones still gets a holder and is cached, but
                // its wrapper receives a null config.
                config = null;
            }
            MultiRoleWrapper wrapper = new MultiRoleWrapper(config);
            AdLoaderRetryer adLoader = new AdLoaderRetryer(wrapper, requestParams, adLoadListener);
            holder = new AdLoaderHolder(wrapper, adLoader);
            // Caching before returning means the flag values read now stay fixed for this format
            // in later calls.
            loaders.put(adFormat, holder);
        }
        return holder;
    }

}
