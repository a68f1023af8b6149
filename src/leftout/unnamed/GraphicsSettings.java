// Members moved unchanged from src/main/java/unnamed/GraphicsSettings.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import app.RootActivity;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarButtonsCitys;
import app.Screens.ScreenSettings;
import app.WeatherApp;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzt;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import org.json.JSONObject;

/**
 * Every method reads the same untyped fields (primaryHolder, secondaryHolder, queue, executor,
 * host, config, context, pendingTasks) and casts each one to the type it needs, so one field holds
 * a different kind of object in each use. Calling a method on an instance whose fields hold other
 * types fails with ClassCastException at the first cast.
 */
final class GraphicsSettings {
    /**
     * Handles one action sent by the consent form and returns true when it knows the action name.
     * It returns false only for unknown names, which leaves them to the other handlers that
     * handleConsentAction builds.
     */
    @Override
    public boolean handleAction(String action, JSONObject args) {
        // context holds the ConsentFormState. The dismiss and load_complete branches read and
        // clear its dialog, its callbacks and its view owner.
        ConsentFormState form = (ConsentFormState) this.context;
        switch (action) {
            case "browser": {
                String url = args.optString("url");
                // An empty url or a missing scheme is only logged; the view intent is still
                // attempted.
                if (TextUtils.isEmpty(url)) {
                    Log.d("UserMessagingPlatform", "Action[browser]: empty url.");
                }

                Uri uri = Uri.parse(url);
                if (uri.getScheme() == null) {
                    Log.d("UserMessagingPlatform", "Action[browser]: empty scheme: " + String.valueOf(url));
                }

                try {
                    // The VIEW intent is started through secondaryHolder, which this branch
                    // expects to be an ActivityHost2.
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    ActivityHost2 activityHost = (ActivityHost2) this.secondaryHolder;
                    activityHost.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    Log.d("UserMessagingPlatform", "Action[browser]: can not open url: " + String.valueOf(url), e);
                }
                // True is returned even when no activity could open the url, so a failed open
                // still counts as handled.
                return true;
            }
            case "configure_app_assets": {
                // The asset configuration runs on executor, and the action is reported as handled
                // before that task has run.
                AssetConfigTask task = new AssetConfigTask(this, (byte) 1);
                ((Executor) this.executor).execute(task);
                return true;
            }
            case "dismiss": {
                // A missing status key gives an empty string from optString, and that string falls
                // to the default case.
                String status = args.optString("status");
                int consentStatus;
                // Five status strings map to 3 and "CONSENT_SIGNAL_NOT_REQUIRED" maps to 1.
                // Anything else, including a missing status, gives -1.
                switch (status) {
                    case "CONSENT_SIGNAL_NON_PERSONALIZED_ADS":
                    case "personalized":
                    case "CONSENT_SIGNAL_SUFFICIENT":
                    case "CONSENT_SIGNAL_PERSONALIZED_ADS":
                    case "non_personalized":
                        consentStatus = 3;
                        break;
                    case "CONSENT_SIGNAL_NOT_REQUIRED":
                        consentStatus = 1;
                        break;
                    default:
                        consentStatus = -1;
                }

                if (consentStatus == -1) {
                    // Unknown status: close the form and report an error
                    FormError error = new FormError(1, "We are getting something wrong with the webview.");
                    Dialog dialog = form.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        form.dialog = null;
                    }

                    form.formView.owner = null;
                    // getAndSet(null) makes the teardown and the callback below happen at most
                    // once, even if dismiss arrives twice.
                    LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks) form.lifecycleCallbacks.getAndSet(null);
                    if (lifecycleCallbacks != null) {
                        // Unregistering from the Application stops the closed form from receiving
                        // further activity lifecycle events.
                        lifecycleCallbacks.tracker.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    }

                    ResultCallback3 resultCallback = (ResultCallback3) form.resultCallback.getAndSet(null);
                    // If the callback was already taken, the error is neither recorded nor
                    // reported.
                    if (resultCallback == null) {
                        return true;
                    }

                    // recordError runs before onResult, so the form's stored error is already in
                    // place when the listener is called.
                    form.recordError(error);
                    resultCallback.onResult(error.toPublicError());
                    return true;
                }

                // For a known status, the same teardown as the error branch runs in the same
                // order: the dialog first, then the view owner, the lifecycle callbacks and the
                // result callback.
                Dialog dialog = form.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    form.dialog = null;
                }

