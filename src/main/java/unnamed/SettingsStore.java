/*
 * Static helpers for a weather app. Most methods read and write numeric settings in one
 * preferences file through PreferenceWriter, with SettingsCache as an in-memory layer: -1234 from
 * the cache means nothing is cached, and a stored -1 means the setting was never set, so the
 * getter stores a default. Widget settings are kept as Gson JSON in a second preferences file
 * keyed by widget id and checked by reading them back, and RemoteViews tap areas are wired to
 * broadcasts to W4. Two HTTP GET helpers report their outcome through ResultHolder2.status and
 * stop early when the thread is interrupted; the multi-city one cuts a streamed body into reports
 * and passes each through parseCityReport. The rest write length-prefixed fields into a Parcel,
 * pairing writeHeaderStart and writeLengthPrefix around each payload, and build log tags.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W4.W4;

import com.google.gson.Gson;

import java.util.Objects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Abstract only for the lifecycle hooks at the bottom; every other method is static and is called
 * without an instance.
 */
public abstract class SettingsStore {
    public static boolean initialized;
    public static long retryDelayMs = 3000L;
    public static long maxRetryDelayMs = 30000L;
    public static int maxRetries = 3;
    public static volatile boolean enabled = true;

    /**
     * Compares against 1, the value getWeatherProvider stores on first run, so a fresh install
     * counts as the default provider.
     */
    public static boolean isWeatherProviderDefault(Context context) {
        return getWeatherProvider(context) == 1;
    }

