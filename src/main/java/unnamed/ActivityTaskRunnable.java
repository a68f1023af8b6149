/*
 * Loads the map SDK and then mounts a map fragment for a controller, as a three-step chain of this
 * one runnable chosen by kind. Kind 0 registers a load request with MapSdkLoader whose ready
 * callback is a kind 1 instance. Kind 1 hands a kind 2 instance to the controller as its pending
 * attach and asks it to try attaching. Kind 2 adds or reattaches the fragment in the activity. The
 * controller, activity and container id pass unchanged through every step.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;

import app.RootActivity;

public final class ActivityTaskRunnable implements Runnable {
    public final byte kind;
    public final MapController host;
    public final RootActivity activity;
    /**
     * Container view id used in kind 2 to find the existing fragment or to add a new one.
     */
    public final int index;

    public ActivityTaskRunnable(MapController mapController, RootActivity rootActivity, int index, byte kind) {
        this.kind = kind;
        this.host = mapController;
        this.activity = rootActivity;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MapController mapController = this.host;
                RootActivity activity = this.activity;
                int id = this.index;
                ActivityTaskRunnable next = new ActivityTaskRunnable(mapController, activity, id, (byte) 1);
                Handler handler = MapSdkLoader.handler;
                LoadRequest request;
                // The reads and writes of MapSdkLoader state happen under its class lock, so
                // checking preparing and setting it to true form one step for any caller holding
                // the same lock.
                synchronized (MapSdkLoader.class) {
                    request = new LoadRequest();
                    request.onReady = next;
                    if (MapSdkLoader.ready) {
                        MapSdkLoader.handler.post(new RequestDispatch(request, (byte) 0));
                    } else {
                        // While the SDK is not ready only one request waits: a newer request
                        // closes and replaces the older one.
                        LoadRequest previous = MapSdkLoader.pending;
                        if (previous != null) {
                            previous.close();
                        }
                        MapSdkLoader.pending = request;
                        // The prepare thread starts only for the first waiting request, and it is
                        // a daemon so it does not keep the process alive.
                        if (!MapSdkLoader.preparing) {
                            MapSdkLoader.preparing = true;
                            Context application = activity.getApplicationContext();
                            Thread thread = new Thread(new SdkPrepareTask(application, (byte) 2), "Earth-map-sdk-prepare");
                            thread.setDaemon(true);
                            thread.start();
                        }
                    }
                }
                mapController.mapLoader = request;
                return;
            }
            case 1: {
                MapController mapController = this.host;
                mapController.pendingAttach = new ActivityTaskRunnable(mapController, this.activity, this.index, (byte) 2);
                mapController.tryAttach();
                return;
            }
            default: {
                MapController mapController = this.host;
                Activity activity = this.activity;
                int id = this.index;
                // The fragment is mounted only if this controller is still the current instance
                // and the activity is neither finishing nor destroyed, so a late ready callback
                // for a replaced controller or a dead activity does nothing.
                if (MapController.instance == mapController && !activity.isFinishing() && !activity.isDestroyed()) {
                    FragmentManager fm = activity.getFragmentManager();
                    Fragment existing = fm.findFragmentById(id);
                    MapHostFragment fragment;
                    // A MapHostFragment already in the container is reused and reattached if
                    // detached; anything else there leads to a new fragment being added, and in
                    // both cases the controller is bound to it.
                    if (existing instanceof MapHostFragment) {
                        fragment = (MapHostFragment) existing;
                        if (fragment.isDetached()) {
                            FragmentUtils.commit(fm, fm.beginTransaction().attach(fragment));
                        }
                    } else {
                        fragment = new MapHostFragment();
                        FragmentUtils.commit(fm, fm.beginTransaction().add(id, fragment));
                    }
                    fragment.bindController(mapController);
                }
                return;
            }
        }
    }
}
