// Stand-in for Firebase Analytics: keeps the events it is given in memory (loggedEvents, for tests)
// while collection is on and analytics storage is not denied; sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Each kept event: its name and a copy of its parameters. */
    public final List<Pair<String, Bundle>> loggedEvents = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean collectionEnabled = true;
    private volatile boolean analyticsStorageDenied;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Keeps any name and parameters as given; the SDK checks event names and drops invalid ones.
     */
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled && !analyticsStorageDenied) {
            loggedEvents.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    /**
     * Held in memory only; the SDK keeps this setting across app restarts.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Only analytics storage decides whether events are kept; a type left out keeps its state. */
    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        ConsentStatus analyticsStorage = consentSettings.get(ConsentType.ANALYTICS_STORAGE);
        if (analyticsStorage != null) {
            analyticsStorageDenied = analyticsStorage == ConsentStatus.DENIED;
        }
    }

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }
}
