/*
 * Acts on a message map in one of three ways chosen by handlerType: 0 starts a signal fetch when a
 * flag is on, 1 sets a render-in-browser state from the map, and any other value edits cookies
 * through an Android CookieManager for a URL taken from a flag. The Context constructor fixes the
 * type at 2 and gets its target from zzt.zzf().zza(context). The other constructor takes target
 * and type as given, so the target must match the cast used for that type, or handle throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.List;

public final class CookieMessageHandler implements MessageHandler {

    public final byte handlerType;
    public final Object target;

    public CookieMessageHandler(Context context) {
        this.handlerType = 2;
        this.target = zzt.zzf().zza(context);
    }

    public CookieMessageHandler(Object target, byte handlerType) {
        this.handlerType = handlerType;
        this.target = target;
    }

    @Override
    public final void handle(HashMap map) {
        byte type = handlerType;
        Object t = target;

        switch (type) {
            case 0:
                FlagKey key1 = AdFlags.initialSignalFlag;
                boolean enabled = (boolean) zzba.zzc().a(key1);
                if (enabled) {
                    // handle does not wait for the fetch; its result is wrapped and passed on
                    // together with Throwable.class, Transformer.INSTANCE and
                    // ExecutorHolder.INSTANCE.
                    AppUtils.catchingTyped(FutureWrapper.wrap(((AdSignalSource) t).fetch(true)), Throwable.class, Transformer.INSTANCE, ExecutorHolder.INSTANCE);
                }
                break;
            case 1:
                String renderInBrowser = (String) map.get("render_in_browser");
                // A missing or empty value leaves the state unchanged. Boolean.parseBoolean
                // accepts only "true" in any case, so "yes" sets false.
                if (!TextUtils.isEmpty(renderInBrowser)) {
                    try {
                        ContentSignal signal = (ContentSignal) t;
                        boolean value = Boolean.parseBoolean(renderInBrowser);
                        signal.setRenderInBrowser(value);
                    } catch (Exception ex) {
                        // Exceptions from the cast or from setRenderInBrowser are turned into a
                        // failure with this message, not passed up raw.
                        TypeCheckAdapter.failWithCause("Invalid render_in_browser state", ex);
                    }
                }
                break;
            default:
                CookieManager manager = (CookieManager) t;
                // With no cookie manager the message is ignored.
                if (manager != null) {
                    String clear = (String) map.get("clear");
                    // Any non-null "clear" entry selects the rewrite path; only without it is the
                    // "cookie" entry applied.
                    if (clear != null) {
                        FlagKey key2 = AdFlags.cookieUrlFlag;
                        String url = (String) zzba.zzc().a(key2);
                        String cookie = manager.getCookie(url);
                        if (cookie != null) {
                            // The cookie string is split on ';', and each part is set again for
                            // the same URL as its first '='-separated token plus the suffix flag
                            // value. Example: "a=1;b=2" sets "a" + suffix, then "b" + suffix.
                            AdSession splitter1 = AdSession.fromFuture(new Splitter(';'));
                            List parts = splitter1.splitToList(cookie);
                            for (int i = 0; i < parts.size(); i++) {
                                String part = (String) parts.get(i);
                                AdSession splitter2 = AdSession.fromFuture(new Splitter('='));
                                // Throws NullPointerException if the part is null.
                                part.getClass();
                                SplitterStrategy strategy = (SplitterStrategy) splitter2.handle;
                                TokenIterator it = (TokenIterator) strategy.iterate(splitter2, part);
                                // A part with no token ends the handler with an
                                // IndexOutOfBoundsException; the capacity only sizes the message
                                // builder.
                                if (!it.hasNext()) {
                                    int prefixLength = String.valueOf(0).length();
                                    int capacity = prefixLength + 70;
                                    String errorMsg = new StringBuilder(capacity).append("position (0) must be less than the number of elements that remained (0)").toString();
                                    throw new IndexOutOfBoundsException(errorMsg);
                                }
                                String valuePart = (String) it.next();
                                FlagKey suffixKey = AdFlags.cookieSuffixFlag;
                                String suffix = (String) zzba.zzc().a(suffixKey);
                                String newCookie = String.valueOf(valuePart).concat(String.valueOf(suffix));
                                manager.setCookie(url, newCookie);
                            }
                        }
                    } else {
                        String cookie = (String) map.get("cookie");
                        if (!TextUtils.isEmpty(cookie)) {
                            FlagKey urlKey = AdFlags.cookieUrlFlag;
                            String url = (String) zzba.zzc().a(urlKey);
                            // A non-empty cookie string is set exactly as received.
                            manager.setCookie(url, cookie);
                        }
                    }
                }
                break;
        }
    }

}
