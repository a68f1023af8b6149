/*
 * Builds a DisplayRecovererFactory that captures the session, focus and orientation repositories,
 * the diagnostic sender and the context. Each create call returns null unless the session feature
 * flags enable fullscreen display recovery. Otherwise it builds a DisplayRecoverer, starts it on
 * the given coroutine context element and returns it.
 */
package com.unity3d.ads.adplayer;

import android.content.Context;

import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.data.repository.FocusRepository;
import com.unity3d.ads.core.data.repository.OrientationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.SendDiagnosticEvent;

import unnamed.vn;

public final class DisplayRecovererKt {
    public static final DisplayRecovererFactory displayRecovererFactory(SessionRepository sessionRepository, FocusRepository focusRepository, SendDiagnosticEvent sendDiagnosticEvent, Context context, OrientationRepository orientationRepository) {
        // The getClass calls throw NullPointerException at once for a null argument, so a null
        // shows up when the factory is built rather than later.
        sessionRepository.getClass();
        focusRepository.getClass();
        sendDiagnosticEvent.getClass();
        context.getClass();
        orientationRepository.getClass();
        return new DisplayRecovererFactory() {
            @Override
            public DisplayRecoverer create(String str, AdObject adObject, AndroidShowOptions androidShowOptions, vn coroutineContextElement) {
                str.getClass();
                androidShowOptions.getClass();
                coroutineContextElement.getClass();
                // The flag is read on every create call, so a flag change takes effect for the
                // next recoverer; callers must handle the null result.
                if (!sessionRepository.getFeatureFlags().getRecoverFullscreenDisplayEnabled()) {
                    return null;
                }
                DisplayRecoverer displayRecoverer = new DisplayRecoverer(str, adObject, sessionRepository, focusRepository, sendDiagnosticEvent, context, orientationRepository, androidShowOptions);
                // Started before it is returned, so the caller always gets a recoverer that is
                // already running.
                displayRecoverer.start(coroutineContextElement);
                return displayRecoverer;
            }
        };
    }
}
