/*
 * An Android service that notices when the user removes the app's task. Starting the service
 * clears a flag; onTaskRemoved sets the flag and stops the service; callers read and reset it with
 * consumeTaskRemoved. The flag is a static AtomicBoolean, so every instance and thread sees the
 * same value. start and stop swallow any Throwable from the framework, so callers never see a
 * failed start or stop.
 */
package com.unity3d.ads.adplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ir;

public final class AdTaskRemovalDetectionService extends Service {
    public static final Companion Companion = new Companion(null);
    private static final AtomicBoolean taskRemovedDuringShow = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Companion.arm();
        // 2 is Service.START_NOT_STICKY, so the system does not recreate the service after killing
        // it.
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        Companion.markTaskRemoved();
        stopSelf();
    }

    public static final class Companion {
        public Companion(ir marker) {
            this();
        }

        private Companion() {
        }

        public final void arm() {
            AdTaskRemovalDetectionService.taskRemovedDuringShow.set(false);
        }

        public final boolean consumeTaskRemoved() {
            // Returns true at most once for each removal, because the flag is reset to false in
            // the same atomic step.
            return AdTaskRemovalDetectionService.taskRemovedDuringShow.getAndSet(false);
        }

        public final void markTaskRemoved() {
            AdTaskRemovalDetectionService.taskRemovedDuringShow.set(true);
        }

        public final void start(Context context) {
            // The getClass call throws NullPointerException when context is null, before any
            // service call is made.
            context.getClass();
            try {
                context.startService(new Intent(context, AdTaskRemovalDetectionService.class));
            } catch (Throwable unused) {
            }
        }

        public final void stop(Context context) {
            context.getClass();
            try {
                context.stopService(new Intent(context, AdTaskRemovalDetectionService.class));
            } catch (Throwable unused) {
            }
        }
    }
}