                form.formView.owner = null;
                LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks) form.lifecycleCallbacks.getAndSet(null);
                if (lifecycleCallbacks != null) {
                    lifecycleCallbacks.tracker.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }

                ResultCallback3 resultCallback = (ResultCallback3) form.resultCallback.getAndSet(null);
                // When an earlier dismiss has already taken the callback, the method returns
                // before writing, so a repeated dismiss never overwrites the stored
                // consent_status.
                if (resultCallback == null) {
                    return true;
                }

                // The status is committed synchronously before the callback runs, so the callback
                // sees the stored value.
                form.consentStore.preferences.edit().putInt("consent_status", consentStatus).commit();
                // A null argument reports success, while the error branch passes a public error
                // instead.
                resultCallback.onResult(null);
                return true;
            }
            case "load_complete": {
                // Taking the callback with getAndSet means only the first load_complete notifies
                // the listener.
                FormLoadCallback loadCallback = (FormLoadCallback) form.loadCallback.getAndSet(null);
                // A second load_complete finds the callback gone and returns without reporting
                // metrics.
                if (loadCallback == null) {
                    return true;
                }

                // Metrics are sent only if neither a completion nor an error was reported before.
                if (!form.completeReported && !form.errorReported) {
                    MetricsReporter metrics = form.metrics;
                    // Sends the queue held in pendingEvents to the reporter.
                    metrics.report((Queue) metrics.pendingEvents.get(), 4, 5, null);
                }

                // The listener receives the form itself, after the metrics have been sent.
                loadCallback.onFormLoaded(form);
                return true;
            }
            default:
                return false;
        }
    }

    public void saveInstanceState(Bundle outState) {
        // With a delegate, state passes through the remote side in transaction 10. Without one,
        // the saved state still waiting in secondaryHolder is written instead.
        RemoteFragmentDelegate delegate = (RemoteFragmentDelegate) this.primaryHolder;
        if (delegate != null) {
            try {
                Bundle state = new Bundle();
                // The remote side works on a copy, and outState changes only when the result is
                // copied back at the end. If a RemoteException is thrown, outState keeps no
                // additions from the remote side.
                ConnectivityUtils.copyState(outState, state);
                // Let the remote delegate save its state into the bundle (transaction 10)
                RemoteProxy remote = (RemoteFormInterface) delegate.remote;
                Parcel data = remote.obtainData();
                ParcelUtils.writeBundle(data, state);
                Parcel reply = remote.transact(data, 10);
                // A nonzero leading int marks that a bundle follows; otherwise the copy of
                // outState is written back unchanged.
                if (reply.readInt() != 0) {
                    state.readFromParcel(reply);
                }
                // The reply is recycled only after the bundle has been read out of it.
                reply.recycle();
                ConnectivityUtils.copyState(state, outState);
            } catch (RemoteException e) {
                ErrorLogger.rethrow(e);
            }
        } else if (this.secondaryHolder != null) {
            // Without a delegate, the state merged by queueRequest is added to outState, so that
            // state is not lost before a delegate exists.
            outState.putAll((Bundle) this.secondaryHolder);
        }
    }

    /**
     * Pops requests from the tail while their state is at least the given one, and stops at the
     * first lower state. An empty queue is left as is.
     */
    public void trimQueue(int state) {
        // Example: with request states 1, 3, 5 from head to tail, trimQueue(3) removes 5 and then
        // 3 and keeps 1, while trimQueue(6) removes nothing.
        while (!((LinkedList) this.queue).isEmpty() && ((PendingRequest) ((LinkedList) this.queue).getLast()).getState() >= state) {
            ((LinkedList) this.queue).removeLast();
        }

    }

    /**
     * Runs the request now once a delegate exists. Until then it is queued, and the saved state is
     * merged: the first bundle is cloned and later ones overwrite its keys.
     */
    public void queueRequest(Bundle savedState, PendingRequest request) {
        RemoteFragmentDelegate delegate = (RemoteFragmentDelegate) this.primaryHolder;
        if (delegate != null) {
            // With a delegate present, the request runs at once and savedState is not stored.
            request.run();
        } else {
            LinkedList requests = (LinkedList) this.queue;
            if (requests == null) {
                requests = new LinkedList<>();
                // The queue is created on first use, so it stays null until a request has to wait.
                this.queue = requests;
            }

            requests.add(request);
            // A null savedState only queues the request and leaves the stored state as it is.
            if (savedState == null) {
            } else if (this.secondaryHolder == null) {
                // The first bundle is cloned, so the putAll calls that follow change the clone and
                // not the caller's bundle.
                this.secondaryHolder = (Bundle) savedState.clone();
            } else {
                ((Bundle)this.secondaryHolder).putAll(savedState);
            }

            // host must be set before attachForm, which returns early while host is null. The
            // value comes from executor, cast to DelegateReceiver.
            this.host = (DelegateReceiver) this.executor;
            attachForm();
        }
    }

    /**
     * Builds a new WorkSpecDaoImpl on every call, asking each stored provider for its instance in
     * the order of the constructor's arguments.
     */
    @Override
    public WorkSpecDaoImpl get() {
        Application application = (Application) ((ApplicationModule) this.primaryHolder).application;
        ConsentRequestFactory requestFactory = (ConsentRequestFactory) ((InstanceProvider) this.secondaryHolder).get();
        // The handler and the executor are read from Globals rather than from the providers held
        // by this instance.
        Handler mainHandler = Globals.mainHandler;
        // Fails before anything is built if either global is not yet set.
        ClockBitmapRenderer.checkNotNull(mainHandler);
        ExecutorHolder2 backgroundExecutor = Globals.backgroundExecutor;
        ClockBitmapRenderer.checkNotNull(backgroundExecutor);
        MessageFactory messageFactory = (MessageFactory) ((InstanceProvider) this.queue).get();
        FormEventFactory eventFactory = (FormEventFactory) ((InstanceProvider) this.executor).get();
        TimerFactory timerFactory = ((TimerFactoryProvider) this.config).get();
        PlatformFactory platformFactory = ((PlatformFactoryProvider) this.host).get();
        ConsentManager2 consentManager = (ConsentManager2) ((InstanceProvider) this.context).get();
        MetricsReporter metrics = (MetricsReporter) ((InstanceProvider) this.pendingTasks).get();
        WorkSpecDaoImpl services = new WorkSpecDaoImpl(application, mainHandler, backgroundExecutor, messageFactory, eventFactory, timerFactory, platformFactory, consentManager, metrics, (byte) 8);
        return services;
    }



    /**
     * In this use, queue holds the Handler that the returned executor wraps.
     */
    @Override
    public Executor getExecutor() {
        Handler handler = (Handler) this.queue;
        // A new executor wrapping the handler in queue is made on each call.
        ExecutorImpl executorImpl = new ExecutorImpl(handler, (byte) 5);
        return executorImpl;
    }

    public void attachForm() {
        // Attaches only with an activity and a receiver present and no delegate yet, so a second
        // call after success does nothing.
        if (((Activity)this.context) == null || this.host == null || this.primaryHolder != null) {
            return;
        }

        try {
            // Initialization runs before FormClients.get, which receives the same activity.
            WidgetUtils3.ensureInitialized(((Activity) this.context));
            FormClient client = FormClients.get((Activity) this.context);
            Activity activity = (Activity) this.context;
            // The activity is wrapped before it is handed to createDelegate. A null result means
            // no delegate yet, and nothing below runs.
            RemoteFormInterface remote = client.createDelegate(new ActivityWrapper(activity));
            if(remote != null) {
                ((DelegateReceiver) this.host).onDelegateCreated(new RemoteFragmentDelegate((HostFragment) this.config, remote));
                // The loop casts primaryHolder right after onDelegateCreated, so it depends on
                // that call having stored the new delegate there.
                ArrayList pending = (ArrayList) this.pendingTasks;
                // Pending callbacks are registered in insertion order, then cleared. If no remote
                // is returned they stay queued for a later attempt.
                int size = pending.size();
                int index = 0;
                while (index < size) {
                    Object task = pending.get(index);
                    index++;
                    ((RemoteFragmentDelegate) this.primaryHolder).register((PendingCallback) task);
                }

                pending.clear();
            }
        } catch (RemoteException e) {
            // A RemoteException from createDelegate is passed to ErrorLogger.rethrow.
            ErrorLogger.rethrow(e);
        }
        catch(RendererException e)
        {

        }
    }

    /**
     * Takes a consent message encoded as a URI with action and args query parameters, and hands
     * that pair to a LaunchTask.
     */
    public void handleConsentAction(String consentMessage) {
        Log.d("UserMessagingPlatform", "Receive consent action: " + String.valueOf(consentMessage));
        // The message is read as a URI; a missing "action" or "args" parameter gives null. This
        // class handles the action first, then the host.
        Uri uri = Uri.parse(consentMessage);
        String actionName = uri.getQueryParameter("action");
        String actionArgs = uri.getQueryParameter("args");
        ConsentActionHandler[] handlers = {this, (AppEventListener2) this.host};
        ConsentManager2 consentManager = (ConsentManager2) this.config;
        LaunchTask task = new LaunchTask(actionName, actionArgs, handlers, (byte) 12);
        // The work goes to the executor of the consent manager held in config. Whether it runs
        // before this method returns depends on that executor.
        consentManager.executor.execute(task);
    }

    /**
     * Builds the web view from values stored in the fields. primaryHolder is the application
     * context and pendingTasks is the url to load; the other fields are passed straight to
     * WebViewFactory.create.
     */
    @Override
    public AsyncResult createWebView() throws WebViewException {
        zzt.zzd();
        Context appContext = (Context) this.primaryHolder;
        AdSizeSpec sizeSpec = new AdSizeSpec(0, 0, 0);
        zza adManager = (zza) this.executor;
        WebViewBuilder builder = new WebViewBuilder();
        ScrollHelper scrollHelper = (ScrollHelper) this.config;
        WebClient webClient = (WebClient) this.host;
        AdCallback adCallback = (AdCallback) this.context;
        VersionInfoParcel versionInfo = (VersionInfoParcel) this.queue;
        AdWebView webView = WebViewFactory.create(appContext, sizeSpec, "", false, false, (AdConfig) this.secondaryHolder, null, versionInfo, null, adManager, builder, null, null, scrollHelper, webClient, adCallback);
        WebViewController controller = new WebViewController(webView);
        // The load listener is attached before loadUrl so the first load event is not missed.
        webView.getWebViewClient().loadListener = new LogEvent(controller, (byte) 23);
        webView.loadUrl((String) this.pendingTasks);
        // The controller is returned as soon as loadUrl has been called, and the page's load
        // events arrive through the listener set above.
        return controller;
    }

}
