/*
 * Fragment that hosts a map whose work lives in a delegate held by MapLifecycleHelper and created
 * once an activity is known. Most lifecycle callbacks either forward to the delegate through a
 * remote proxy transaction or, before the delegate exists, hand an action to runOrDefer or discard
 * queued work with dropActionsFrom. Listeners from getMapAsync wait in pendingCallbacks until a
 * delegate exists. The fragment keeps its own copy of the last state bundle so that a save
 * attempted before the map is ready can keep earlier state. When no delegate exists at view
 * creation, it shows an availability error with an optional resolution button.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMapOptions;

import java.util.ArrayList;

public class MapFragment extends Fragment {
    /**
     * Holds the delegate, host activity and queued work; every callback below goes through it.
     */
    public final MapLifecycleHelper lifecycleHelper;
    /**
     * Copy of the last state bundle seen in onCreate or onSaveInstanceState; it is the fallback
     * when the map is not ready to save.
     */
    public Bundle savedState;

    public MapFragment() {
        MapLifecycleHelper helper = new MapLifecycleHelper();
        // The listener, empty callback queue and back reference are set before any lifecycle
        // callback can reach the helper.
        helper.delegateCreatedListener = new OmidSessionHolder(helper, (byte) 11);
        helper.pendingCallbacks = new ArrayList<>();
        helper.fragment = this;
        this.lifecycleHelper = helper;
    }

    /**
     * Options travel under the "MapOptions" argument key, the same key onInflate uses for options
     * read from XML attributes.
     */
    public static MapFragment newInstance(GoogleMapOptions options) {
        MapFragment mapFragment=new MapFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("MapOptions", options);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    public final void getMapAsync(MapReadyListener mapReadyListener) {
        // Runs first, because the helper's delegate and queue below are read and changed without
        // locking.
        ArgUtils.checkOnMainThread("getMapAsync must be called on the main thread.");
        MapLifecycleHelper helper = this.lifecycleHelper;
        MapDelegate mapDelegate = (MapDelegate) helper.delegate;
        // With no delegate yet, the listener is only queued and is not invoked now.
        if (mapDelegate != null) {
            mapDelegate.getMapAsync(mapReadyListener);
        } else {
            ((ArrayList) helper.pendingCallbacks).add(mapReadyListener);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // The fragment's class loader lets the framework unparcel map classes stored in the
        // restored bundle; the same step is done before saving.
        ClassLoader classLoader= MapFragment.class.getClassLoader();
        if (bundle != null && classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Recording the activity may let the delegate be created now; onInflate does the same,
        // since either callback can run first.
        MapLifecycleHelper helper = this.lifecycleHelper;
        helper.activity = activity;
        helper.createDelegateIfReady();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // savedState gets a separate Bundle filled from the incoming one, or null when there is
        // none.
        Bundle bundle2;
        if (bundle == null) {
            bundle2 = null;
        } else {
            bundle2 = new Bundle();
            StreamUtils.copyBundle(bundle, bundle2);
        }
        this.savedState = bundle2;
        MapLifecycleHelper helper = this.lifecycleHelper;
        // runOrDefer receives the original bundle, not the copy.
        helper.runOrDefer(bundle, new CreateAction(helper, bundle));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FrameLayout frameLayout;
        final MapLifecycleHelper helper = this.lifecycleHelper;
        // This container is returned in both branches below and is also handed to ViewAction.
        frameLayout = new FrameLayout(layoutInflater.getContext());
        helper.runOrDefer(bundle, new ViewAction(helper, frameLayout, layoutInflater, viewGroup, bundle));
        // Still no delegate after the view action was submitted: show an error title and, when a
        // resolution intent exists, a button wired to ErrorClickListener with that intent.
        if (helper.delegate == null) {
            final AvailabilityChecker instance=AvailabilityChecker.INSTANCE;
            final Context context=frameLayout.getContext();
            // One availability error code picks both the title and the button text.
            int isGoogleServicesAvailable=instance.getErrorCode(context,ServiceConstants.MIN_VERSION);
            String errorTitle=ErrorStrings.errorTitle(context,isGoogleServicesAvailable);
            String errorMessage=ErrorStrings.errorMessage(context,isGoogleServicesAvailable);
            LinearLayout linearLayout=new LinearLayout(frameLayout.getContext());
            // 1 is LinearLayout.VERTICAL and -2 is WRAP_CONTENT for the layouts here.
            linearLayout.setOrientation(1);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(-2,-2);
            linearLayout.setLayoutParams(params);
            frameLayout.addView(linearLayout);
            TextView textView=new TextView(frameLayout.getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(-2,-2));
            textView.setText(errorTitle);
            linearLayout.addView(textView);
            Intent resolutionIntent=instance.getResolutionIntent(context,null,isGoogleServicesAvailable);
            // With no resolution intent only the title is shown.
            if (resolutionIntent!=null){
                Button button=new Button(context);
                button.setId(android.R.id.button1);
                button.setLayoutParams(new FrameLayout.LayoutParams(-2,-2));
                button.setText(errorMessage);
                linearLayout.addView(button);
                button.setOnClickListener(new ErrorClickListener(context,resolutionIntent));
            }
        }
        // A clickable container consumes touches itself instead of passing them to views behind
        // it.
        frameLayout.setClickable(true);
        return frameLayout;
    }

    @Override
    public final void onDestroy() {
        MapLifecycleHelper helper = this.lifecycleHelper;
        MapDelegate mapDelegate = (MapDelegate) helper.delegate;
        if (mapDelegate != null) {
            try {
                // Teardown callbacks with a delegate send their own transaction code with fresh
                // request data: 8 here, 7 for destroy view, 16 for stop and 6 for pause, while low
                // memory uses 9.
                RemoteProxy remoteProxy = (e06) mapDelegate.remoteDelegate;
                remoteProxy.transactAndReadException(remoteProxy.obtainData(), 8);
            } catch (RemoteException e) {
                // If handleRemoteException returns, this method returns too, so super.onDestroy is
                // skipped and savedState is kept.
                NumberLogger.handleRemoteException(e);
                return;
            }
        } else {
            // Without a delegate, dropActionsFrom gets stage 1 here; the other teardown callbacks
            // pass 2 for destroy view, 4 for stop and 5 for pause.
            helper.dropActionsFrom(1);
        }
        super.onDestroy();
        // Cleared only after super, so no saved state outlives the fragment's destruction.
        this.savedState = null;
    }

    @Override
    public final void onDestroyView() {
        MapLifecycleHelper helper = lifecycleHelper;
        MapDelegate mapDelegate = (MapDelegate) helper.delegate;
        if (mapDelegate != null) {
            try {
                RemoteProxy remoteProxy = (e06) mapDelegate.remoteDelegate;
                remoteProxy.transactAndReadException(remoteProxy.obtainData(), 7);
            } catch (RemoteException e) {
                NumberLogger.handleRemoteException(e);
                return;
            }
        } else {
            // Stage 2 here sits between destroy at 1 and stop at 4.
            helper.dropActionsFrom(2);
        }
        super.onDestroyView();
    }

    @Override
    public final void onInflate(Activity activity, AttributeSet attributeSet, Bundle bundle) {
        // The permissive policy is in force only inside the try, and the finally block restores
        // the caller's policy even when inflation throws.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy build = new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build();
        StrictMode.setThreadPolicy(build);
        try {
            super.onInflate(activity, attributeSet, bundle);
            MapLifecycleHelper helper = this.lifecycleHelper;
            helper.activity = activity;
            helper.createDelegateIfReady();
            // Options from XML attributes go under "MapOptions", the key newInstance uses, and
            // InflateAction receives both this new bundle and the saved one.
            GoogleMapOptions googleMapOptions = GoogleMapOptions.createFromAttributes(activity, attributeSet);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("MapOptions", googleMapOptions);
            helper.runOrDefer(bundle, new InflateAction(helper, activity, bundle2, bundle));
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    @Override
    public final void onLowMemory() {
        // Nothing queued is dropped here; without a delegate only super runs.
        MapDelegate mapDelegate = (MapDelegate) this.lifecycleHelper.delegate;
        if (mapDelegate != null) {
            try {
                RemoteProxy remoteProxy = (e06) mapDelegate.remoteDelegate;
                remoteProxy.transactAndReadException(remoteProxy.obtainData(), 9);
            } catch (RemoteException e) {
                NumberLogger.handleRemoteException(e);
                return;
            }
        }
        super.onLowMemory();
    }

    @Override
    public final void onPause() {
        MapLifecycleHelper helper = lifecycleHelper;
        MapDelegate mapDelegate = (MapDelegate) helper.delegate;
        if (mapDelegate != null) {
            try {
                RemoteProxy remoteProxy = (e06) mapDelegate.remoteDelegate;
                remoteProxy.transactAndReadException(remoteProxy.obtainData(), 6);
            } catch (RemoteException e) {
                NumberLogger.handleRemoteException(e);
                return;
            }
        } else {
            helper.dropActionsFrom(5);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Start and resume call super before the map action, while stop, pause and destroy notify
        // the map before super.
        super.onResume();
        MapLifecycleHelper helper = lifecycleHelper;
        // onStart submits LifecycleAction 0 and onResume submits 1; both pass a null bundle.
        helper.runOrDefer(null, new LifecycleAction(helper, (byte) 1));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        ClassLoader classLoader= MapFragment.class.getClassLoader();
        if (bundle != null && classLoader != null) {
            bundle.setClassLoader(classLoader);
        }
        super.onSaveInstanceState(bundle);
        MapLifecycleHelper helper = lifecycleHelper;
        // The previous snapshot is read before the helper may write into the outgoing bundle.
        Bundle bundle2 = savedState;
        Bundle bundle4 = null;
        try {
            helper.onSaveInstanceState(bundle);
        } catch (RuntimeException e) {
            // Only the not-ready error from the map library's apiexception package is absorbed;
            // any other RuntimeException, or the same message from another class, is rethrown.
            if (!"Map is not ready to invoke map.onSaveInstanceState()".equals(e.getMessage()) || !e.getClass().getName().startsWith("com.google.maps.api.android.lib6.common.apiexception.")) {
                throw e;
            }
            // The map is not ready yet: keep the last saved state instead of losing it.
            Bundle bundle3=null;
            // bundle3 receives the old snapshot, then the current bundle, and is then copied back
            // into the outgoing bundle.
            if (bundle2!=null){
                bundle3=new Bundle();
                StreamUtils.copyBundle(bundle2,bundle3);
            }
            // With no earlier snapshot, an empty bundle stands in so the copy back still runs.
            if (bundle3==null){
                bundle3=new Bundle();
            }
            StreamUtils.copyBundle(bundle,bundle3);
            StreamUtils.copyBundle(bundle3,bundle);
            Log.w("EarthMap","map_save_before_ready_preserved_sdk_state");
        }
        // Whatever the outgoing bundle now holds becomes the new snapshot, and a null bundle
        // clears it.
        if (bundle!=null){
            bundle4=new Bundle();
            StreamUtils.copyBundle(bundle,bundle4);
        }
        this.savedState=bundle4;
    }

    @Override
    public final void onStart() {
        super.onStart();
        MapLifecycleHelper helper = lifecycleHelper;
        helper.runOrDefer(null, new LifecycleAction(helper, (byte) 0));
    }

    @Override
    public final void onStop() {
        MapLifecycleHelper helper = lifecycleHelper;
        MapDelegate mapDelegate = (MapDelegate) helper.delegate;
        if (mapDelegate != null) {
            try {
                RemoteProxy remoteProxy = (e06) mapDelegate.remoteDelegate;
                remoteProxy.transactAndReadException(remoteProxy.obtainData(), 16);
            } catch (RemoteException e) {
                NumberLogger.handleRemoteException(e);
                return;
            }
        } else {
            // Stage 4 sits between destroy view at 2 and pause at 5.
            helper.dropActionsFrom(4);
        }
        super.onStop();
    }
}
