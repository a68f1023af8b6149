/*
 * Keeps six untyped slots that different groups of methods read under their own meanings, casting
 * each slot to the type their role expects, so a holder has to be filled for the role whose
 * methods are called. In the purchase-acknowledgement role, acknowledge starts an attempt with a
 * 30-second timeout, and onAcknowledged matches each result to its attempt, then records the token
 * as done in one set or failed in another, or schedules a retry. cancelRetry drops a token and its
 * tasks. Other methods update six settings labels and store unit choices, check and store key, IV
 * and tag sizes, or add metadata to a map.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import android.widget.TextView;

import app.RootActivity;
import app.Screens.ScreenSettings;
import app.WeatherApp;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

import debug.DebugLog;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.HashMap;
import java.util.HashSet;

// Holder shared by several unrelated roles; the six slots take a different meaning per role.
public final class AppConfigHolder {
    /**
     * Indexed by attempt minus one in onAcknowledged, so attempt 1 waits 2000 ms, attempt 3 waits
     * 30000 ms and attempt 4 waits 120000 ms.
     */
    public static final long[] RETRY_DELAYS_MS = {2000L, 10000L, 30000L, 120000L};
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    /**
     * Linear scan that returns true on the first element equal to i; an empty array gives false.
     */
    public static boolean handleRatingToggle(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    public void addMetadata(String str, String str2) {
        // Here the fifth slot is the metadata map; when it is null the pair is only logged and
        // dropped.
        HashMap hashMap = (HashMap) this.fifth;
        if (hashMap != null) {
            hashMap.put(str, str2);
            return;
        }
        DebugLog.log("Property \"autoMetadata\" has not been set");
    }

    /**
     * Removing the entry from the fourth-slot map first means a later acknowledge or
     * onAcknowledged for this token fails its identity check; an unknown token changes nothing.
     */
    public void cancelRetry(String token) {
        MyBillingManager ii = (MyBillingManager) ((BillingHolder) this.second).manager;
        Payload d = (Payload) ((HashMap) this.fourth).remove(token);
        if (d != null) {
            // Both posted tasks are removed from the manager's handler so neither fires after the
            // token is dropped.
            SurfaceDestroyedTask retryTask = d.retryTask;
            if (retryTask != null) {
                ii.handler.removeCallbacks(retryTask);
            }
        }
        if (d != null) {
            DeferredTask timeoutTask = d.timeoutTask;
            if (timeoutTask != null) {
                ii.handler.removeCallbacks(timeoutTask);
            }
        }
    }

    /**
     * i is the attempt number the result belongs to and i2 is the result code; results for an
     * older attempt, a replaced payload or an attempt no longer pending are ignored.
     */
    public void onAcknowledged(Payload d, int i, int i2) {
        MyBillingManager iq4 = (MyBillingManager) ((BillingHolder) this.second).manager;
        HashMap pending = (HashMap) this.fourth;
        String token = d.token;
        if (pending.get(token) == d && d.attempt == i && d.pending) {
            // Clearing pending and the timeout before acting keeps a late timeout from reporting
            // the same attempt again.
            d.pending = false;
            DeferredTask timeoutTask = d.timeoutTask;
            if (timeoutTask != null) {
                iq4.handler.removeCallbacks(timeoutTask);
            }
            d.timeoutTask = null;
            // Code 1 ends the token as done: its tasks are cancelled and it is added to the
            // fifth-slot set.
            if (i2 == 1) {
                cancelRetry(token);
                ((HashSet) this.fifth).add(token);
                return;
            }
            // Code 2 retries while attempt is at most 4; for example attempt 2 posts a retry after
            // 10000 ms, while attempt 5 falls through to the failure path.
            if (i2 == 2) {
                int attempt = d.attempt;
                if (attempt <= 4) {
                    // Stored in retryTask so cancelRetry can remove it from the handler.
                    SurfaceDestroyedTask ht0 = d.retryTask = new SurfaceDestroyedTask(this, d, (byte) 6);
                    long delay = AppConfigHolder.RETRY_DELAYS_MS[attempt - 1];
                    iq4.handler.postDelayed(ht0, delay);
                    return;
                }
            }
            // Any other code, or code 2 past attempt 4, drops the token into the sixth-slot set;
            // code 3 also runs the task kept in the third slot.
            cancelRetry(token);
            ((HashSet) this.sixth).add(token);
            if (i2 == 3) {
                ((FinishTask) this.third).run();
            }
        }
    }

    /**
     * Labels are deselected before the switch, so an unknown code still clears them but returns
     * before the widget update. Only code 350 (the device pressure sensor) also starts a sensor
     * reading.
     */
    public void applyUnits(int i, RootActivity activity) {
        resetLabels();
        // Codes group by tens: 31x distance on third, 32x wind on fourth, 33x temperature on
        // fifth, 34x pressure on second, 35x sensor on sixth, 36x altitude on first.
        switch (i) {
            case 310:
                ((TextView) this.third).setText(ResourceIds.getString("settings_distance_km"));
                // The 31x, 33x, 35x and 36x choices store 0 or 1 both in preferences and in
                // SettingsCache, so later reads see the value without reloading.
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_dist_2", 0);
                SettingsCache.put(0, "setting_key_dist_2");
                break;
            case 311:
                ((TextView) this.third).setText(ResourceIds.getString("settings_distance_ml"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_dist_2", 1);
                SettingsCache.put(1, "setting_key_dist_2");
                break;
            case 330:
                ((TextView) this.fifth).setText(ResourceIds.getString("settings_temperature_c"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp", 0);
                SettingsCache.put(0, "setting_key_temp");
                break;
            case 331:
                ((TextView) this.fifth).setText(ResourceIds.getString("settings_temperature_f"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp", 1);
                SettingsCache.put(1, "setting_key_temp");
                break;
            case 350:
                ((TextView) this.sixth).setText(ResourceIds.getString("setting_sensor_pressure_device"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sensor_2", 0);
                SettingsCache.put(0, "setting_key_sensor_2");
                WeatherRenderer.registerPressureListener(WeatherApp.activity());
                break;
            case 351:
                ((TextView) this.sixth).setText(ResourceIds.getString("setting_sensor_pressure_meteo"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sensor_2", 1);
                SettingsCache.put(1, "setting_key_sensor_2");
                break;
            case 360:
                ((TextView) this.first).setText(ResourceIds.getString("setting_pressure_altitude_use"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alt", 0);
                SettingsCache.put(0, "setting_key_alt");
                break;
            case 361:
                ((TextView) this.first).setText(ResourceIds.getString("setting_pressure_altitude_not_use"));
                PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alt", 1);
                SettingsCache.put(1, "setting_key_alt");
                break;
            case 320:
                ((TextView) this.fourth).setText(ResourceIds.getString("settings_wind_mph"));
                // Wind and pressure go through SettingsStore with stored values that do not follow
                // case order, for example 320 stores 2 and 322 stores 0.
                SettingsStore.setWindSpeed(activity, 2);
                break;
            case 321:
                ((TextView) this.fourth).setText(ResourceIds.getString("settings_wind_kmh"));
                SettingsStore.setWindSpeed(activity, 1);
                break;
            case 322:
                ((TextView) this.fourth).setText(ResourceIds.getString("settings_wind_ms"));
                SettingsStore.setWindSpeed(activity, 0);
                break;
            case 323:
                ((TextView) this.fourth).setText(ResourceIds.getString("settings_wind_knots"));
                SettingsStore.setWindSpeed(activity, 3);
                break;
            case 324:
                ((TextView) this.fourth).setText(ResourceIds.getString("settings_wind_beaufort"));
                SettingsStore.setWindSpeed(activity, 4);
                break;
            case 340:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_mb"));
                SettingsStore.setPressure(activity, 1);
                break;
            case 341:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_kv"));
                SettingsStore.setPressure(activity, 6);
                break;
            case 342:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_torr"));
                SettingsStore.setPressure(activity, 0);
                break;
            case 343:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_kpa"));
                SettingsStore.setPressure(activity, 2);
                break;
            case 344:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_at"));
                SettingsStore.setPressure(activity, 3);
                break;
            case 345:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_atm"));
                SettingsStore.setPressure(activity, 4);
                break;
            case 346:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_psi"));
                SettingsStore.setPressure(activity, 5);
                break;
            case 347:
                ((TextView) this.second).setText(ResourceIds.getString("settings_pressure_hpa"));
                SettingsStore.setPressure(activity, 7);
                break;
            default:
                return;
        }
        // Reached only after a recognised code, so the widget refresh follows the stored change.
        WidgetUpdater.dispatchEmptyIntent(activity);
    }

    /**
     * Every slot must hold a TextView here, since all six are cast and un-highlighted.
     */
    public void resetLabels() {
        ScreenSettings.setBackgroundHighlight((TextView) this.sixth, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.second, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.third, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.fourth, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.fifth, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.first, false);
    }

    public void acknowledge(Payload d) {
        BillingHolder zv = (BillingHolder) this.second;
        HashMap pending = (HashMap) this.fourth;
        String token = d.token;
        // Only the payload still held in the pending map for its token may start an attempt.
        if (pending.get(token) != d) {
            return;
        }
        d.retryTask = null;
        // Each call raises attempt by one; the new number travels with the timeout and the
        // callback so onAcknowledged can reject results from earlier attempts.
        int attempt = d.attempt + 1;
        d.attempt = attempt;
        d.pending = true;
        // The timeout is posted before the request, so an acknowledgement that never answers still
        // reaches its timeout after 30 seconds.
        DeferredTask timeoutTask = d.timeoutTask = new DeferredTask(this, d, attempt, (byte) 4);
        ((MyBillingManager) zv.manager).handler.postDelayed(timeoutTask, 30000L);
        BillingConnection connection = (BillingConnection) this.first;
        AcknowledgeResult callback = new AcknowledgeResult(this, d, attempt, (byte) 1);
        MyBillingManager k = connection.manager;
        MyBillingManager instance = MyBillingManager.sInstance;
        BillingClient g = k.billingClient;
        // When the billing client is not ready, a connection is started and a task carrying this
        // attempt and the value 2 is posted with no delay instead of sending the request.
        if (!g.isReady()) {
            k.connectAndQuery();
            DispatchTask3 dt = new DispatchTask3(this, d, attempt, 2, (byte) 0);
            ((MyBillingManager) zv.manager).handler.postDelayed(dt, 0L);
            return;
        }
        // The token is sent in AcknowledgePurchaseParams, and the AcknowledgeResult, bound to this
        // attempt, receives the response through the wrapping listener.
        g.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(),
                new ResponseListener(callback, (byte) 11));
    }

    public void setAesKeySize(int i) throws InvalidAlgorithmParameterException {
        // Only exactly 16, 24 or 32 bytes pass; 20, for example, is rejected.
        if (i != 16 && i != 24 && i != 32) {
            String s = String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                    Integer.valueOf(i));
            throw new InvalidAlgorithmParameterException(s);
        }
        // The size is boxed to an Integer in the sixth slot.
        this.sixth = i;
    }

    public void setHmacKeySize(int i) throws InvalidAlgorithmParameterException {
        // There is a lower bound of 16 bytes but no upper bound; the value goes to the first slot.
        if (i < 16) {
            String s = String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes",
                    Integer.valueOf(i));
            throw new InvalidAlgorithmParameterException(s);
        }
        this.first = i;
    }

    public void setIvSize(int i) throws GeneralSecurityException {
        // Both ends are inclusive: 12 and 16 pass, 11 and 17 throw; the value goes to the second
        // slot.
        if (i < 12 || i > 16) {
            String s = String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes",
                    Integer.valueOf(i));
            throw new GeneralSecurityException(s);
        }
        this.second = i;
    }

    public void setTagSize(int i) throws GeneralSecurityException {
        // Any size of 10 or more is stored in the third slot.
        if (i < 10) {
            String s = String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(i));
            throw new GeneralSecurityException(s);
        }
        this.third = i;
    }

    /**
     * The other five slots stay null, so on such a holder addMetadata only logs.
     */
    public AppConfigHolder(String first) {
        this.first = first;
    }

    public AppConfigHolder(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Leaves every slot null until a caller assigns them.
     */
    public AppConfigHolder() {}
}