    /**
     * Maps a weight code to a typeface: 0 regular, 1 light, 3 thin, 4 medium, 6 bold, 7 black,
     * each loaded from the app's font assets. If an asset fails to load, even with
     * OutOfMemoryError, a system sans-serif family of similar weight is used instead; black falls
     * back to sans-serif-bold. Codes 2 and 5, and any other value, keep the plain sans-serif
     * created on the first line. A new Typeface is built on every call, with no caching here.
     */
    public static Typeface getTypeface(Context context, int i) {
        // Result for unknown codes, and the last resort if a fallback create also throws; style 0
        // is the normal style.
        Typeface typeface = Typeface.create("sans-serif", 0);
        if (i == 0) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/regular.ttf");
            } catch (OutOfMemoryError | java.lang.Exception e) {
                try {
                    typeface = Typeface.create("sans-serif", 0);
                } catch (OutOfMemoryError | java.lang.Exception e2) {
                }
            }
        } else if (i == 1) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/light.ttf");
            } catch (OutOfMemoryError | java.lang.Exception e3) {
                try {
                    typeface = Typeface.create("sans-serif-light", 0);
                } catch (OutOfMemoryError | java.lang.Exception e4) {
                }
            }
        } else if (i == 3) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/thin.ttf");
            } catch (OutOfMemoryError | java.lang.Exception e5) {
                try {
                    typeface = Typeface.create("sans-serif-thin", 0);
                } catch (OutOfMemoryError | java.lang.Exception e6) {
                }
            }
        } else if (i == 4) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/medium.ttf");
            } catch (OutOfMemoryError | java.lang.Exception e7) {
                try {
                    typeface = Typeface.create("sans-serif-medium", 0);
                } catch (OutOfMemoryError | java.lang.Exception e8) {
                }
            }
        } else if (i == 6) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bold.ttf");
            } catch (OutOfMemoryError | java.lang.Exception e9) {
                try {
                    typeface = Typeface.create("sans-serif-bold", 0);
                } catch (OutOfMemoryError | java.lang.Exception e10) {
                }
            }
        } else if (i == 7) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/black.ttf");
            } catch (OutOfMemoryError | java.lang.Exception e11) {
                try {
                    typeface = Typeface.create("sans-serif-bold", 0);
                } catch (OutOfMemoryError | java.lang.Exception e12) {
                }
            }
        }

        return typeface;
    }

    /**
     * Writes to preferences first, then copies the value into SettingsCache so getPeriod returns
     * it without reading storage. Most setters below follow the same write-then-cache order.
     */
    public static void setPeriod(Context context, int period) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_period", period);
        SettingsCache.put(period, "setting_key_period");
    }

    /**
     * Read path shared by most getters here. A cache value other than -1234 is returned as is.
     * Otherwise the stored int is read, and -1 is treated as never set, so the default 2 is
     * written to both storage and cache. A stored value found here is returned but not cached, so
     * every call reads storage again until a setter or a first-run default fills the cache. If the
     * read throws, the preset 2 is returned uncached.
     */
    public static int getPeriod(Context context) {
        int period = SettingsCache.get("setting_key_period");
        if (period != -1234) {
            return period;
        } else {
            period = 2;
            try {
                period = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_period");
                if (period == -1) {
                    setPeriod(context, 2);
                    return 2;
                }
            } catch (Exception e) {
            }
            return period;
        }
    }

    /**
     * Booleans are stored as int 1 or 0 so they can share the int cache. The getters compare
     * against 1, so any other stored number reads as false.
     */
    public static void setShare(Context context, boolean share) {
        if (share) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_share2", 1);
            SettingsCache.put(1, "setting_key_share2");
        } else {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_share2", 0);
            SettingsCache.put(0, "setting_key_share2");
        }

    }

    /**
     * First run stores false through setShare, which also caches it.
     */
    public static boolean getShare(Context context) {
        int share = SettingsCache.get("setting_key_share2");
        if (share != -1234) {
            return share == 1;
        } else {
            share = 0;
            try {
                share = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_share2");
                if (share == -1) {
                    setShare(context, false);
                    return false;
                }
            } catch (Exception e) {
            }

            return share == 1;
        }
    }

    public static void setSound(Context context, boolean sound) {
        if (sound) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sound", 1);
            SettingsCache.put(1, "setting_key_sound");
        } else {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sound", 0);
            SettingsCache.put(0, "setting_key_sound");
        }

    }

    /**
     * Unlike share, sound defaults to true, and a read that throws also yields true because of the
     * preset 1.
     */
    public static boolean getSound(Context context) {
        int sound = SettingsCache.get("setting_key_sound");
        if (sound != -1234) {
            return sound == 1;
        } else {
            sound = 1;
            try {
                sound = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sound");
                if (sound == -1) {
                    setSound(context, true);
                    return true;
                }
            } catch (Exception e) {
            }

            return sound == 1;
        }
    }

    /**
     * First-run default 1 is the value isWeatherProviderDefault tests for.
     */
    public static int getWeatherProvider(Context context) {
        int provider = SettingsCache.get("setting_key_weather_provider");
        if (provider != -1234) {
            return provider;
        } else {
            provider = 1;
            try {
                provider = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_weather_provider");
                if (provider == -1) {
                    setWeatherProvider(context, 1);
                    return 1;
                }
            } catch (Exception e) {
            }

            return provider;
        }
    }

    public static void setWeatherProvider(Context context, int provider) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_weather_provider", provider);
        SettingsCache.put(provider, "setting_key_weather_provider");
    }

    public static void setTracking(Context context, boolean tracking) {
        if (tracking) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_tracking", 1);
            SettingsCache.put(1, "setting_key_tracking");
        } else {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_tracking", 0);
            SettingsCache.put(0, "setting_key_tracking");
        }

    }

    /**
     * Returns the raw int rather than a boolean, so callers see 1 or 0 (or whatever else is
     * stored). First run stores 1 through setTracking(true).
     */
    public static int getTracking(Context context) {
        int tracking = SettingsCache.get("setting_key_tracking");
        if (tracking != -1234) {
            return tracking;
        } else {
            tracking = 1;
            try {
                tracking = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_tracking");
                if (tracking == -1) {
                    setTracking(context, true);
                    return 1;
                }
            } catch (Exception e) {
            }

            return tracking;
        }
    }

    public static void setAlerts(Context context, boolean alerts) {
        if (alerts) {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alerts", 1);
            SettingsCache.put(1, "setting_key_alerts");
        } else {
            PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alerts", 0);
            SettingsCache.put(0, "setting_key_alerts");
        }

    }

    /**
     * First run stores false; a read that throws returns false from the preset 0.
     */
    public static boolean getAlerts(Context context) {
        int alerts = SettingsCache.get("setting_key_alerts");
        if (alerts != -1234) {
            return alerts == 1;
        } else {
            alerts = 0;
            try {
                alerts = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alerts");
                if (alerts == -1) {
                    setAlerts(context, false);
                    return false;
                }
            } catch (Exception e) {
            }

            return alerts == 1;
        }
    }

    public static void setWindSpeed(Context context, int windSpeed) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_wind_speed_2", windSpeed);
        SettingsCache.put(windSpeed, "setting_key_wind_speed_2");
    }

    /**
     * The first-run default depends on the device language: 2 when the default locale's language
     * is English, otherwise 0. The choice is stored, so a later locale change does not alter it. A
     * read that throws returns the uncached preset 0 whatever the language.
     */
    public static int getWindSpeed(Context context) {
        int windSpeed = SettingsCache.get("setting_key_wind_speed_2");
        if (windSpeed != -1234) {
            return windSpeed;
        } else {
            windSpeed = 0;
            try {
                windSpeed = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_wind_speed_2");
                if (windSpeed == -1) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        setWindSpeed(context, 2);
                        return 2;
                    } else {
                        setWindSpeed(context, 0);
                        return 0;
                    }
                }
            } catch (Exception e) {
            }

            return windSpeed;
        }
    }

    public static void setPressure(Context context, int pressure) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_pressure_2", pressure);
        SettingsCache.put(pressure, "setting_key_pressure_2");
    }

    /**
     * Same locale rule as wind speed, with other numbers: English stores 6, any other language
     * stores 0.
     */
    public static int getPressure(Context context) {
        int pressure = SettingsCache.get("setting_key_pressure_2");
        if (pressure != -1234) {
            return pressure;
        } else {
            pressure = 0;
            try {
                pressure = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_pressure_2");
                if (pressure == -1) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        setPressure(context, 6);
                        return 6;
                    } else {
                        setPressure(context, 0);
                        return 0;
                    }
                }
            } catch (Exception e) {
            }

            return pressure;
        }
    }

    public static void setRate(Context context, int rate) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_rate", rate);
        SettingsCache.put(rate, "setting_key_rate");
    }

    /**
     * First run stores 2, the same value a failing read returns.
     */
    public static int getRate(Context context) {
        int rate = SettingsCache.get("setting_key_rate");
        if (rate != -1234) {
            return rate;
        } else {
            rate = 2;
            try {
                rate = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_rate");
                if (rate == -1) {
                    setRate(context, 2);
                    return 2;
                }
            } catch (Exception e) {
            }

            return rate;
        }
    }

    /**
     * Stores a long 0 under any key in the settings file. SettingsCache is not touched, so a
     * getter that has already cached this key keeps returning the cached value.
     */
    public static void clearSetting(RootActivity activity, String key) {
        PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", key, 0L);
    }

    /**
     * First run stores and caches 0, which isAnimationOn reads as animations on. This getter takes
     * a RootActivity, the only caller type shown being isAnimationOn.
     */
    public static int getAnimation(RootActivity activity) {
        int progressAnimation = SettingsCache.get("setting_key_animation");
        if (progressAnimation != -1234) {
            return progressAnimation;
        } else {
            progressAnimation = 0;
            try {
                progressAnimation = PreferenceWriter.getIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_animation");
                if (progressAnimation == -1) {
                    PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_animation", 0);
                    SettingsCache.put(0, "setting_key_animation");
                    return 0;
                }
            } catch (Exception e) {
            }

            return progressAnimation;
        }
    }

    /**
     * First run stores and caches 0; a failing read returns 0 as well.
     */
    public static int getAtmosphere(RootActivity activity) {
        int atmosphere = SettingsCache.get("setting_key_atmosphere");
        if (atmosphere != -1234) {
            return atmosphere;
        } else {
            atmosphere = 0;
            try {
                atmosphere = PreferenceWriter.getIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_atmosphere");
                if (atmosphere == -1) {
                    PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_atmosphere", 0);
                    SettingsCache.put(0, "setting_key_atmosphere");
                    return 0;
                }
            } catch (Exception e) {
            }

            return atmosphere;
        }
    }

    /**
     * True only when an activity exists and its animation setting is 0 (animations on). With no
     * activity it returns false.
     */
    public static boolean isAnimationOn() {
        boolean animationOn = false;
        RootActivity activity = WeatherApp.activity();
        if (activity != null && getAnimation(activity) == 0) {
            animationOn = true;
        }

        return animationOn;
    }

    /**
     * Returns the given duration when isAnimationOn() is true, otherwise 1.
     */
    public static long selectIfAnimating(long animationMillis) {
        return isAnimationOn() ? animationMillis : 1L;
    }

    /**
     * The language test is reversed compared with the wind, pressure, temperature and distance
     * defaults: only Russian gets 0, every other language gets 1. getLocaleUnits computes the same
     * split without storing it.
     */
    public static int getAltUnits(Context context) {
        int altUnits = SettingsCache.get("setting_key_alt");
        if (altUnits != -1234) {
            return altUnits;
        } else {
            altUnits = 0;
            try {
                altUnits = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alt");
                if (altUnits == -1) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alt", 0);
                        SettingsCache.put(0, "setting_key_alt");
                        return 0;
                    } else {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_alt", 1);
                        SettingsCache.put(1, "setting_key_alt");
                        return 1;
                    }
                }
            } catch (Exception e) {
            }

            return altUnits;
        }
    }

    /**
     * Reads the setting only when the string resource wifi_seting_enable is non-empty. With an
     * empty resource it returns 1 without touching storage or the cache. The resource id is looked
     * up by name on each call.
     */
    public static int getMobile(Context context) {
        String wifi = context.getResources().getString(ResourceIds.getStringId(context, "wifi_seting_enable"));
        if (wifi != null && !wifi.equalsIgnoreCase("")) {
            int mobile = SettingsCache.get("setting_key_mobile");
            if (mobile != -1234) {
                return mobile;
            } else {
                mobile = 1;
                try {
                    mobile = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_mobile");
                    if (mobile == -1) {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_mobile", 1);
                        SettingsCache.put(1, "setting_key_mobile");
                        return 1;
                    }
                } catch (Exception e) {
                }

                return mobile;
            }
        } else {
            return 1;
        }
    }

    /**
     * First run stores and caches 0; a failing read returns 0.
     */
    public static int getSensor(Context context) {
        int sensor = SettingsCache.get("setting_key_sensor_2");
        if (sensor != -1234) {
            return sensor;
        } else {
            sensor = 0;
            try {
                sensor = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sensor_2");
                if (sensor == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sensor_2", 0);
                    SettingsCache.put(0, "setting_key_sensor_2");
                    return 0;
                }
            } catch (Exception e) {
            }

            return sensor;
        }
    }

    /**
     * Unlike most getters it skips SettingsCache and reads storage on every call. A missing value
     * stores and returns 0, and a failing read also returns 0.
     */
    public static int getActiveCity(Context context) {
        int activeCity = 0;

        try {
            activeCity = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_active_city");
            if (activeCity == -1) {
                PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_active_city", 0);
                return 0;
            }
        } catch (Exception ignored) {
        }

        return activeCity;
    }

    /**
     * Not copied into the cache, which fits getActiveCity reading storage directly.
     */
    public static void setActiveCity(Context context, int index) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_active_city", index);
    }

    /**
     * Stores any value as given; the clamp to 6 happens only in getMorningTime.
     */
    public static void setMorningTime(Context context, int morningTime) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_morning_time", morningTime);
        SettingsCache.put(morningTime, "setting_key_morning_time");
    }

    /**
     * Values above 6 are clamped to 6 and written back on both the cached and the stored path. For
     * example, a stored 9 returns 6 and is rewritten as 6. A missing value becomes 0, a failing
     * read returns 0 uncached, and negative values other than -1 pass through unchanged.
     */
    public static int getMorningTime(Context context) {
        int morningTime = SettingsCache.get("setting_key_morning_time");
        if (morningTime != -1234) {
            if (morningTime > 6) {
                setMorningTime(context, 6);
                return 6;
            }
            return morningTime;
        }

        try {
            morningTime = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_morning_time");
        } catch (Exception e) {
            return 0;
        }

        if (morningTime == -1) {
            // If storing the 0 default throws, the caller gets -1 back rather than 0.
            try {
                setMorningTime(context, 0);
                return 0;
            } catch (Exception e) {
                return morningTime;
            }
        }

        if (morningTime > 6) {
            // Returns 6 even if writing the clamped value fails, so the caller always sees the
            // clamped value.
            try {
                setMorningTime(context, 6);
                return 6;
            } catch (Exception e) {
                return 6;
            }
        }

        return morningTime;
    }

    /**
     * Same rules as getMorningTime for the evening value: clamp above 6 with write-back, 0 when
     * missing, 0 on a failing read, and -1 returned if storing the default throws.
     */
    public static int getEveningTime(Context context) {
        int customEveningTime = SettingsCache.get("setting_key_evening_time");
        if (customEveningTime != -1234) {
            if (customEveningTime > 6) {
                setEveningTime(context, 6);
                return 6;
            }
            return customEveningTime;
        }

        try {
            customEveningTime = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_evening_time");
        } catch (Exception e) {
            return 0;
        }

        if (customEveningTime == -1) {
            try {
                setEveningTime(context, 0);
                return 0;
            } catch (Exception e) {
                return customEveningTime;
            }
        }

        if (customEveningTime > 6) {
            try {
                setEveningTime(context, 6);
                return 6;
            } catch (Exception e) {
                return 6;
            }
        }

        return customEveningTime;
    }

    public static void setEveningTime(Context context, int customEveningTime) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_evening_time", customEveningTime);
        SettingsCache.put(customEveningTime, "setting_key_evening_time");
    }

    /**
     * First run stores and caches 2, the same value a failing read returns.
     */
    public static int getLoadingTexture(Context context) {
        int loadingTexture = SettingsCache.get("setting_key_loading_texture");
        if (loadingTexture != -1234) {
            return loadingTexture;
        } else {
            loadingTexture = 2;
            try {
                loadingTexture = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_loading_texture");
                if (loadingTexture == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_loading_texture", 2);
                    SettingsCache.put(2, "setting_key_loading_texture");
                    return 2;
                }
            } catch (Exception e) {
            }

            return loadingTexture;
        }
    }

    /**
     * Turns the stored period code into another number: 1→2, 2→4, 3→6, and anything else,
     * including 0 or a negative value, →1. With the first-run period of 2 it returns 4.
     */
    public static int getUpdateInterval(RootActivity activity) {
        int period = getPeriod(activity);
        if (period == 1) {
            period = 2;
        } else if (period == 2) {
            period = 4;
        } else if (period == 3) {
            period = 6;
        } else {
            period = 1;
        }

        return period;
    }

    /**
     * First run stores and caches 0; a failing read returns 0.
     */
    public static int getTempProvider(Context context) {
        int tempProvider = SettingsCache.get("setting_key_temp_provider");
        if (tempProvider != -1234) {
            return tempProvider;
        } else {
            tempProvider = 0;
            try {
                tempProvider = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp_provider");
                if (tempProvider == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp_provider", 0);
                    SettingsCache.put(0, "setting_key_temp_provider");
                    return 0;
                }
            } catch (Exception e) {
            }

            return tempProvider;
        }
    }

    /**
     * Stored as a long, unlike the int-backed settings, and narrowed with a cast on return. A
     * missing value writes a long 0 and caches int 0, and a failing read returns 0.
     */
    public static int getGlobeFix(RootActivity activity) {
        int globeFix = SettingsCache.get("setting_key_globe_fix");
        if (globeFix != -1234) {
            return globeFix;
        } else {
            long value = 0L;
            try {
                value = PreferenceWriter.getLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_globe_fix");
                if (value == -1L) {
                    PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_globe_fix", 0L);
                    SettingsCache.put(0, "setting_key_globe_fix");
                    return 0;
                }
            } catch (Exception e) {
            }

            return (int) value;
        }
    }

    /**
     * Long-backed like getGlobeFix. A missing value writes a long 0, caches 0 and returns 0.
     */
    public static int getWeekends(Context context) {
        int weekends = SettingsCache.get("setting_key_weekends");
        if (weekends != -1234) {
            return weekends;
        } else {
            long value = 0L;
            try {
                value = PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_weekends");
                if (value == -1L) {
                    PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_weekends", 0L);
                    SettingsCache.put(0, "setting_key_weekends");
                    return 0;
                }
            } catch (Exception e) {
            }

            return (int) value;
        }
    }

    /**
     * Follows the system 12/24-hour preference rather than a stored setting: 0 for 24-hour, 1 for
     * 12-hour.
     */
    public static int getTimeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? 0 : 1;
    }

    /**
     * Reads storage each call without the cache. A missing value stores and returns 1, but a read
     * that throws returns 0, so the two failure cases give different answers.
     */
    public static int getTimeCorrect(Context context) {
        int timeCorrect = 0;
        try {
            timeCorrect = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_correct");
            if (timeCorrect == -1) {
                PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_correct", 1);
                return 1;
            }
        } catch (Exception e) {
        }

        return timeCorrect;
    }

    /**
     * First run stores and caches 0; a failing read returns 0.
     */
    public static int getTimeCurrent(Context context) {
        int timeCurrent = SettingsCache.get("setting_key_time_current");
        if (timeCurrent != -1234) {
            return timeCurrent;
        } else {
            timeCurrent = 0;
            try {
                timeCurrent = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_current");
                if (timeCurrent == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_time_current", 0);
                    SettingsCache.put(0, "setting_key_time_current");
                    return 0;
                }
            } catch (Exception e) {
            }

            return timeCurrent;
        }
    }

    /**
     * Takes the value as text and parses it twice. A non-numeric string, or one out of int range,
     * throws NumberFormatException before anything is written.
     */
    public static void setLastAllUpdateTime(Context context, String lastAllUpdateTime) {
        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_last_all_aupdate_time", Integer.parseInt(lastAllUpdateTime));
        SettingsCache.put(Integer.parseInt(lastAllUpdateTime), "setting_key_last_all_aupdate_time");
    }

    /**
     * Alpha comes before the activity, the reverse of the other setters' argument order.
     */
    public static void setAlphaLayer(int alpha, RootActivity activity) {
        PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_layer_alpha", alpha);
        SettingsCache.put(alpha, "setting_key_layer_alpha");
    }

    /**
     * Rounds the stored value up to the nearest of 25, 50, 75 and 100: 0–25→25, 26–50→50,
     * 51–75→75, above 75→100, while negatives are returned unchanged. For example, a stored 40
     * returns 50 and 40 stays stored. A missing value stores 75, and a failing read leaves the
     * preset 75, which rounds to 75.
     */
    public static int getLayerAlpha(RootActivity activity) {
        int layerAlpha = SettingsCache.get("setting_key_layer_alpha");
        if (layerAlpha != -1234) {
            if (layerAlpha >= 0 && layerAlpha <= 25) {
                return 25;
            } else if (layerAlpha > 25 && layerAlpha <= 50) {
                return 50;
            } else if (layerAlpha > 50 && layerAlpha <= 75) {
                return 75;
            } else {
                return layerAlpha > 75 ? 100 : layerAlpha;
            }
        } else {
            layerAlpha = 75;
            try {
                layerAlpha = PreferenceWriter.getIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_layer_alpha");
                if (layerAlpha == -1) {
                    setAlphaLayer(75, activity);
                    return 75;
                }
            } catch (Exception ignored) {
            }

            // Same rounding as the cached path. The stored value is not cached here, so each call
            // reads storage again until setAlphaLayer runs.
            if (layerAlpha >= 0 && layerAlpha <= 25) {
                return 25;
            } else if (layerAlpha > 25 && layerAlpha <= 50) {
                return 50;
            } else if (layerAlpha > 50 && layerAlpha <= 75) {
                return 75;
            } else {
                return layerAlpha > 75 ? 100 : layerAlpha;
            }
        }
    }

    /**
     * Stored as a long but cached as int 1 or 0, matching the two read paths in
     * isForegroundService.
     */
    public static void setForegroundService(Context context, boolean isEnable) {
        PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_foreground_service_6", isEnable ? 1L : 0L);
        SettingsCache.put(isEnable ? 1 : 0, "setting_key_foreground_service_6");
    }

    /**
     * A missing value stores and returns true. A failing read returns false, since the preset 0 is
     * not 1.
     */
    public static boolean isForegroundService(Context context) {
        int foregroundService = SettingsCache.get("setting_key_foreground_service_6");
        if (foregroundService != -1234) {
            return foregroundService == 1;
        } else {
            long value = 0L;

            try {
                value = PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_foreground_service_6");
                if (value == -1L) {
                    setForegroundService(context, true);
                    return true;
                }
            } catch (Exception exception) {
            }

            return value == 1L;
        }
    }

    public static void setForceUpdate(Context context, boolean isEnable) {
        PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_force_update", isEnable ? 1L : 0L);
        SettingsCache.put(isEnable ? 1 : 0, "setting_key_force_update");
    }

    /**
     * When nothing is stored, it stores and caches true but returns false for this call, so the
     * first check reads false and later ones read true. A failing read returns false.
     */
    public static boolean isForceUpdate(Context context) {
        int forceUpdate = SettingsCache.get("setting_key_force_update");
        if (forceUpdate != -1234) {
            return forceUpdate == 1;
        } else {
            long value = 0L;

            try {
                value = PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_force_update");
                if (value == -1L) {
                    setForceUpdate(context, true);
                    return false;
                }
            } catch (Exception ignored) {
            }

            return value == 1L;
        }
    }

    /**
     * Uses SharedPreferences directly instead of PreferenceWriter and skips the cache. A null id
     * removes the key. commit() writes synchronously on the calling thread, and mode 0 is private.
     */
    public static void setNotificationId(Context context, String notificationId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.deluxeware.weathernow.datasettingsv6", 0).edit();
        if (notificationId == null) {
            editor.remove("setting_notification_id");
        } else {
            editor.putString("setting_notification_id", notificationId);
        }

        editor.commit();
    }

    /**
     * Returns null when the id was never set, or when the stored entry is not a string, because
     * getString then throws ClassCastException, which is caught here.
     */
    public static String getNotificationId(Context context) {
        String notificationId = null;
        SharedPreferences preferences = context.getSharedPreferences("com.deluxeware.weathernow.datasettingsv6", 0);

        try {
            notificationId = preferences.getString("setting_notification_id", null);
        } catch (Exception ignored) {
        }

        return notificationId;
    }

    /**
     * First run stores and caches 0; a failing read returns 0.
     */
    public static int getNotifyIcon(Context context) {
        int notifyIcon = SettingsCache.get("setting_key_notify_icon");
        if (notifyIcon != -1234) {
            return notifyIcon;
        } else {
            notifyIcon = 0;
            try {
                notifyIcon = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_icon");
                if (notifyIcon == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_icon", 0);
                    SettingsCache.put(0, "setting_key_notify_icon");
                    return 0;
                }
            } catch (Exception e) {
            }

            return notifyIcon;
        }
    }

    /**
     * First run stores and caches 1, the same value a failing read returns.
     */
    public static int getNotifyZero(Context context) {
        int notifyZero = SettingsCache.get("setting_key_notify_zero2");
        if (notifyZero != -1234) {
            return notifyZero;
        } else {
            notifyZero = 1;
            try {
                notifyZero = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_zero2");
                if (notifyZero == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_zero2", 1);
                    SettingsCache.put(1, "setting_key_notify_zero2");
                    return 1;
                }
            } catch (Exception e) {
            }

            return notifyZero;
        }
    }

    /**
     * True only when the setting is 0; with the first-run default of 1 it is false.
     */
    public static boolean isNoYesterday(Context context) {
        return getNeedYesterday(context) == 0;
    }

    /**
     * First run stores and caches 1, the same value a failing read returns.
     */
    public static int getNeedYesterday(Context context) {
        int needYesterday = SettingsCache.get("setting_key_need_yesterday");
        if (needYesterday != -1234) {
            return needYesterday;
        } else {
            needYesterday = 1;
            try {
                needYesterday = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_yesterday");
                if (needYesterday == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_yesterday", 1);
                    SettingsCache.put(1, "setting_key_need_yesterday");
                    return 1;
                }
            } catch (Exception e) {
            }

            return needYesterday;
        }
    }

    /**
     * First run stores and caches 0; a failing read returns 0.
     */
    public static int getNotifyStyle(Context context) {
        int notifyStyle = SettingsCache.get("setting_key_notify_style");
        if (notifyStyle != -1234) {
            return notifyStyle;
        } else {
            notifyStyle = 0;
            try {
                notifyStyle = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_style");
                if (notifyStyle == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_style", 0);
                    SettingsCache.put(0, "setting_key_notify_style");
                    return 0;
                }
            } catch (Exception e) {
            }

            return notifyStyle;
        }
    }

    /**
     * First run stores and caches 0; a failing read returns 0.
     */
    public static int getNotifyBgColor(Context context) {
        int notifyBgColor = SettingsCache.get("setting_key_notify_bg_color");
        if (notifyBgColor != -1234) {
            return notifyBgColor;
        } else {
            notifyBgColor = 0;
            try {
                notifyBgColor = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_bg_color");
                if (notifyBgColor == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_bg_color", 0);
                    SettingsCache.put(0, "setting_key_notify_bg_color");
                    return 0;
                }
            } catch (Exception e) {
            }

            return notifyBgColor;
        }
    }

    /**
     * Computed from the locale on each call and never stored: 0 for Russian, 1 for any other
     * language.
     */
    public static int getLocaleUnits() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase("ru") ? 0 : 1;
    }

    /**
     * The first-run default depends on language: English stores 1, any other language stores 0.
     * isTempMetric is true only for 0, so on a fresh English device it reads false.
     */
    public static int getTemp(Context context) {
        int temp = SettingsCache.get("setting_key_temp");
        if (temp != -1234) {
            return temp;
        } else {
            temp = 0;
            try {
                temp = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp");
                if (temp == -1) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp", 1);
                        SettingsCache.put(1, "setting_key_temp");
                        return 1;
                    } else {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_temp", 0);
                        SettingsCache.put(0, "setting_key_temp");
                        return 0;
                    }
                }
            } catch (Exception e) {
            }

            return temp;
        }
    }

    public static boolean isTempMetric(Context context) {
        return getTemp(context) == 0;
    }

    /**
     * Same locale rule as getTemp: English stores 1 and any other language stores 0.
     */
    public static int getDistUnits(Context context) {
        int distUnits = SettingsCache.get("setting_key_dist_2");
        if (distUnits != -1234) {
            return distUnits;
        } else {
            distUnits = 0;
            try {
                distUnits = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_dist_2");
                if (distUnits == -1) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_dist_2", 1);
                        SettingsCache.put(1, "setting_key_dist_2");
                        return 1;
                    } else {
                        PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_dist_2", 0);
                        SettingsCache.put(0, "setting_key_dist_2");
                        return 0;
                    }
                }
            } catch (Exception e) {
            }

            return distUnits;
        }
    }

    /**
     * A missing value stores and returns 2, but a read that throws returns the preset 1, so the
     * two fallbacks differ.
     */
    public static int getQuality(RootActivity activity) {
        int quality = SettingsCache.get("setting_key_quality");
        if (quality != -1234) {
            return quality;
        } else {
            quality = 1;
            try {
                quality = PreferenceWriter.getIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_quality");
                if (quality == -1) {
                    PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_quality", 2);
                    SettingsCache.put(2, "setting_key_quality");
                    return 2;
                }
            } catch (Exception e) {
            }

            return quality;
        }
    }

    /**
     * Returns true only when the name matches none of the eight header names listed, compared
     * case-insensitively. For example, "content-type" gives true and "connection" gives false. A
     * null name matches none of them and also returns true.
     */
    public static boolean isHopByHopHeader(String name) {
        return !"Connection".equalsIgnoreCase(name)
                && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name)
                && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name)
                && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name)
                && !"Upgrade".equalsIgnoreCase(name);
    }

    /**
     * First run stores and caches 0, which isComfortZero reads as true.
     */
    public static int getComfort(Context context) {
        int comfort = SettingsCache.get("setting_key_comfort");
        if (comfort != -1234) {
            return comfort;
        } else {
            comfort = 0;
            try {
                comfort = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_comfort");
                if (comfort == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_comfort", 0);
                    SettingsCache.put(0, "setting_key_comfort");
                    return 0;
                }
            } catch (Exception e) {
            }

            return comfort;
        }
    }

    public static boolean isComfortZero(Context context) {
        return getComfort(context) == 0;
    }

    /**
     * First run stores and caches 1, the same value a failing read returns.
     */
    public static int getIcons(Context context) {
        int icons = SettingsCache.get("setting_key_icons");
        if (icons != -1234) {
            return icons;
        } else {
            icons = 1;
            try {
                icons = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_icons");
                if (icons == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_icons", 1);
                    SettingsCache.put(1, "setting_key_icons");
                    return 1;
                }
            } catch (Exception e) {
            }

            return icons;
        }
    }

    /**
     * First run stores and caches 1, the same value a failing read returns.
     */
    public static int getNotifyExtremal(Context context) {
        int notifyExtremal = SettingsCache.get("setting_key_notify_extremal2");
        if (notifyExtremal != -1234) {
            return notifyExtremal;
        } else {
            notifyExtremal = 1;
            try {
                notifyExtremal = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_extremal2");
                if (notifyExtremal == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_notify_extremal2", 1);
                    SettingsCache.put(1, "setting_key_notify_extremal2");
                    return 1;
                }
            } catch (Exception e) {
            }

            return notifyExtremal;
        }
    }

    /**
     * True when appWidgetId is among the ids currently bound to the given provider class; an empty
     * id list gives false.
     */
    public static boolean hasWidget(Context context, int appWidgetId, Class<?> widgetClass) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, widgetClass);
        int[] widgetsHash = appWidgetManager.getAppWidgetIds(componentName);

        boolean isHash = false;
        for (int i = 0; i < widgetsHash.length; ++i) {
            if (widgetsHash[i] == appWidgetId) {
                isHash = true;
            }
        }

        return isHash;
    }

    /**
     * Static synchronized, so saves through this class run one at a time. It rejects id 0 and a
     * null or empty city. It starts from the stored item so other fields are kept; if none is
     * stored, or the stored one fails loadWidgetItem's checks, a fresh item is used. The JSON is
     * stored under the widget id as text in a separate widget preferences file, then read back.
     * Success needs the read-back to pass validation and match city, alpha and style, so a style
     * outside 2–10 is stored yet reported as false.
     */
    public static synchronized boolean saveWidgetSettings(Context context, int appWidgetId, String cityId, int alpha, int style) {
        boolean saved = false;
        if (appWidgetId != 0 && cityId != null && !cityId.isEmpty()) {
            try {
                MyWidgetItem item = loadWidgetItem(context, appWidgetId);
                if (item == null) {
                    item = new MyWidgetItem();
                }
                item.setCityID(cityId);
                item.setAlpha(alpha);
                item.setStyle(style);
                // A failed write returns false at once, without the read-back.
                if (!PreferenceWriter.putStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", "" + appWidgetId,
                        new Gson().toJson(item, MyWidgetItem.class))) {
                    return false;
                }
                // Read back to confirm the stored item matches what was written.
                MyWidgetItem stored = loadWidgetItem(context, appWidgetId);
                if (stored != null && cityId.equals(stored.getCityID()) && stored.getAlpha() == alpha
                        && stored.getStyle() == style) {
                    saved = true;
                }
                return saved;
            } catch (Exception e) {
                // Any exception, including a Gson failure, is logged by class name only and
                // reported as false.
                Log.w("EarthWidgets", "settings_save_failed: ".concat(e.getClass().getSimpleName()));
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null when nothing is stored under the id, when the JSON does not parse, or when the
     * item has no city id or a style outside 2–10. For example, a stored style of 11 logs
     * settings_invalid and returns null.
     */
    public static MyWidgetItem loadWidgetItem(Context context, int appWidgetId) {
        String json = PreferenceWriter.getStringPref(context, "com.deluxeware.weathernow.dataswidgetsv3", "" + appWidgetId);
        if (json == null) {
            return null;
        }
        try {
            MyWidgetItem item = (MyWidgetItem) new Gson().fromJson(json, MyWidgetItem.class);
            if (item != null && item.getCityID() != null && !item.getCityID().isEmpty() && item.getStyle() >= 2
                    && item.getStyle() <= 10) {
                return item;
            }
            Log.w("EarthWidgets", "settings_invalid");
        } catch (Exception e) {
            Log.w("EarthWidgets", "settings_read_failed: ".concat(e.getClass().getSimpleName()));
        }
        return null;
    }

    /**
     * Clears the intents and backgrounds of the three tap areas, points all three at one broadcast
     * to W4 whose action ends with the widget id, then pushes the views. The id in the action
     * keeps different widgets' PendingIntents apart even though all use request code 0, since
     * intents with different actions are not treated as equal. Every error, including
     * OutOfMemoryError, is swallowed; if one happens before updateAppWidget, the widget is not
     * updated.
     */
    public static void updateWidgetClicks(Context context, int appWidgetId, RemoteViews views) {
        try {
            int leftUpId = ResourceIds.getId(context, "image_lu");
            int rightUpId = ResourceIds.getId(context, "image_ru");
            int downId = ResourceIds.getId(context, "image_d");
            ResourceIds.getLayoutId(context, "app_widget_4");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null) {
                views.setOnClickPendingIntent(leftUpId, null);
                views.setOnClickPendingIntent(rightUpId, null);
                views.setOnClickPendingIntent(downId, null);
                views.setInt(leftUpId, "setBackgroundResource", 0);
                views.setInt(rightUpId, "setBackgroundResource", 0);
                views.setInt(downId, "setBackgroundResource", 0);
                int widgetType = W4.defaultIndex;
                Intent intent = new Intent(context, W4.class);
                intent.setAction("com.deluxeware.weathernow.actionnullcity_" + appWidgetId);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
                views.setOnClickPendingIntent(leftUpId, broadcast);
                views.setOnClickPendingIntent(rightUpId, broadcast);
                views.setOnClickPendingIntent(downId, broadcast);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * Refreshes the clock views, then gives the three tap areas separate broadcasts to W4 (config,
     * right-up and down actions, each ending with the widget id) and border backgrounds; right-up
     * and down share the right-border drawable. It only changes the RemoteViews, so the caller
     * must push them to AppWidgetManager for the change to show. The clock update runs outside the
     * try, so its exceptions reach the caller.
     */
    public static void setupWidgetIntents(Context context, int appWidgetId, RemoteViews views) {
        WidgetHelper.updateClockViews(context, appWidgetId, views, 294.0F, 146.0F, 4);
        try {
            int leftUpId = ResourceIds.getId(context, "image_lu");
            int rightUpId = ResourceIds.getId(context, "image_ru");
            int downId = ResourceIds.getId(context, "image_d");
            int widgetType = W4.defaultIndex;
            Intent configIntent = new Intent(context, W4.class);
            configIntent.setAction("com.deluxeware.weathernow.actionconfig_" + appWidgetId);
            PendingIntent configBroadcast = PendingIntent.getBroadcast(context, 0, configIntent, 201326592);
            views.setInt(leftUpId, "setBackgroundResource", ResourceIds.getDrawableId(context, "widget_item_border_left"));
            views.setOnClickPendingIntent(leftUpId, configBroadcast);
            Intent rightUpIntent = new Intent(context, W4.class);
            rightUpIntent.setAction("com.deluxeware.weathernow.actionrightup_" + appWidgetId);
            PendingIntent rightUpBroadcast = PendingIntent.getBroadcast(context, 0, rightUpIntent, 201326592);
            views.setInt(rightUpId, "setBackgroundResource", ResourceIds.getDrawableId(context, "widget_item_border_right"));
            views.setOnClickPendingIntent(rightUpId, rightUpBroadcast);
            Intent downIntent = new Intent(context, W4.class);
            downIntent.setAction("com.deluxeware.weathernow.actiondown_" + appWidgetId);
            PendingIntent downBroadcast = PendingIntent.getBroadcast(context, 0, downIntent, 201326592);
            views.setInt(downId, "setBackgroundResource", ResourceIds.getDrawableId(context, "widget_item_border_right"));
            views.setOnClickPendingIntent(downId, downBroadcast);
        } catch (OutOfMemoryError | Exception e) {
        }
    }

    /**
     * Expects text of the form [ID_START]id[ID_END]body. Splitting on [ID_END] must give exactly
     * two parts, and the first must split on [ID_START] into exactly two, so
     * "[ID_START]42[ID_END]{...}" gives id "42" and body "{...}". Text before [ID_START] is
     * ignored. Because split drops trailing empty strings, an empty body leaves one part and
     * returns null. Any exception, including reportHolder.cache not being a TextureCache, also
     * returns null.
     */
    public static String parseCityReport(String report, CallbackAdapter reportHolder) {
        try {
            String[] parts = report.split("\\[ID_END\\]");
            if (parts.length == 2) {
                String[] cityHeader = parts[0].split("\\[ID_START\\]");
                if (cityHeader.length == 2) {
                    String cityID = cityHeader[1];
                    // "geo" in any letter case is delivered and returned as "location".
                    if ("geo".equalsIgnoreCase(cityID)) {
                        cityID = "location";
                    }

                    String body = parts[1];
                    if (cityID != null && !cityID.isEmpty() && body != null && !body.isEmpty()) {
                        Context context = WidgetUpdater.getAppContext();
                        // Pauses 40 ms on the calling thread before each delivery, so a response
                        // with ten reports spends at least 400 ms here.
                        SystemClock.sleep(40);

                        ((TextureCache) reportHolder.cache).forEachDeliver(cityID, new ReportTask(body, context, (byte) 0));
                        // The returned id is what fetchWeatherReports removes from its pending
                        // set.
                        return cityID;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True only when both arrays are non-null and the same length, every value in both is
     * positive, and neither array repeats a value; the two arrays may share values. For example,
     * {5,6} with {5,7} gives true, {5,5} with {1,2} gives false, and {5,0} with {1,2} gives false.
     * Two empty arrays give true.
     */
    public static boolean hasUniquePositiveValues(int[] field, int[] defaultField) {
        if (field != null && defaultField != null && field.length == defaultField.length) {
            HashSet<Integer> fields = new HashSet<>();
            HashSet<Integer> fieldsList = new HashSet<>();

            for (int i = 0; i < field.length; ++i) {
                int sec = field[i];
                // Set.add returns false for a repeat, which fails the check. Because of &&, the
                // second set is filled only while the earlier tests pass, which does not matter
                // since any failure returns at once.
                if (sec > 0 && defaultField[i] > 0 && fields.add(sec) && fieldsList.add(defaultField[i])) {
                    continue;
                }

                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the 9-character prefix "TRuntime.". Below API 26 the result is cut to 23 characters, so
     * at most 14 characters of var remain; for example, "WeatherUpdateService" becomes
     * "TRuntime.WeatherUpdateS".
     */
    public static String buildLogTag(String var) {
        if (Build.VERSION.SDK_INT < 26) {
            String name = "TRuntime.".concat(var);
            // Log tags were limited to 23 characters before API 26.
            return name.length() > 23 ? name.substring(0, 23) : name;
        }
        return "TRuntime.".concat(var);
    }

    /**
     * Formats only when the tag is loggable at level 3 (DEBUG), so String.format is skipped
     * otherwise. A format with more than one specifier throws MissingFormatArgumentException.
     */
    public static void logDebug(String tag, String format, Object arg) {
        String logTag = buildLogTag(tag);
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    /**
     * Logs only when the tag is loggable at level 6 (ERROR), passing the exception so its stack
     * trace is included.
     */
    public static void logError(String tag, String message, Exception e) {
        String logTag = buildLogTag(tag);
        if (Log.isLoggable(logTag, 6)) {
            Log.e(logTag, message, e);
        }
    }

    /**
     * Makes one GET and reports the outcome twice, as the return value and as resultHolder.status.
     * A null url, or one with an empty city parameter, gives 4 and null. No connected network
     * gives 0 and null. HTTP 200 gives 1 and the body; any other code gives 2 and the server's
     * response message. A socket timeout gives 3 and null, and other I/O errors give 4 and the
     * exception message. Status 1 is set before connecting, so it also marks success. The body's
     * lines are joined without line breaks.
     */
    public static String fetchRawResponse(Context context, int connectTimeoutMs, int readTimeoutMs, int headerMode, String url, ResultHolder2 resultHolder) {
        try {
            String result;
            AutoCloseable autoCloseable = null;
            if (url != null && !url.contains("&city=&")) {

                if (!WeatherRenderer.hasConnectedNetwork(context)) {
                    resultHolder.status = 0;
                    result = null;
                } else {

                    resultHolder.status = 1;
                    HttpURLConnection httpURLConnection = null;

                    try {
                        // Cancellation is a thread interrupt. checkCancelled throws
                        // InterruptedIOException, which is an IOException, so a cancelled fetch
                        // ends in the IOException branch with status 4 and the message "Weather
                        // update cancelled".
                        checkCancelled();
                        httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        Objects.requireNonNull(httpURLConnection);
                        // Registers the connection with CancellationChecker while the request
                        // runs; the returned handle is closed in finally, before disconnect.
                        autoCloseable = CancellationChecker.register(new MultiTaskRunnable(httpURLConnection, (byte) 11));
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.setConnectTimeout(connectTimeoutMs);
                        httpURLConnection.setReadTimeout(readTimeoutMs);
                        if (context != null) {
                            // AppHelpers setup is skipped entirely when context is null.
                            AppHelpers.configureConnection(context, httpURLConnection, headerMode);
                        }

                        httpURLConnection.connect();
                        if (httpURLConnection.getResponseCode() == 200) {
                            BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(httpURLConnection.getInputStream(), StandardCharsets.UTF_8)
                            );
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                while (true) {

                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }

                                    // Checked after each line, so a long body can be dropped
                                    // partway through.
                                    checkCancelled();
                                    stringBuilder.append(readLine);
                                }

                                result = stringBuilder.toString();
                            } catch (Throwable th) {
                                // Closes by hand and attaches a close failure as suppressed, so
                                // the read error that is rethrown is never hidden.
                                try {
                                    bufferedReader.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }

                                throw th;
                            }
                            bufferedReader.close();
                        } else {
                            resultHolder.status = 2;
                            // For non-200 codes the returned string is the HTTP reason phrase, not
                            // a body, so callers must check status to tell them apart.
                            result = httpURLConnection.getResponseMessage();
                        }
                    } catch (SocketTimeoutException e) {
                        resultHolder.status = 3;
                        result = null;
                    } catch (IOException e2) {
                        resultHolder.status = 4;
                        result = e2.getLocalizedMessage();
                    } finally {
                        if (autoCloseable != null) {
                            // AutoCloseable.close can throw a checked Exception; the outer catch
                            // passes it on unchanged through sneakyThrow.
                            autoCloseable.close();
                        }

                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
            } else {
                resultHolder.status = 4;
                result = null;
            }

            return result;
        } catch (Throwable thrown) {
            // The throw here only marks this path as ending, since sneakyThrow itself throws and
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Downloads reports for several cities in one streamed response, passing each to
     * parseCityReport as soon as it is complete, and stops once every requested city has arrived
     * instead of waiting for the stream to close. The outcome is only in resultHolder.status: 4
     * for a null or empty id, an empty set, or a null url or one with an empty cities parameter; 0
     * with no network; 1 once all cities arrived; 2 for a non-200 reply; 3 for a timeout before
     * all arrived; 4 for other I/O failures, malformed reports, an early end of stream or
     * cancellation.
     */
    public static void fetchWeatherReports(Context context, int connectTimeoutMs, int readTimeoutMs, String url,
                                           ResultHolder2 resultHolder, CallbackAdapter holder, LinkedHashSet<String> cityIds) throws Exception {
        HashSet<String> pendingCities = new HashSet<>();

        // Ids are lowercased with the root locale, so matching against returned ids ignores case
        // and is not affected by locale rules such as the Turkish dotless i. One null or empty id
        // stops the method before any network work.
        for (String cityId : cityIds) {
            if (cityId == null || cityId.isEmpty()) {
                resultHolder.status = 4;

                return;
            }

            pendingCities.add(cityId.toLowerCase(Locale.ROOT));
        }

        // Reached only when cityIds is empty, since every id that passes the loop is added.
        if (pendingCities.isEmpty()) {
            resultHolder.status = 4;

            return;
        }

        if (url != null && !url.contains("&cities=&")) {
            if (!WeatherRenderer.hasConnectedNetwork(context)) {
                resultHolder.status = 0;
            } else {
                resultHolder.status = 1;
                boolean reportsReceived = false;
                HttpURLConnection connection = null;
                CancellationHandle requestCleanup = null;

                try {
                    checkCancelled();
                    connection = (HttpURLConnection) new URL(url).openConnection();

                    Objects.requireNonNull(connection);
                    requestCleanup = CancellationChecker.register(
                            new MultiTaskRunnable(connection, (byte) 11)
                    );
                    connection.setConnectTimeout(connectTimeoutMs);
                    connection.setReadTimeout(readTimeoutMs);
                    if (context != null) {
                        AppHelpers.configureConnection(context, connection, 1);
                    }

                    connection.connect();
                    if (connection.getResponseCode() == 200) {
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8),
                                1024
                        );
                        try {
                            StringBuilder responseWithDelimiters = new StringBuilder();
                            char[] buffer = new char[1024];
                            // lengthWithoutDelimiter, declared next, is the 12-character length of
                            // [REPORT_END] and is used to delete the delimiter along with the
                            // report.
                            String DELIMITER_END = "[REPORT_END]";
                            int lengthWithoutDelimiter = 12;
                            int reportsCount = 0;
                            readLoop:
                            while (true) {
                                // Reads up to 1024 characters at a time. A report can span several
                                // reads, so text builds up until a delimiter appears.
                                int read = in.read(buffer);
                                if (read == -1) {
                                    // The normal finish is the break after the do-while, which
                                    // runs once nothing is pending. Reaching end of stream first
                                    // means the server stopped before every city arrived, and that
                                    // throws, giving status 4.
                                    if (reportsCount == 0 || !responseWithDelimiters.toString().trim().isEmpty()
                                            || !pendingCities.isEmpty()) {
                                        throw new IOException("Incomplete weather response");
                                    }
                                    break;
                                }

                                checkCancelled();
                                responseWithDelimiters.append(buffer, 0, read);
                                // Consume every complete report in the buffer; stop once all cities arrived.
                                do {
                                    // For example, with the buffer "A[REPORT_END]B[REP", the
                                    // delimiter is at index 1, so "A" is parsed and delete(0, 13)
                                    // leaves "B[REP"; the next pass finds no delimiter and goes
                                    // back to reading.
                                    int delimiterIndex = responseWithDelimiters.indexOf(DELIMITER_END);
                                    if (delimiterIndex < 0) {
                                        // No complete report yet, so the loop reads more input and
                                        // skips the pending check.
                                        continue readLoop;
                                    }

                                    checkCancelled();
                                    String cityId = parseCityReport(
                                        responseWithDelimiters.substring(0, delimiterIndex),
                                        holder
                                    );
                                    if (cityId == null) {
                                        // One report that parseCityReport rejects fails the whole
                                        // request with status 4; reports delivered before it are
                                        // not undone here.
                                        throw new IOException("Malformed weather report");
                                    }

                                    ++reportsCount;
                                    responseWithDelimiters.delete(0, delimiterIndex + lengthWithoutDelimiter);
                                    // An id that is not in the set, or comes a second time, is
                                    // still counted but removes nothing.
                                    pendingCities.remove(cityId.toLowerCase(Locale.ROOT));
                                } while (!pendingCities.isEmpty());

                                checkCancelled();
                                // Marks success before close, so an IOException from closing the
                                // reader does not change the status from 1 unless the thread was
                                // interrupted.
                                reportsReceived = true;
                                break;
                            }
                        } catch (Throwable th) {
                            try {
                                in.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }

                            throw th;
                        }
                        in.close();
                    } else {
                        resultHolder.status = 2;
                    }
                } catch (SocketTimeoutException e) {
                    // An interrupted thread always gives 4, even on a timeout; otherwise a timeout
                    // gives 3 only if not every city had arrived.
                    if (Thread.currentThread().isInterrupted()) {
                        resultHolder.status = 4;
                    } else if (!reportsReceived) {
                        resultHolder.status = 3;
                    }
                } catch (IOException e) {
                    if (!reportsReceived || Thread.currentThread().isInterrupted()) {
                        resultHolder.status = 4;
                    }
                } finally {
                    if (requestCleanup != null) {
                        requestCleanup.close();
                    }

                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        } else {
            resultHolder.status = 4;
        }
    }

    /**
     * Checks the interrupt flag but does not clear it, so the Thread.isInterrupted tests in the
     * catch blocks still see it.
     */
    public static void checkCancelled() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Weather update cancelled");
        }
    }

    /**
     * The Parcel writers below, apart from writePackedShorts, share one layout: a header int with
     * the field number in the low 16 bits and all high bits set, a length int filled in
     * afterwards, then the payload. A null value writes nothing at all, so the field is simply
     * left out.
     */
    public static void writeByteArray(Parcel dest, int position, byte[] values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeByteArray(values);
            writeLengthPrefix(dest, sizePos);
        }
    }

    /**
     * Writes the element count, then each inner array with Parcel's own length prefix.
     */
    public static void writeByteArrayArray(Parcel dest, int position, byte[][] values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            int length = values.length;
            dest.writeInt(length);
            for (int i = 0; i < length; i++) {
                dest.writeByteArray(values[i]);
            }
            writeLengthPrefix(dest, sizePos);
        }
    }

    /**
     * The payload is a binder reference rather than flattened data, so the parcel is only usable
     * for binder transactions.
     */
    public static void writeBinder(Parcel dest, int position, IBinder binder) {
        if (binder != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeStrongBinder(binder);
            writeLengthPrefix(dest, sizePos);
        }
    }

    public static void writeString(Parcel dest, int position, String values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeString(values);
            writeLengthPrefix(dest, sizePos);
        }
    }

    public static void writeStringArray(Parcel dest, int position, String[] values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeStringArray(values);
            writeLengthPrefix(dest, sizePos);
        }
    }

    public static void writeStringList(Parcel dest, int position, List<String> values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeStringList(values);
            writeLengthPrefix(dest, sizePos);
        }
    }

    /**
     * Each element is cast to Integer and unboxed. A null element throws NullPointerException and
     * any other type throws ClassCastException, by which point the header has already been
     * written.
     */
    public static void writeIntegerList(Parcel dest, int position, List<?> values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            int size = values.size();
            dest.writeInt(size);
            for (int i = 0; i < size; i++) {
                dest.writeInt((Integer) values.get(i));
            }
            writeLengthPrefix(dest, sizePos);
        }
    }

    /**
     * The payload is whatever the object's writeToParcel emits with the given flags; its size is
     * measured afterwards by writeLengthPrefix.
     */
    public static void writeParcelable(Parcel dest, int position, Parcelable parcelable, int flags) {
        if (parcelable != null) {
            int sizePos = writeHeaderStart(dest, position);
            parcelable.writeToParcel(dest, flags);
            writeLengthPrefix(dest, sizePos);
        }
    }

    public static void writeParcelableArray(Parcel dest, int position, Parcelable[] values, int flags) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            int length = values.length;
            dest.writeInt(length);
            for (int i = 0; i < length; i++) {
                Parcelable parcelable = values[i];
                if (parcelable == null) {
                    dest.writeInt(0);
                } else {
                    // Each element is written as a 1 marker followed by its byte length and data.
                    int markerPos = dest.dataPosition();
                    dest.writeInt(1);
                    int startPos = dest.dataPosition();
                    parcelable.writeToParcel(dest, flags);
                    int endPos = dest.dataPosition();
                    // The 1 written at markerPos is overwritten here with the element's byte size,
                    // so a non-null element appears as its size followed by its data, and a null
                    // one as a lone 0.
                    dest.setDataPosition(markerPos);
                    dest.writeInt(endPos - startPos);
                    dest.setDataPosition(endPos);
                }
            }
            writeLengthPrefix(dest, sizePos);
        }
    }

    /**
     * Packs two values into one int, second in the high 16 bits and first in the low 16. For
     * example, first 3 and second 5 give 327683 (0x00050003). first is not masked, so it must fit
     * in 16 bits to leave second intact.
     */
    public static void writePackedShorts(Parcel dest, int first, int second) {
        dest.writeInt(first | second << 16);
    }

    public static void writeIntArray(Parcel dest, int position, int[] values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeIntArray(values);
            writeLengthPrefix(dest, sizePos);
        }
    }

    /**
     * Uses the same element layout as writeParcelableArray, but always writes elements with flags
     * 0 and casts each to Parcelable, throwing ClassCastException for any other type.
     */
    public static void writeParcelableList(Parcel dest, int position, List<?> values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            int count = values.size();
            dest.writeInt(count);
            for (int i = 0; i < count; i++) {
                Parcelable parcelable = (Parcelable) values.get(i);
                if (parcelable == null) {
                    dest.writeInt(0);
                } else {
                    int markerPos = dest.dataPosition();
                    dest.writeInt(1);
                    int startPos = dest.dataPosition();
                    parcelable.writeToParcel(dest, 0);
                    int endPos = dest.dataPosition();
                    dest.setDataPosition(markerPos);
                    dest.writeInt(endPos - startPos);
                    dest.setDataPosition(endPos);
                }
            }
            writeLengthPrefix(dest, sizePos);
        }
    }

    public static void writeBundle(Parcel dest, int position, Bundle values) {
        if (values != null) {
            int sizePos = writeHeaderStart(dest, position);
            dest.writeBundle(values);
            writeLengthPrefix(dest, sizePos);
        }
    }

    // Writes the field header with a placeholder length and returns the position right after it.
    public static int writeHeaderStart(Parcel dest, int position) {
        // For example, field 3 gives the header 0xffff0003. position must stay below 65536, or it
        // runs into the high marker bits.
        dest.writeInt(position | 0xffff0000);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    // Fills in the length placeholder written by writeHeaderStart.
    public static void writeLengthPrefix(Parcel dest, int sizePos) {
        int endPos = dest.dataPosition();
        // sizePos - 4 is the placeholder int written just before sizePos. For example, with
        // sizePos 8 and a 12-byte payload ending at 20, it stores 12 at position 4, then moves the
        // write position back to 20 so later fields append.
        dest.setDataPosition(sizePos - 4);
        dest.writeInt(endPos - sizePos);
        dest.setDataPosition(endPos);
    }

    /**
     * Counts right shifts until the value reaches zero, which gives the position of the highest
     * set bit: 5 (binary 101) gives 3, and 1 gives 1. Zero and negative inputs give 0, because the
     * loop needs value > 0.
     */
    public static int bitLength(int value) {
        int bits = 0;
        while (value > 0) {
            value >>>= 1;
            bits++;
        }
        return bits;
    }

    /**
     * Optional hook with an empty body; subclasses must implement onStart, onStop and onReset
     * below.
     */
    public void onIdle() {
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onReset();

    /**
     * T is inferred as RuntimeException at the call site, so a checked throwable passes through
     * without being declared. The cast does nothing at runtime, and the original throwable is
     * thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
