/*
 * Keeps a queue of weather update requests and a cache-restore marker in the weather_jobs
 * preferences, and schedules JobScheduler jobs for WeatherUpdateJobService. enqueueWeatherRequest
 * adds a request unless an equal one is waiting, then calls scheduleWeatherUpdate. That path
 * ensures the periodic job and, through scheduleQueuedRequests and scheduleCacheRestore, one-off
 * jobs for the queue and the marker. processPendingRequests drains the queue from its head,
 * submits each entry as an Intent to ScreenEventTask, and removes it by id. Shared state is
 * written under the class lock, and currentRequestId names the entry in progress so it is not
 * counted as a duplicate.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import background.internal.WeatherUpdateJobService;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeatherJobScheduler {
    /**
     * Three distinct ids, so each job can be found among pending jobs: 23001 periodic, 23002
     * queued requests and 23003 cache restore.
     */
    private static final int JOB_CACHE_RESTORE_ID = 23003;
    private static final int JOB_ID = 23001;
    private static final int JOB_REQUESTS_ID = 23002;
    private static final String KEY_CACHE_RESTORE_PENDING = "cached_restore_pending";
    private static final String KEY_CITY = "city";
    private static final String KEY_ID = "";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_PENDING = "pending";
    private static final String PREFS = "weather_jobs";
    /**
     * Id of the queue head being handled. peekNextRequest sets it and processPendingRequests
     * clears it on exit, both under the class lock.
     */
    public static String currentRequestId = null;
    /**
     * Per-thread flag that makes a nested processPendingRequests call on the same thread return at
     * once.
     */
    public static final ThreadLocal reentryGuard = new ThreadLocal();
    /**
     * When true, scheduleQueuedRequests does nothing; cacheRestoreBlocked does the same for
     * scheduleCacheRestore.
     */
    public static volatile boolean weatherJobBlocked;
    public static volatile boolean cacheRestoreBlocked;

    public static synchronized String getPendingCacheRestore(Context context) {
        // Returns null when no restore is pending.
        return context.getApplicationContext().getSharedPreferences(PREFS, 0)
                .getString(KEY_CACHE_RESTORE_PENDING, null);
    }

    /**
     * Clears the cached-restore marker once that restore is done; a newer marker is kept.
     */
    public static synchronized void clearCacheRestore(Context context, String requestId) {
        // A null id also leaves the marker. commit writes synchronously while the class lock is
        // held.
        if (requestId == null || !requestId.equals(getPendingCacheRestore(context))) return;
        context.getApplicationContext().getSharedPreferences(PREFS, 0)
                .edit().remove(KEY_CACHE_RESTORE_PENDING).commit();
    }

    public static void processPendingRequests(Context context) {
        // The guard is set before the try, and finally removes it together with currentRequestId,
        // even when a submit throws.
        if (Boolean.TRUE.equals(reentryGuard.get())) return;
        reentryGuard.set(Boolean.TRUE);
        try {
            // Cancellation is checked before each peek and again after each submit.
            while (!CancellationChecker.isCancelled()) {
                JSONObject local = peekNextRequest(context);
                if (local == null) break;
                // A request without a city updates every city: its action differs from the
                // one-city action that ScreenEventTask tells apart.
                Intent intent = new Intent("update_all");
                // optString returns an empty string when city is absent, which keeps the all-city
                // Intent.
                String cityID = local.optString(KEY_CITY);
                if (!cityID.isEmpty()) {
                    intent.setAction("").putExtra("cityID", cityID);
                    if (local.optBoolean(KEY_LOCATION)) {
                        intent.putExtra("", "1");
                    }
                }
                EventTracker.submit(
                        new ScreenEventTask(intent, (byte) 2));
                // If cancellation is seen after submitting, the entry is not removed and is peeked
                // again on the next run.
                if (CancellationChecker.isCancelled()) break;
                // Removes by id rather than position, so entries added meanwhile stay in place.
                removeRequest(context, local.optString(KEY_ID));
            }
        } finally {
            synchronized (WeatherJobScheduler.class) {
                currentRequestId = null;
            }
            reentryGuard.remove();
        }
    }

    public static void requestCacheRestore(Context context) {
        // On the main thread the work is handed to a background task
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Only the application context is handed to the task.
            Context applicationContext = context.getApplicationContext();
            MainThreadPoster.execute(new BackgroundTask(applicationContext, (byte) 11));
            return;
        }
        synchronized (WeatherJobScheduler.class) {
            SharedPreferences preferences = context.getApplicationContext()
                    .getSharedPreferences(PREFS, 0);
            // Each call writes a fresh random UUID, so clearCacheRestore with an older request's
            // id leaves this marker in place.
            if (!preferences.edit().putString(KEY_CACHE_RESTORE_PENDING,
                    UUID.randomUUID().toString()).commit()) {
                throw new IllegalStateException("Cannot persist cached widget restore");
            }
            // The write and the scheduling share the class lock with clearCacheRestore, so a clear
            // cannot land between them.
            scheduleCacheRestore(context);
        }
    }

    public static synchronized void enqueueWeatherRequest(Context context, Intent intent) {
        WidgetUpdater.setAppContext(context);
        String city;
        if (intent == null) {
            city = null;
        } else {
            city = intent.getStringExtra("cityID");
        }
        // A city counts only with both the cityID extra and the one-city action. Otherwise the
        // request is stored with an empty city, meaning all cities.
        boolean hasCity = city != null && intent != null && "".equals(intent.getAction());
        boolean myLocation = hasCity && intent.hasExtra("");
        JSONArray array = loadRequestQueue(context);
        for (int index = 0; index < array.length(); index++) {
            JSONObject current = array.optJSONObject(index);
            // A duplicate has the same city text and location flag and is not the entry now being
            // processed. With {city 7, location false} queued, another city 7 request without
            // location is skipped and one with location is added; a request matching the entry in
            // progress is queued again.
            boolean duplicate = current != null
                    && !current.optString(KEY_ID).equals(currentRequestId)
                    && current.optString(KEY_CITY)
                    .equals(hasCity ? city : "")
                    && current.optBoolean(KEY_LOCATION) == myLocation;
            if (duplicate) {
                // A duplicate still reschedules, so the jobs are checked even though the queue is
                // unchanged.
                scheduleWeatherUpdate(context);
                return;
            }
        }
        try {
            // Each entry gets a random UUID so removeRequest can delete exactly that entry.
            JSONObject local = new JSONObject().put(KEY_ID, UUID.randomUUID().toString())
                    .put(KEY_CITY, hasCity ? city : "")
                    .put(KEY_LOCATION, myLocation);
            array.put(local);
            SharedPreferences preferences = context.getApplicationContext()
                    .getSharedPreferences(PREFS, 0);
            // The whole array is rewritten. A failed commit throws IllegalStateException before
            // any job is scheduled.
            if (!preferences.edit().putString(KEY_PENDING, array.toString()).commit()) {
                throw new IllegalStateException("Cannot persist weather requests");
            }
            scheduleWeatherUpdate(context);
        } catch (JSONException exception) {
            throw new IllegalStateException("Cannot encode a weather request", exception);
        }
    }

    public static void scheduleWeatherUpdate(Context context) {
        // On the main thread the work is handed to a background task
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Context applicationContext = context.getApplicationContext();
            MainThreadPoster.execute(new BackgroundTask(applicationContext, (byte) 10));
            return;
        }
        scheduleWeatherJob(context);
    }

    public synchronized static void scheduleWeatherJob(Context context) {
        WidgetUpdater.setAppContext(context);
        JobScheduler scheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Without a scheduler service nothing is scheduled, not even the queued or restore jobs.
        if (scheduler == null) return;
        boolean scheduled = false;
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // An existing periodic job is left alone rather than replaced. A missing one is scheduled
        // every 15 * 60 * 1000 = 900000 ms with 30-second exponential backoff.
        for (JobInfo job : jobs) {
            if (job.getId() == JOB_ID) {
                scheduled = true;
                break;
            }
        }
        if (!scheduled) {
            scheduler.schedule(new JobInfo.Builder(
                    JOB_ID,
                    new ComponentName(context, WeatherUpdateJobService.class))
                    .setPersisted(true)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                    .setPeriodic(15 * 60 * 1000L)
                    .build());
        }
        // Runs even when the periodic job already existed, so the queued and restore jobs are
        // checked on every call.
        scheduleQueuedRequests(context);
        scheduleCacheRestore(context);
    }

    public static synchronized JSONObject peekNextRequest(Context context) {
        // optJSONObject(0) gives null for an empty queue, which also clears currentRequestId.
        JSONObject object = loadRequestQueue(context).optJSONObject(0);
        currentRequestId = object == null ? null : object.optString(KEY_ID);
        return object;
    }

    public static JSONArray loadRequestQueue(Context context) {
        try {
            SharedPreferences preferences = context.getApplicationContext()
                    .getSharedPreferences(PREFS, 0);
            // A missing key reads as "[]". Corrupt text is logged and treated as an empty queue,
            // and the next enqueue overwrites it.
            return new JSONArray(preferences.getString(KEY_PENDING, "[]"));
        } catch (JSONException e) {
            Log.e("WeatherNowJobs", "Invalid saved request queue", e);
            return new JSONArray();
        }
    }

    /**
     * When the queue is not empty, id must be non-null because id.equals is called on it.
     */
    public static synchronized void removeRequest(Context context, String id) {
        JSONArray array = loadRequestQueue(context);
        JSONArray next = new JSONArray();
        for (int index = 0; index < array.length(); index++) {
            JSONObject object = array.optJSONObject(index);
            // Entries that are not objects are dropped too, and every entry with a matching id is
            // removed.
            if (object != null && !id.equals(object.optString(KEY_ID))) next.put(object);
        }
        if (!context.getApplicationContext().getSharedPreferences(PREFS, 0)
                .edit().putString(KEY_PENDING, next.toString()).commit()) {
            throw new IllegalStateException("Cannot persist weather requests");
        }
    }

    public static synchronized void scheduleCacheRestore(Context context) {
        if (cacheRestoreBlocked) return;
        String requestId = getPendingCacheRestore(context);
        if (requestId == null) return;
        JobScheduler scheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            // Unlike scheduleQueuedRequests, a missing scheduler throws here.
            throw new IllegalStateException("Cache restore scheduler unavailable");
        }
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // A pending restore job means nothing more is scheduled.
            if (job.getId() == JOB_CACHE_RESTORE_ID) return;
        }
        // One-off job with no network requirement and zero minimum latency.
        int result = scheduler.schedule(new JobInfo.Builder(JOB_CACHE_RESTORE_ID,
                new ComponentName(context, WeatherUpdateJobService.class))
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .setMinimumLatency(0L)
                .build());
        // A rejected schedule throws but keeps the marker, so the next scheduleWeatherJob call
        // tries again.
        if (result != JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Cache restore scheduling rejected; marker retained");
        }
    }

    public synchronized static void scheduleQueuedRequests(Context context) {
        if (weatherJobBlocked) return;
        // An empty queue schedules nothing, and a null scheduler is skipped without error.
        if (loadRequestQueue(context).length() == 0) return;
        JobScheduler scheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean active = false;
        if (scheduler != null) {
            for (JobInfo job : scheduler.getAllPendingJobs()) {
                if (job.getId() == JOB_REQUESTS_ID) {
                    active = true;
                    break;
                }
            }
        }
        if (scheduler != null && !active) {
            // One-off job with zero latency that needs any network, scheduled only when none with
            // this id is pending.
            scheduler.schedule(new JobInfo.Builder(
                    JOB_REQUESTS_ID,
                    new ComponentName(context, WeatherUpdateJobService.class))
                    .setPersisted(true)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                    .setMinimumLatency(0L)
                    .build());
        }
    }
}
