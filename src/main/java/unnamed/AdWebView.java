/*
 * Declares the contract for a web view that hosts an ad, gathering loading, sizing, overlay,
 * JavaScript bridge, listener and pause/resume members in one type. It extends six supertypes, so
 * one object can act at once as ad event callbacks, JS message receiver and sender, and visibility
 * listener. Many members have the same signatures as android.view.View and android.webkit.WebView
 * methods, so a class that extends WebView and implements this interface inherits those without
 * writing them. Every other member must be written by the implementer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzn;

import java.util.ArrayList;

public interface AdWebView extends zza, AdEventCallbacks, JsMessageReceiver, JsMessageSender, AdVisibilityListener, zzn {
    boolean isLoaded();

    /**
     * Returns a boolean, unlike the other setters here, so callers can see whether the update took
     * effect.
     */
    boolean updateOverlay(int value, boolean flag);

    void setRequestedMode(int mode, boolean flag, boolean secondFlag);

    void setAdListener(AdListenerHandle listener);

    void setRequestedHeight(int height);

    void setDisableTouch(boolean disabled);

    void setTransparent(boolean transparent);

    void pauseTimer(long delay, boolean paused);

    void setAdSizeAndFormat(AdResponse response, AdFormatInfo format);

    void setContentVisibility(int visibility);

    void setInterstitial(boolean interstitial);

    void showOverlay();

    void hideOverlay();

    void addJsInterface(String name, BrowserInterface browserInterface);

    void setActiveState(boolean active);

    boolean isPaused();

    void setVideoController(AdViewConfig config);

    /**
     * Takes the same leading parameters as setAdResultFields, except that the fourth is a String
     * here and a boolean there; keep the two in step when either changes.
     */
    void reportResult(boolean interstitial, int aborted, String orientation, String label, boolean success);

    void setRequestedOrientation(int orientation);

    void injectScript(String script, String appName);

    boolean isCollapsed();

    void resetLayout();

    int getRequestedPosition();

    /**
     * canGoBack and goBack match the WebView methods of the same names, so a WebView-based
     * implementation inherits them.
     */
    boolean canGoBack();

    Context getAdContext();

    /**
     * Same signature as WebView.destroy; a WebView subclass satisfies it by inheritance unless it
     * overrides it.
     */
    void destroy();

    void setAdSize(WebViewSize size);

    AdResponse getAdSizeParcel();

    void setLoadListener(LoadListener listener);

    /**
     * From here to measure, the signatures match View and WebView methods, so code holding only
     * this interface can read geometry, parent and layout and load pages without a cast.
     */
    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    int getWidth();

    void goBack();

    void detachFromParent();

    void setVisibleToUser(boolean visible);

    void setAdRequestInfo(AdRequestInfo info);

    void setSizeRestricted(int sizeMin, boolean isRestricted);

    boolean isAttachedToWindow();

    void resume();

    void setAdLoadListener(AdEventHandle listener);

    zzm getAdOverlayInfo();

    AdRequestInfo getAdResponseInfo();

    void setAdOverlayInfo(zzm overlay);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    String getPageUrl();

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    LoadStateFuture getLoadState();

    void showOverlayDialog(zzc overlay, boolean landscape, boolean label, String portrait);

    void onPause();

    void onResume();

    void stopAdTimer();

    void registerJsBridge(String name, JsHandler jsBridge);

    void setAdTrackingListener(AdBridge adInfo);

    void setAdResultFields(boolean interstitial, int aborted, String orientation, boolean label, boolean success);

    void setAdOverlay(zzm overlay);

    void onNavigationFinished();

    AdFormatInfo getAdSizeFormat();

    AdClientState getAdClientState();

    /**
     * These four setters mirror View and WebView methods and need no extra code in a WebView
     * subclass.
     */
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void registerJsObject(String name, JsHandler jsObject);

    void clearAd();

    boolean isClosed();

    void loadJavascript(String name, String script);

    AdLayout getAdLayout();

    AdEventHandle getAdEventListener();

    void registerJsNode(String name, JsBridge jsNode);

    void setContext(Context context);

    boolean isInterstitialShowing();

    AdBridge getAdTrackingListener();

    AdListenerHandle getAdListener();

    void onAdReady();

    WebView zzD();

    View zzE();

    ArrayList zzF();

    zzm zzL();

    AdViewConfig zzN();

    AdViewState zzP();

    boolean zzR();

    VideoPlayerState zzT();

    WebViewSize zzh();

    AdSizeDetails zzi();

    Activity zzj();

    com.google.android.gms.ads.internal.zza zzk();

    void zzl();

    String zzn();

    int zzp();

    AdSizeSpec zzq();

    VersionInfoParcel zzs();

    void zzv(int value);

    int zzx();

    void zzz();
}
