/*
 * Binder stub serving eight Google Maps callback interfaces from one class. Each constructor
 * passes its interface descriptor to mb2, sets a kind byte from 0 to 7, and stores the matching
 * payload. onTransact switches on kind and decodes the parcel for that interface. Calls for map
 * ready, snapshot and camera move go to the payload. Map loaded, move started and camera idle
 * update a RadarMapController's camera and layer state, and camera change caps the position
 * through a camera update. Each handled call ends with writeNoException and returns true; an
 * unrecognised transaction code returns false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Objects;

import java.util.ArrayList;

public final class MapCallbackStub extends mb2 {

    public final byte kind;
    public final Object payload;

    /**
     * The map argument is not stored by any constructor; only the kind and payload are kept.
     */
    public MapCallbackStub(xb6 map, MapCallback callback) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", (byte)0x03);
        kind = 0x01;
        payload = callback;
    }

    public MapCallbackStub(xb6 map, BitmapLoadCallback callback) {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback", (byte)0x03);
        kind = 0x03;
        payload = callback;
    }

    public MapCallbackStub(xb6 map, MapEvent mapEvent) {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", (byte)0x03);
        kind = 0x02;
        payload = mapEvent;
        // Only this constructor checks map, and it throws NullPointerException after both fields
        // are already set.
        Objects.requireNonNull(map);
    }

    public MapCallbackStub(xb6 map, LogEvent logEvent) {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener", (byte)0x03);
        kind = 0x04;
        payload = logEvent;
    }

    /**
     * The trailing byte only selects this overload over the MoveEvent constructor that registers
     * the move-started listener; its value is never read.
     */
    public MapCallbackStub(xb6 map, MoveEvent moveEvent, byte unused) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", (byte)0x03);
        kind = 0x07;
        payload = moveEvent;
    }

    public MapCallbackStub(xb6 map, MoveListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", (byte)0x03);
        kind = 0x06;
        payload = listener;
    }

    public MapCallbackStub(xb6 map, MoveEvent moveEvent) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", (byte)0x03);
        kind = 0x05;
        payload = moveEvent;
    }

    public MapCallbackStub(v71 thiz) {
        super("com.google.android.gms.maps.internal.ICancelableCallback", (byte)0x03);
        kind = 0x00;
        payload = thiz;
    }

    @Override
    public final boolean onTransact(int cognitionLabel, Parcel data, Parcel reply) {

        // Kinds 0 to 6 have their own cases. Among the constructors, only kind 0x07 reaches the
        // default branch.
        switch (kind) {
            case 0x00: {
                final v71 thiz = (v71) payload;
                // Code 2 is acknowledged with no further action. Code 1 forwards transaction 11
                // through the host MapScreen's map delegate.
                if (cognitionLabel == 0x02) {
                    thiz.getClass();
                } else {
                    if (cognitionLabel != 0x01) {
                        return false;
                    }

                    thiz.getClass();

                    // Failures while forwarding the call are ignored.
                    try {
                        final MapWrapper wrapper = ((MapScreen) thiz.host).mapWrapper;
                        try {
                            final BaseProxy proxy = (MapDelegateProxy) wrapper.delegate;
                            proxy.transact(proxy.obtainData(), 11);
                        } catch (RemoteException e) {
                            // The wrapped exception is caught at once by the enclosing catch, so
                            // the reply below is still written.
                            throw new RendererWrapException(e, (byte) 5);
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Codes 1 and 2 both reach this reply, whether or not forwarding succeeded.
                reply.writeNoException();
                return true;
            }
            case 0x01: {
                if (cognitionLabel != 0x01) return false;

                final IBinder valueBinder = data.readStrongBinder();
                BinderClient map;
                // A null binder still produces an xb6, built around a null map client. A binder
                // from another process is wrapped in a BinderClient with the delegate descriptor.
                if (valueBinder == null) {
                    map = null;
                } else {
                    final IInterface localInterface = valueBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    if (localInterface instanceof BinderClient) {
                        map = (BinderClient)localInterface;
                    } else {
                        map = new BinderClient((IBinder)valueBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", (byte)0x04);
                    }
                }

                // The parcel end is checked before onMapReady, so a malformed parcel fails before
                // the callback sees a map.
                ParcelReader.checkEnd(data);
                final xb6 googleMap = new xb6(map);

                final MapCallback callBack = (MapCallback) payload;
                callBack.onMapReady(googleMap);

                reply.writeNoException();
                return true;
            }
            case 0x02: {

                if (cognitionLabel != 0x01) return false;

                final MapEvent source_object = (MapEvent) payload;

                RadarMapController controller = (RadarMapController) source_object.controller;
                xb6 map = (xb6) source_object.map;

                long when = source_object.token;

                // The event is applied only if the controller is live and the event's map and
                // token still match controller.map and mapToken. An event tied to an earlier map
                // or token is acknowledged but ignored.
                if (!controller.released) {
                    if ((controller.map == map) && (when == controller.mapToken)) {
                        controller.awaitingMapLoad = false;
                        controller.radarView.onUserInteraction();
                    }
                }

                reply.writeNoException();
                return true;
            }
            case 0x03: {
                BitmapLoadCallback thiz = (BitmapLoadCallback) payload;
                // Code 1 carries the Bitmap as a parcelable. Code 2 carries it behind a binder
                // that RendererCallback wraps and then unwraps. Both codes end in onBitmapLoaded.
                if (cognitionLabel != 0x01) {
                    if (cognitionLabel != 0x02) return false;

                    ob0 wrapper = RendererCallback.wrapperFromBinder((IBinder) data.readStrongBinder());
                    ParcelReader.checkEnd(data);
                    thiz.onBitmapLoaded((Bitmap) RendererCallback.unwrap(wrapper));
                } else {
                    Bitmap bitmap = (Bitmap) ParcelReader.readParcelable(data, Bitmap.CREATOR);
                    ParcelReader.checkEnd(data);
                    thiz.onBitmapLoaded(bitmap);
                }

                reply.writeNoException();
                return true;
            } // 0x03
            case 0x04: {
                boolean result = true;
                if (cognitionLabel != 0x01) {
                    result = false;
                }

                // Only code 1 is handled; for any other code the parcel is not read and the method
                // returns false.
                if (result) {
                    final CameraPosition position = (CameraPosition)ParcelReader.readParcelable(data, CameraPosition.CREATOR);
                    ParcelReader.checkEnd(data);

                    final LogEvent logEvent = (LogEvent) payload;
                    // Caps the zoom level at 20.
                    if (position.d > 20.0F) {
                        ((MapPanel) logEvent.panel).map.applyUpdate(WidgetUpdater.zoomCameraUpdate(20.0F));
                    }

                    reply.writeNoException();
                    return true;
                }

                return false;
            }
            case 0x05: {
                if (cognitionLabel != 0x01) return false;

                // The reason is read before checkEnd, and it is consumed even when the controller
                // is released and nothing else happens.
                int reason = data.readInt();
                ParcelReader.checkEnd(data);

                RadarMapController source_object = ((MoveEvent) payload).controller;
                if (!source_object.released) {
                    // cameraMoving is set before updates pause and state refreshes, so updateState
                    // sees the moving camera. The idle branch later reads this flag to decide
                    // whether to refresh the active layer.
                    source_object.cameraMoving = true;
                    source_object.radarView.mapView.getClass();
                    source_object.pauseUpdates();
                    source_object.hideInfo();
                    source_object.updateState();

                    // The radar view pauses unless the move was started by code with a reason
                    // other than 1. With movingByCode true, reason 3 skips the pause, while reason
                    // 1 still pauses.
                    if (!source_object.movingByCode || reason == 1) {
                        source_object.radarView.pause();
                    }

                    OverlayLayer layer = source_object.pendingLayer;
                    // A pending layer that differs from the active one has its content refreshed
                    // at move start.
                    if ((layer != null) && (layer != source_object.activeLayer)) {
                        layer.content.refresh();
                    }
                }

                reply.writeNoException();
                return true;
            }
            case 0x06: {
                if (cognitionLabel != 0x01) return false;

                MoveListener listener = (MoveListener) payload;
                listener.onCameraMove();

                reply.writeNoException();
                return true;
            }
            default: {
                if (cognitionLabel != 0x01) return false;

                RadarMapController controller = ((MoveEvent) payload).controller;
                if (!controller.released) {
                    // wasMoving is captured before the flags are cleared, so the refresh below
                    // happens only for an idle that follows a move-started call.
                    boolean wasMoving = controller.cameraMoving;
                    controller.cameraMoving = false;
                    controller.movingByCode = false;

                    RadarView mapView = controller.radarView;
                    mapView.mapView.getClass();

                    controller.resumeUpdates();
                    controller.updateState();

                    if (wasMoving) {
                        final OverlayLayer layer = controller.pendingLayer;

                        // After a move, the active layer is refreshed only when the pending layer
                        // has become the active one.
                        if ((layer != null) && (layer == controller.activeLayer)) {
                            controller.refreshActiveLayer();
                        }
                    }

                    final ArrayList layers = controller.layers;
                    int size = layers.size();
                    int index = 0;
                    // Every layer other than the active one is hidden and refreshed, so after idle
                    // only the active layer stays visible.
                    while (index < size) {
                        final Object found = layers.get(index);
                        index++;

                        final OverlayLayer layer = (OverlayLayer)found;
                        if (layer != controller.activeLayer) {
                            layer.visible = false;
                            layer.content.refresh();
                        }
                    }

                    controller.showFrame(controller.radarView.frameIndex);

                    final Handler handler = controller.handler;
                    final DelayedTask task = controller.idleTask;
                    // Removing the callback first means repeated idle events keep a single pending
                    // idleTask, rescheduled to run 350 ms after the latest one.
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 350L);

                    mapView = controller.radarView;
                    // The radar view is re-read after the layer work, and the current frame is
                    // posted with its updateCount.
                    mapView.postFrame(mapView.updateCount, mapView.getCurrentFrame());
                }

                reply.writeNoException();
                return true;
            }
        }
    }
}
