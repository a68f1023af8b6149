/*
 * Runs one of several small jobs, chosen by kind, with target and payload cast to the types that
 * job expects. Kind 5 fetches a short text over HTTP on the current thread and posts the chosen
 * line back through a Handler as a kind-6 task, which hands it to a CountryLookup. Kind 24 records
 * the elapsed time when an interstitial callback still matches the current mediation session. Kind
 * 26 moves the map to a point, and kind 27 releases a widget preview and its handle. Any other
 * kind returns without effect.
 */
package unnamed;

import ada.Info.InfoLib;

import android.app.Activity;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.RootActivity;

import com.google.android.gms.maps.model.LatLng;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class TaskRunner implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public TaskRunner(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch(this.kind) {
            // Performs blocking network I/O and always posts a result afterwards, even when the
            // request throws an exception, so the lookup callback is not left waiting.
            case 5: {
                Handler handler = (Handler)this.target;
                CountryLookup lookup = (CountryLookup)this.payload;
                String result = "";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection)new URL("").openConnection();
                    // Limits connecting and reading to 1.5 seconds each; redirects and caching are
                    // turned off.
                    connection.setConnectTimeout(1500);
                    connection.setReadTimeout(1500);
                    connection.setInstanceFollowRedirects(false);
                    connection.setUseCaches(false);
                    // Any status other than 200 leaves the result empty.
                    if(connection.getResponseCode() == 200) {
                        // One byte beyond the limit is read so an oversized body can be recognised.
                        byte[] buffer = new byte[4097];
                        int total = 0;
                        try(InputStream inputStream = connection.getInputStream()) {
                            // A single read may return fewer bytes than asked, so the loop
                            // accumulates until end of stream or a full buffer; reads of 3000 and
                            // then 1097 bytes fill it and stop.
                            while(total < 4097) {
                                int read = inputStream.read(buffer, total, 4097 - total);
                                if(read == -1) {
                                    break;
                                }
                                total += read;
                            }
                        }

                        // A body that filled all 4097 bytes counts as oversized and is ignored;
                        // 4096 bytes or fewer are decoded as UTF-8 and split on newlines.
                        if(total <= 4096) {
                            String[] lines = new String(buffer, 0, total, StandardCharsets.UTF_8).split("\n");
                            for(int index = 0; index < lines.length; ++index) {
                                String line = lines[index];
                                // If several lines match, the last one wins; its first four
                                // characters are dropped.
                                if(line.matches("") && !line.equals("")) {
                                    result = line.substring(4);
                                }
                            }
                        }
                    }
                }
                catch(Exception e) {
                    // A failed lookup is reported with the result gathered so far.
                }
                finally {
                    if(connection != null) {
                        connection.disconnect();
                    }
                }

                // Posting as kind 6 makes CountryLookup.accept run on the handler's thread rather
                // than this one.
                handler.post(new TaskRunner(lookup, result, ((byte)6)));
                return;
            }
            case 6: {
                ((CountryLookup)this.target).accept(((String)this.payload));
                return;
            }
            case 24: {
                InterstitialListener listener = (InterstitialListener)this.target;
                LevelPlayAdInfo adInfo = (LevelPlayAdInfo)this.payload;
                MediationSession session = (MediationSession)listener.session;
                // Acts only if the callback's load id and ad object still match the session's
                // current ones, so callbacks from an earlier load are dropped.
                if(session.loadId == listener.loadId && session.interstitialAd == (LevelPlayInterstitialAd)listener.interstitialAd) {
                    adInfo.getAdNetwork();
                    AdCallback callbacks = session.controller;
                    // Uses the elapsed-realtime clock, which keeps counting through sleep and is
                    // unaffected by wall-clock changes.
                    AdManager.lastAppOpenTime = SystemClock.elapsedRealtime();
                }

                return;
            }
            case 26: {
                Activity activity = (RootActivity)this.target;
                PointF point = (PointF)this.payload;
                // Skips the update unless the map controller still belongs to this activity and
                // the activity is neither finishing nor destroyed.
                if(MapController.instance != null && MapController.instance.activity == activity && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        MapController.startTime = Clock2.now();
                        MapController.moveCamera(point.x, point.y, 0.0F, true);
                        float x = point.x;
                        float y = point.y;
                        String[] layerNames = EarthMapState.layerNames;
                        // x becomes the latitude and y the longitude of the stored center, which
                        // refresh then uses.
                        EarthMapState.center = new LatLng(x, y);
                        EarthMapState.refresh();
                    }
                    catch(RuntimeException e) {
                        // A runtime failure is logged and swallowed so the posted task does not
                        // crash the thread it runs on.
                        Log.w("EarthMap", "coordinate_update_failed", e);
                    }
                }

                return;
            }
            case 27: {
                WidgetPreview preview = (WidgetPreview)this.target;
                WidgetHandle handle = (WidgetHandle)this.payload;
                // Preview and handle are released independently, and either may be null.
                if(preview != null) {
                    preview.release();
                }

                if(handle != null) {
                    InfoLib.destroywp(handle.pointer);
                }

                return;
            }
        }
    }
}
