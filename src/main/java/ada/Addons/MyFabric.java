/*
 * Holds three app services: cleaning event names and logging them to Firebase Analytics, a daily
 * check of the latest published version code, and the update dialog that check can show.
 * checkForUpdate reads cached version data from preferences and refetches it when a day has passed
 * or nothing is stored. It returns false when the remote code is not above the one the check
 * compares against. When the remote code is above, it may post an update notification, no more
 * than once in 72 hours unless the clock moves back, and shows UpdateDialog on the current
 * activity. The static dialogShowing flag, shared by checkForUpdate, UpdateDialog and
 * UpdateDialogListener, keeps a single dialog on screen.
 */
package ada.Addons;

import ada.Info.InfoLib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import app.WeatherApp;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelpers;
import unnamed.ArrowState;
import unnamed.BigTextStyleCompat;
import unnamed.ChartColors;
import unnamed.Clock2;
import unnamed.NotificationBuilderCompat;
import unnamed.NotificationChannels;
import unnamed.ResourceIds;
import unnamed.ResultHolder2;
import unnamed.SettingsStore;
import unnamed.WeatherRenderer;
import unnamed.WidgetUpdater;
import unnamed.PreferenceWriter;

public class MyFabric {
    /**
     * Raised when the dialog is shown and cleared on dismiss or button click; while it is true
     * checkForUpdate skips all work and returns true.
     */
    public static boolean dialogShowing=false;

    /**
     * Example: null becomes "event"; "2-day" becomes "2_day" and then "event_2_day" because it
     * starts with a digit; "ga_open" becomes "earth_ga_open". An empty input gives "event_", and
     * every result is cut to 40 characters.
     */
    public static String sanitizeEventName(String input) {
        if (input == null) input = "event";
        String allowed = input.replaceAll("[^a-zA-Z0-9_]", "_");
        if (allowed.isEmpty() || !Character.isLetter(allowed.charAt(0))) {
            allowed = "event_" + allowed;
        }
        // Ayrılmış önekle başlayan isimlere ön ek ekle
        if (allowed.startsWith("firebase_") || allowed.startsWith("google_") || allowed.startsWith("ga_")) {
            allowed = "earth_" + allowed;
        }
        return allowed.substring(0, Math.min(allowed.length(), 40));
    }

