/*
 * Records a new device volume and pushes it to every registered ad session by calling
 * setDeviceVolume in that session's WebView with the level and the session id.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Collections;

import java.util.Iterator;

public final class VolumeUpdateRunnable implements Runnable {
    public final float volume;
    public final VolumeOwner owner;

    public VolumeUpdateRunnable(VolumeOwner owner, float volume) {
        this.volume = volume;
        this.owner = owner;
    }

    @Override
    public final void run() {
        DeviceVolumeState state = ((MeasurementContext) this.owner.context).volumeState;
        float level = state.volume = this.volume;
        SessionRegistry registry = state.registry;
        // The registry is filled lazily with the shared SessionRegistry instance and kept on the
        // state for later runs.
        if (registry == null) {
            registry = SessionRegistry.INSTANCE;
            state.registry = registry;
        }
        // The loop walks an unmodifiable view of the sessions, so it cannot remove entries.
        for (Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator(); iterator.hasNext();) {
            AdSession session = (AdSession) iterator.next();
            SessionPublisher publisher = session.publisher;
            JobKey bridge = JobKey.instance;
            WebView view = publisher.getWebView();
            String sessionId = publisher.sessionId;
            bridge.callMethod(view, "setDeviceVolume", level, sessionId);
        }
    }
}
