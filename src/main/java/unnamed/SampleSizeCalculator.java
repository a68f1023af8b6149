/*
 * Holds two unrelated helpers: the power-of-two sample factor for decoding an image at reduced
 * size, and a small synchronized store of the cities a widget tap asked for. processIntent fills
 * the store from an intent, hasPending checks a slot, and getPending reads it and clears it.
 */
package unnamed;

import android.content.Intent;

/**
 * Sampling of decoded images, and the cities a launch intent asks for.
 */
public final class SampleSizeCalculator {

    /**
     * The largest power of two that, dividing both sides of a width x height image, keeps them
     * at or above the requested size; 1 when the image is not larger than requested.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Example: 4000x3000 asked for 1000x750 gives halves 2000x1500; factor 2 passes, 4 passes
        // (1000>=1000, 750>=750), 8 fails, so the result is 4 and the image decodes at 1000x750.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Testing the halves keeps both decoded sides at or above the request; both must stay
            // large enough for the factor to double.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Cities asked for by a launch intent (a widget tap), by slot: 0 the current weather
     * ("key_IntentHome"), 2 the forecast ("key_IntentForecast"). Each holds a 1-based city
     * position, 0 for none.
     */
    private static final int[] pending = new int[3];

    /**
     * Takes the city extras out of a launch intent into the pending slots, so each is applied
     * once however often the same intent is read again.
     */
    public static synchronized void processIntent(Intent intent) {
        // A null intent leaves the pending slots as they were.
        if (intent == null) {
            return;
        }
        int home = intent.getIntExtra("key_IntentHome", 0);
        // A missing or non-positive extra never clears a city already pending.
        if (home > 0) {
            pending[0] = home;
        }
        int forecast = intent.getIntExtra("key_IntentForecast", 0);
        if (forecast > 0) {
            pending[2] = forecast;
        }
        // Both extras are removed even when absent or 0, so reading the same intent again adds
        // nothing.
        intent.removeExtra("key_IntentHome");
        intent.removeExtra("key_IntentForecast");
    }

    public static synchronized boolean hasPending(int slot) {
        // Only slots 0 and 2 are ever set here, and a slot outside 0..2 throws
        // ArrayIndexOutOfBoundsException; checking does not clear the slot.
        return pending[slot] > 0;
    }

    /** The pending city of a slot, which is then cleared. */
    public static synchronized int getPending(int slot) {
        int city = pending[slot];
        pending[slot] = 0;
        return city;
    }
}
