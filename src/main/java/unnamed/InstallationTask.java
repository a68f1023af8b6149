/*
 * Runs one of two installation steps on a shared InstallationsCore, chosen by the mode byte. Mode
 * 0 reads the stored entry under a class-wide lock and a store file lock, gives entries in status
 * 1 or 2 a new fid and status 3, publishes that state, then queues a mode-1 task on the core's
 * executor. Any other mode rereads the entry, registers it with the server when its status is 3 or
 * 5, or refreshes its auth token when that expires within an hour, then persists and logs the
 * result and reports either the new state or a failure.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

public final class InstallationTask implements Runnable {
    public final byte mode;
    public final InstallationsCore owner;

    public InstallationTask(InstallationsCore listener, byte mode) {
        this.mode = mode;
        this.owner = listener;
    }

    /**
     * Moves the entry to status 3 if needed; the server call is left to the queued mode-1 task.
     */
    private final void initEntry() {
        InstallationsCore emitter = owner;
        InstallationEntry entry;
        // Both the static lock and the store lock are held for the read-modify-write; acquire may
        // return null, so release is called only on a non-null lock.
        synchronized (InstallationsCore.lock) {
            AppHandle app = emitter.app;
            app.ensureValid();
            InstallationStore fileLock = InstallationStore.acquire(app.context);
            try {
                entry = emitter.store.readEntry();
                int status = entry.status;
                // Statuses 1 and 2 get a freshly generated fid and status 3, which the follow-up
                // task then registers with the server.
                if (status == 2 || status == 1) {
                    String fid = emitter.generateFidFor(entry);
                    InstallationStore store = emitter.store;
                    EntryBuilder builder = entry.toBuilder();
                    builder.fid = fid;
                    builder.status = 3;
                    entry = builder.build();
                    store.writeEntry(entry);
                }
            } finally {
                if (fileLock != null) {
                    fileLock.release();
                }
            }
        }
        // Notifying and queuing happen after both locks are released, so listeners and the next
        // task never run while the store is locked.
        emitter.notifyState(entry);
        emitter.executor.execute(new InstallationTask(emitter, (byte) 1));
    }

    /**
     * Mode 0 delegates to initEntry; every other mode does the server step, reading the entry
     * under the same locks but making network calls outside them.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                initEntry();
                return;
            default: {
                InstallationsCore core = this.owner;
                InstallationEntry entry;
                synchronized (InstallationsCore.lock) {
                    AppHandle app = core.app;
                    app.ensureValid();
                    InstallationStore fileLock = InstallationStore.acquire(app.context);
                    try {
                        entry = core.store.readEntry();
                    } finally {
                        if (fileLock != null) {
                            fileLock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    int status = entry.status;
                    // Example: a token with creationTime 1000 and expiresIn 5000 is kept while now
                    // is at most 2600 seconds, since 6000 must stay at least now plus 3600.
                    if (status != 5 && status != 3) {
                        if (!TextUtils.isEmpty(entry.authToken)
                                && entry.creationTime + entry.expiresIn >= System.currentTimeMillis() / 1000L + 3600L) {
                            return;
                        }
                        updated = core.refreshAuthToken(entry);
                    } else {
                        updated = core.registerFid(entry);
                    }
                } catch (ServerException e) {
                    core.handleFailure();
                    return;
                }
                core.persistEntry(updated);
                core.logTransition(entry, updated);
                // Status 4 passes the entry's fid to onTokenUpdate before the final status check.
                if (updated.status == 4) {
                    core.onTokenUpdate(updated.fid);
                }
                int status = updated.status;
                // Status 5 and statuses 1 or 2 end in handleFailure; any other status is published
                // through notifyState.
                if (status == 5) {
                    new ServerException();
                    core.handleFailure();
                } else if (status != 2 && status != 1) {
                    core.notifyState(updated);
                } else {
                    new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                    core.handleFailure();
                }
                return;
            }
        }
    }
}
