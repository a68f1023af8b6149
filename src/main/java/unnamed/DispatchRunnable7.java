/*
 * Runnable carrying one int and one target, doing one of three jobs by kind. It can set a
 * RadarMapController's bottom map padding, run a deferred Runnable only if AdManager state still
 * allows it, or report an init result to MediationSession. Other kinds do nothing.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.unity3d.mediation.LevelPlayInitError;

public final class DispatchRunnable7 implements Runnable {
    public final byte kind;
    public final int value;
    public final Object target;

    public DispatchRunnable7(int value, Runnable runnable) {
        this.kind = 1;

        this.value = value;
        this.target = runnable;
    }

    public DispatchRunnable7(Object object, int value, byte kind) {
        this.kind = kind;

        this.target = object;
        this.value = value;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        int value = this.value;
        Object target = this.target;

        switch(kind) {
            case 0: {
                RadarMapController radarMapController = (RadarMapController)target;
                // Returns early when the controller is destroyed, has no map, or already uses this
                // padding, so repeated posts of the same value move nothing.
                if(radarMapController.destroyed || radarMapController.map == null || radarMapController.offset == value) {
                    break;
                }

                // The camera position is read before the padding changes and moved back to
                // afterwards; movingByCode is set before that move.
                CameraPosition cameraPosition = radarMapController.map.getCameraPosition();
                radarMapController.movingByCode = true;
                radarMapController.offset = value;
                radarMapController.map.setPadding(0, 0, 0, value);
                GoogleMap googleMap = radarMapController.map;
                CommonUtils.checkNotNullWithMessage(cameraPosition, "cameraPosition must not be null");
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                break;
            }
            case 1: {
                Runnable runnable = (Runnable)target;
                // The int is the session generation captured when queued: if sessionGeneration has
                // moved from 3 to 4, say, the runnable is dropped, as it is when any ad condition
                // fails.
                if(value == AdManager.sessionGeneration && AdManager.isActivityCurrent((Activity)AdManager.currentActivity.get()) && AdManager.adsAllowed && !AdManager.blocked && !AdManager.appOpenReady && !AdManager.adShowing) {
                    runnable.run();
                }
                break;
            }
            case 2: {
                LevelPlayInitError starter = (LevelPlayInitError)target;
                starter.getErrorCode();
                MediationSession.onInitFinished(value, false);
                break;
            }
        }
    }
}