    /**
     * Returns false only when the check finds no code above 1033, which includes a fetch or parse
     * that failed; otherwise it returns true, also when it skips everything because a dialog is
     * already showing.
     */
    public static boolean checkForUpdate(Context cntx) {
        if (!dialogShowing) {
        UpdateDialog dialog = new UpdateDialog();
        int codeVersionOld = 0, codeVersionNew = 0;
        long codeTimeInternet = 0, codeTimeNow = Clock2.nowSeconds();
        try {
            codeVersionOld = PreferenceWriter.getIntPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_v");
            // A stored -1 is replaced by 0 and treated as 0, which forces a fetch below; a read
            // error also leaves 0.
            if (codeVersionOld == -1) {
                PreferenceWriter.putIntPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_v", 0);
                codeVersionOld = 0;
            }
        } catch (Exception e) {

        }
        try {
            codeTimeInternet = PreferenceWriter.getLongPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_t");
            // A missing check time is stored as now but read as 0 this time, so the first run
            // fetches and later runs wait a day from that stored time.
            if (codeTimeInternet == -1) {
                PreferenceWriter.putLongPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_t", Clock2.nowSeconds());
                codeTimeInternet = 0;
            }
        } catch (Exception e) {

        }
        boolean fetchDue = false;
        if ((codeVersionOld == 0) || (codeTimeInternet == 0)) {
            fetchDue = true;
        } else {
            // 86400 seconds is one day. Once that has passed a fetch is due and the check time
            // moves to now before fetching, so while a version code is stored, a failed fetch
            // waits another day.
            if (codeTimeNow - codeTimeInternet >= 1 * 60 * 60 * 24) {
                fetchDue = true;
                PreferenceWriter.putLongPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_t", codeTimeNow);
            }
        }
        String versionJson = null;
        try {
            versionJson = PreferenceWriter.getStringPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_version");
        } catch (Exception e) {
            versionJson = null;
        }
        ResultHolder2 fail = new ResultHolder2();
        // A cached body is used only when present and no fetch is due; its status is set to
        // success so it goes through the same parsing.
        if (versionJson!=null && !fetchDue) {
            fail.status = 1;
        } else {
            versionJson = SettingsStore.fetchRawResponse(cntx, ChartColors.connectTimeout, ChartColors.readTimeout, 3, "https://updates.example/version.php?app_id=YOUR_APP_ID", fail);
        }
        String marketKey = null;
        String alerty = null;
        if (fail.getStatus()==1) {
            // Only a body starting with exactly this key is parsed, and a parsed body holding that
            // key becomes the new cache.
            if (versionJson!= null && versionJson.startsWith("{\"Actual version\":")) {
                JSONObject mainObject = null;
                try {
                mainObject = new JSONObject(versionJson);
                if (mainObject.has("Actual version")) {
                    PreferenceWriter.putStringPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_version", versionJson);
                    String versionText = mainObject.getString("Actual version");
                    if (versionText != null) {
                        try {
                            // A non-numeric version leaves codeVersionNew at 0, which ends the
                            // check with false.
                            codeVersionNew = Integer.parseInt(versionText);
                            // Mağaza kimliği yalnızca sürüm okunabildiğinde alınır
                            try { if (mainObject.has("store_id")) marketKey = mainObject.getString("store_id"); } catch (Exception e) {}
                        } catch (Exception e) {
                            codeVersionNew = 0;
                        }
                    }
                    alerty = null;
                    try { if (mainObject.has("alert")) alerty = mainObject.getString("alert"); } catch (Exception e) {}
                    // An empty alert counts as none, so the dialog falls back to its resource
                    // text.
                    if (alerty!=null && alerty.isEmpty()) alerty = null;
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // codeVersionNew stays 0 on any fetch or parse failure, so the stored version changes
        // only after a good parse, and the check time only after a good parse of a fetch.
        if (codeVersionNew != 0) {
            if (fetchDue) PreferenceWriter.putLongPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_t", Clock2.nowSeconds());
            PreferenceWriter.putIntPref(cntx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_v", (int)codeVersionNew);

        }
        boolean isUpdated = false;
        // Example: a remote code of 1040 goes on to the notification and dialog; 1033, or the 0
        // left by a failure, returns false here.
        if (1033 >= codeVersionNew) {
            isUpdated = true;
        }
        if (isUpdated) return false;
            dialogShowing=dialog.shown;

            Context context  = WidgetUpdater.getAppContext();
            try {
                // The notification path is skipped when InfoLib.isVersion is true, and any error
                // inside it is swallowed so the dialog step still runs.
                if (!InfoLib.isVersion(context)) {
                    long codeTime0 = Clock2.nowSeconds();
                    codeTimeInternet = PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_see_notification_update");
                    boolean isTime = false;
                    // Due when no time is stored, when more than 259200 seconds (72 hours) have
                    // passed, or when the stored time lies in the future, so a clock moved back
                    // does not block the notice.
                    if (codeTimeInternet == -1) {
                        PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_see_notification_update", codeTime0);
                        isTime = true;
                    } else if (codeTime0-codeTimeInternet>1*60*60*72) {
                        isTime = true;
                    } else if (codeTime0<codeTimeInternet) {
                        isTime = true;
                    }
                    if (isTime) {
                        String titleNot = context.getString(ResourceIds.getStringId(context, "alerty_title"));
                        String msgNOt = ArrowState.formatText(context, context.getString(ResourceIds.getStringId(context, "alerty_text")));

                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Intent intent = null;
                        try {
                            if (marketKey!=null) {
                                intent = WeatherRenderer.buildMarketIntent(WeatherApp.activity(), marketKey);
                            } else {
                                intent = WeatherRenderer.buildMarketIntent(WeatherApp.activity(), WeatherApp.activity().getPackageName());
                            }
                        } catch (Exception e) {

                        }
                        // Without a market intent nothing is posted and the time is left as is, so
                        // the next check tries again.
                        if (intent!=null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The intent is fixed, so the PendingIntent is marked immutable, which
                            // newer Android versions require to be stated.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                            NotificationBuilderCompat builder = new NotificationBuilderCompat(context.getApplicationContext(), "Updater");
                            builder.contentTitle = NotificationBuilderCompat.limitText(titleNot);
                            builder.contentText = NotificationBuilderCompat.limitText(msgNOt);
                            builder.contentIntent = pendingIntent;
                            builder.notification.icon = ResourceIds.smallIconId;
                            builder.setLargeIcon(AppHelpers.loadWidgetIcon(context, ResourceIds.getNotificationIconId(context)));
                            builder.priority = 2;
                            builder.setSound(null);
                            builder.category = "msg";
                            builder.setSound(RingtoneManager.getDefaultUri(2));
                            BigTextStyleCompat style = new BigTextStyleCompat();
                            style.bigText=NotificationBuilderCompat.limitText(msgNOt);
                            builder.setStyle(style);
                            builder.setFlag(16, false);
                            builder.localOnly = true;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                builder.setFlag(8, true);
                                // The channel is created only when missing; before O there are no
                                // channels, and the builder alone is used.
                                NotificationChannel mNotificationChannel = manager.getNotificationChannel("Updater");
                                if (mNotificationChannel == null) {
                                    NotificationChannels.prepare();
                                    mNotificationChannel = new NotificationChannel("Updater", "Updater", 3);
                                    mNotificationChannel.setDescription("Weather updater");
                                    mNotificationChannel.setShowBadge(true);
                                    manager.createNotificationChannel(mNotificationChannel);
                                } else {
                                    mNotificationChannel.setImportance(2);
                                }
                            }
                            // The fixed id 112 makes a later notice replace this one rather than
                            // stack, and the time stored next starts the following 72-hour wait.
                            manager.notify(112, builder.build());
                            PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_see_notification_update", Clock2.nowSeconds());
                        }
                    }
                }

            } catch (Exception e) {

            }

            // Needs a current activity to supply the fragment manager; the flag is raised first so
            // later checks return early until the dialog is dismissed.
            if (!dialogShowing && WeatherApp.activity()!=null) {

                dialogShowing = true;
                dialog.marketKey = marketKey;
                dialog.alerty=alerty;
                dialog.show(WeatherApp.activity().getFragmentManager(), "xxx");
            }
        }
        return true;
    }

    /**
     * Non-cancelable update prompt; checkForUpdate sets marketKey and alerty before show, and they
     * are read when the dialog is built and when its button is pressed.
     */
    public static class UpdateDialog extends DialogFragment {
        public boolean shown=false;
        public String marketKey=null;
        public String alerty=null;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
            // Cancelling is turned off on the builder, on the dialog and for touches outside, and
            // key presses go to UpdateDialogKeyListener.
            builder.setCancelable(false);
            builder.setTitle(getString(ResourceIds.getStringId(WeatherApp.activity(), "alerty_title")));
            String msg = getString(ResourceIds.getStringId(WeatherApp.activity(), "alerty_text"));
            // A server-sent alert replaces the resource text, and either one passes through
            // ArrowState.formatText.
            if (alerty!=null) msg = alerty;
            builder.setMessage(ArrowState.formatText(WeatherApp.activity(), msg))
                    .setPositiveButton(getString(ResourceIds.getStringId(WeatherApp.activity(), "alerty_button")), new UpdateDialogListener(this));
            Dialog d = builder.create();
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            d.setOnKeyListener(new UpdateDialogKeyListener());
            return d;
        }
        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Dismissal clears both flags, so the next checkForUpdate may show a dialog again.
            dialogShowing = false;
            shown=false;
            super.onDismiss(dialog);
        }

        @Override
        public final void show(FragmentManager manager, String tag) {
            // A fragment already under this tag is taken as shown, so no second copy is added.
            if (shown) return;
            if (manager.findFragmentByTag(tag) != null) {
                shown = true;
                return;
            }
                super.show(manager, tag);
            shown = true;
        }
    }

    /**
     * The parameter key gets the same cleanup as the event name, and a null key logs the event
     * with an empty bundle. Any exception, including one from a null activity, and any
     * OutOfMemoryError are swallowed, so these failures do not reach the caller.
     */
    public static void send(String eventName, String key, String valye) {
        try {
            final FirebaseAnalytics firebaseAnalytics = WeatherApp.activity().analytics;
            Bundle bundle = new Bundle();
            if (key != null) {
                bundle.putString(sanitizeEventName(key), valye);
            }


            String safeEventName = sanitizeEventName(eventName);

            firebaseAnalytics.logEvent(safeEventName, bundle);
        } catch (Exception e) {
            e.getLocalizedMessage();
        } catch (OutOfMemoryError e) {
            e.getLocalizedMessage();
        }
    }
}
