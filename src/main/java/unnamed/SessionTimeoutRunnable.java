/*
 * Runs one of two analytics actions on the held frontend, chosen by opcode. Opcode 0 stores
 * timeout as the session timeout preference and logs it. Any other opcode resets analytics data.
 * It stops engagement tracking, clears stored data and most preferences, and records timeout as
 * the reset time. It then rebuilds the event store through the service client, resets session
 * tracking and asks the client to fetch data again.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutRunnable implements Runnable {
    public final byte opcode;
    public final long timeout;
    public final AnalyticsFrontend owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                final MeasurementService service = (MeasurementService) this.owner.service;
                final AnalyticsPrefs prefs = service.prefs;
                MeasurementService.requirePrefs(prefs);
                prefs.sessionTimeout.set(this.timeout);
                final AnalyticsLog log = service.log;
                MeasurementService.requireLog(log);
                log.verbose.logWithValue(this.timeout, "Session timeout duration set");
                return;
            }
            default: {
                final AnalyticsFrontend owner = this.owner;
                owner.checkOnWorkerThread();
                owner.checkInitialized();
                final MeasurementService service = (MeasurementService) owner.service;
                final AnalyticsLog log = service.log;
                MeasurementService.requireLog(log);
                log.verbose.log("Resetting analytics data (FE)");
                final SessionManager sessionManager = service.sessionManager;
                MeasurementService.requireSessionManager(sessionManager);
                sessionManager.checkOnWorkerThread();
                final EngagementTracker tracker = sessionManager.engagementTracker;
                ((DelayedTask) tracker.scheduledTask).cancel();
                ((MeasurementService) ((SessionManager) tracker.owner).service).clock.getClass();
                // Start time and last-update time both get the same elapsedRealtime reading, which
                // restarts engagement from zero.
                tracker.lastUpdateTime = (tracker.startTime = SystemClock.elapsedRealtime());
                service.storage().clearData();
                // Captured before the preferences are cleared, and stored in disabledOnReset at
                // the end.
                final boolean disabled = !service.isEnabled();
                final AnalyticsPrefs prefs = service.prefs;
                MeasurementService.requirePrefs(prefs);
                prefs.resetTime.set(this.timeout);
                final MeasurementService prefsService = (MeasurementService) prefs.service;
                final AnalyticsPrefs storedPrefs = prefsService.prefs;
                MeasurementService.requirePrefs(storedPrefs);
                // The pending instance id is cleared only when the stored one is non-empty.
                if (!TextUtils.isEmpty((CharSequence) storedPrefs.pendingInstanceId.get())) {
                    prefs.pendingInstanceId.set((String) null);
                }
                prefs.engagementTime.set(0L);
                prefs.sessionCount.set(0L);
                // The enabled flag is rewritten only when settings hold no explicit value, so an
                // explicit setting survives the reset.
                if (!prefsService.settings.hasExplicitSetting()) {
                    prefs.setEnabledFlag(disabled);
                }
                prefs.campaignInfo.set((String) null);
                prefs.campaignTime.set(0L);
                prefs.eventParams.set((Bundle) null);
                ServiceClient client = service.serviceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                // The snapshot is taken before the event store is reset, and the task queued with
                // it uses opcode 9.
                final AppSnapshot snapshot = client.createAppSnapshot(false);
                client.prepareConnection();
                ((MeasurementService) client.service).eventStore().resetStore();
                client.enqueue(new ServiceTask(client, snapshot, false, (byte)9));
                MeasurementService.requireSessionManager(sessionManager);
                sessionManager.sessionTracker.reset();
                owner.disabledOnReset = disabled;
                service.serviceClient().fetchData(new AtomicReference<>());
            }
        }
    }

    public SessionTimeoutRunnable(final AnalyticsFrontend frontend, final long timeout, final byte opcode) {
        this.opcode = opcode;
        // Opcode 1 takes frontend as given; every other opcode rejects a null frontend with
        // NullPointerException.
        switch (opcode) {
            case 1: {
                this.timeout = timeout;
                this.owner = frontend;
                return;
            }
            default: {
                this.timeout = timeout;
                Objects.requireNonNull(frontend);
                this.owner = frontend;
                return;
            }
        }
    }
}
