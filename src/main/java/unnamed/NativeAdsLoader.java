/*
 * Answers an ads-requested event by building an entry list from the stored request and the
 * configuration's entries and giving it to the listener with a null second argument; the event is
 * not read.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class NativeAdsLoader implements ClientEventListener {
    public final AdConfiguration adConfig;
    public final EntryListener listener;
    public final EntryListBuilder builder;
    public final AdRequest2 request;

    public NativeAdsLoader(AdRequest2 adRequest, EntryListener entryListener, EntryListBuilder entryListBuilder) {
        this.request = adRequest;
        this.listener = entryListener;
        this.builder = entryListBuilder;
        // Cast once at construction, so a config that is not an AdConfiguration fails here, not in
        // onAdsRequested.
        this.adConfig = (AdConfiguration) adRequest.details.config;
    }

    @Override // unnamed.ClientEventListener
    public final void onAdsRequested(zze event) {
        this.listener.accept(this.builder.build(this.request, null, this.adConfig.entries), null);
    }
}
