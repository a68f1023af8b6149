// Stand-in for Firebase's FirebaseApp (com.google.firebase): only initializeApp, which the analytics set-up calls.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /** Sets up the one default app; a stand-in has no options to miss, so it never returns null. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
