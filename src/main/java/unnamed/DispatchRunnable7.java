package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.unity3d.mediation.LevelPlayInitError;

import io.appmetrica.analytics.impl.Z9;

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
                if(radarMapController.disabled || radarMapController.map == null || radarMapController.offset == value) {
                    break;
                }

                CameraPosition cameraPosition = radarMapController.map.p();
                radarMapController.moving = true;
                radarMapController.offset = value;
                radarMapController.map.F(0, value);
                xb6 googleMap = radarMapController.map;
                CommonUtils.checkNotNullWithMessage(cameraPosition, "cameraPosition must not be null");
                try {
                    ParcelChannel factoryDelegate = WidgetUpdater.factoryDelegate;
                    CommonUtils.checkNotNullWithMessage(factoryDelegate, "CameraUpdateFactory is not initialized");
                    Parcel parcel1 = factoryDelegate.obtainData();
                    ParcelUtil.writeParcelable(parcel1, cameraPosition);
                    Parcel parcel0 = factoryDelegate.transactWithReply(parcel1, 7);
                    WrappedObject wrapped = RendererCallback.fromBinder(parcel0.readStrongBinder());
                    parcel0.recycle();
                    CommonUtils.checkNotNull(wrapped);
                    googleMap.getClass();
                    Parcel parcel2 = ((BinderClient)googleMap.d).obtainData();
                    ParcelUtil.writeBinder(parcel2, wrapped);
                    ((BinderClient)googleMap.d).transactNoReply(parcel2, 4);
                }
                catch(RemoteException remoteException) {
                    NumberLogger.report(remoteException);
                }

                break;
            }
            case 1: {
                Runnable runnable = (Runnable)target;
                if(value == AdManager.pendingToken && AdManager.isActivityCurrent((Activity)AdManager.currentActivity.get()) && AdManager.adsAllowed && !AdManager.blocked && !AdManager.appOpenReady && !AdManager.adShowing) {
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
            case 3: {
                Z9 instance = (Z9)target;
                Z9.a(instance, value);
                break;
            }
            case 4: {
                ((yads.as4)target).a(value);
                break;
            }
            default: {
                ((yads.mn)target).a(value);
            }
        }
    }
}
