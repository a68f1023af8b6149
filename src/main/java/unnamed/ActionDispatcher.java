/*
 * One shared class with three roles, chosen by the byte type fixed at construction.
 * dispatch(Object) casts its argument to a callback type that depends on type and calls one method
 * on it. resolveFeatureValue reads one named measurement flag and boxes the result as Long,
 * Integer, Boolean or String. notifyUpdate ignores type and always refreshes an UpdateTarget.
 * Callers pick a behaviour by choosing one of the preallocated constants below, so each constant
 * should only be passed to the method whose switch handles its code.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;

import java.util.List;

public final class ActionDispatcher implements ActionSource, Marker, Sink {

    /**
     * The only state an instance holds; both switch statements read it and nothing changes it
     * after construction.
     */
    public final byte type;

    public ActionDispatcher(byte type) {
        this.type = type;
    }

    /**
     * There is one constant for each code from 1 to 29. Behaviour comes from the switch cases, not
     * from the names. For example, code 1 only has a case in resolveFeatureValue, where it reads
     * the initial upload delay flag.
     */
    public static final ActionDispatcher initialUploadDelayFlag = new ActionDispatcher((byte) 1);
    public static final ActionDispatcher uploadRetryFlag = new ActionDispatcher((byte) 2);
    public static final ActionDispatcher adClickedAction = new ActionDispatcher((byte) 3);
    public static final ActionDispatcher errorReportAction = new ActionDispatcher((byte) 4);
    public static final ActionDispatcher stopAction = new ActionDispatcher((byte) 5);
    public static final ActionDispatcher pauseAction = new ActionDispatcher((byte) 6);
    public static final ActionDispatcher resumeAction = new ActionDispatcher((byte) 7);
    public static final ActionDispatcher refreshAction = new ActionDispatcher((byte) 8);
    public static final ActionDispatcher metadataChangedAction = new ActionDispatcher((byte) 9);
    public static final ActionDispatcher lifecycleActionTen = new ActionDispatcher((byte) 10);
    public static final ActionDispatcher lifecycleActionEleven = new ActionDispatcher((byte) 11);
    public static final ActionDispatcher lifecycleActionTwelve = new ActionDispatcher((byte) 12);
    public static final ActionDispatcher lifecycleActionThirteen = new ActionDispatcher((byte) 13);
    public static final ActionDispatcher lifecycleActionFourteen= new ActionDispatcher((byte) 14);
    public static final ActionDispatcher maxCurrencyFlag = new ActionDispatcher((byte) 15);
    public static final ActionDispatcher viewVisibilityAction = new ActionDispatcher((byte) 16);
    public static final ActionDispatcher maxFilterCountFlag = new ActionDispatcher((byte) 17);
    public static final ActionDispatcher finishAction = new ActionDispatcher((byte) 18);
    public static final ActionDispatcher dismissAction = new ActionDispatcher((byte) 19);
    public static final ActionDispatcher lifecycleActionTwenty = new ActionDispatcher((byte) 20);
    public static final ActionDispatcher booleanTestFlag = new ActionDispatcher((byte) 21);
    public static final ActionDispatcher releaseAction = new ActionDispatcher((byte) 22);
    public static final ActionDispatcher closeAction = new ActionDispatcher((byte) 23);
    public static final ActionDispatcher defaultAction = new ActionDispatcher((byte) 24);
    public static final ActionDispatcher runOnceAction = new ActionDispatcher((byte) 25);
    public static final ActionDispatcher lifecycleActionTwentySix = new ActionDispatcher((byte) 26);
    public static final ActionDispatcher runOnceAction2 = new ActionDispatcher((byte) 27);
    public static final ActionDispatcher lifecycleActionTwentyEight = new ActionDispatcher((byte) 28);
    public static final ActionDispatcher stringTestFlag = new ActionDispatcher((byte) 29);

    @Override
    public void dispatch(Object o) {
        // Each case casts o to a different type, so an argument of the wrong type throws
        // ClassCastException. Codes without a case (1, 2, 8, 15, 17, 21, 24 and 29) fall through
        // to the default branch.
        switch(type)
        {
            case 3:
                ((zza)o).onAdClicked();
                return;

            case 4:
                ((ErrorCallback)o).onError(ExceptionReporter.createError(11, null, null));
                return;

            case 5:
                ((ViewCallback)o).close();
                return;

            case 6:
                ((EventListener)o).onStarted();
                return;

            case 7:
                ((EventListener)o).onFailed();
                return;

            case 9:
                ((OnAdMetadataChangedListener)o).onAdMetadataChanged();
                return;

            case 10:
                ((zzr)o).zzdo();
                return;

            case 11:
                ((zzr)o).zzdq();
                return;

            case 12:
                ((zzr)o).zzdv();
                return;

            case 13:
                ((zzr)o).zzdx();
                return;

            case 14:
                ((zzr)o).zzdz();
                return;

            // Code 16 starts or stops the renderer depending on whether the parent of its
            // container is judged visible. Holding the holder's lock keeps the read of renderer
            // and the start or stop together against other code that locks the same holder.
            case 16: {
                AdHolder renderedAdHolder = (AdHolder)o;
                synchronized(renderedAdHolder) {
                    AdRenderer renderedAdContainer = renderedAdHolder.renderer;
                    ViewParent parent = renderedAdContainer.container.getParent();
                    boolean isVisible;
                    // A parent that is not a View counts as not visible, and so does a null
                    // parent, because instanceof is false for null. Both cases stop the renderer.
                    if (!(parent instanceof View)) {
                        isVisible = false;
                    } else {
                        View rootView = (View)parent;
                        zzt.zzc();
                        isVisible = zzs.zzab(rootView, rootView.getContext());
                    }

                    if(isVisible) {
                        renderedAdContainer.start();
                    } else {
                        renderedAdContainer.stop();
                    }
                }
                return;
            }

            case 18:
                ((EventCallback)o).onEvent();
                return;

            case 19:
                ((StateCallback)o).onState();
                return;

            case 20:
                ((ValueCallback)o).onValue();
                return;

            case 22:
                ((FinishCallback)o).onFinished();
                return;

            case 23:
                ((ItemCallback)o).onItem();
                return;

            case 25:
                ((Notifier)o).notifyComplete();
                return;

            case 26:
                ((ConnectionListener)o).onDisconnected();
                return;

            // Code 27 is a one-shot callback. done is set only after invoke returns, so later
            // dispatches skip the listener. If invoke throws, done stays false and the next
            // dispatch calls the listener again.
            case 27: {
                PendingCallback pendingCallback = (PendingCallback)o;
                if (!pendingCallback.done) {
                    pendingCallback.listener.invoke(pendingCallback.first, pendingCallback.second);
                    pendingCallback.done = true;
                }
                return;
            }

            case 28:
                ((StatusCallback)o).onFailed();
                return;

            // Reached by every code not listed above, including 24 (defaultAction) and the
            // flag-only codes.
            default:
                ((VideoController.VideoLifecycleCallbacks)o).onVideoEnd();
                return;
        }
    }

    /**
     * Ignores type; every instance refreshes the target the same way.
     */
    @Override
    public void notifyUpdate(Object o)
    {
        ((UpdateTarget)o).refresh();
    }

    /**
     * The throwable is dropped without any action.
     */
    @Override
    public void onError(Throwable t)
    {
    }

    @Override
    public Object resolveFeatureValue()
    {
        // Codes 1, 2 and 8 return Long. Codes 15 and 17 narrow the long to an Integer. Code 21
        // returns Boolean. Any other code, 29 included, returns the String test flag. In each case
        // the source's get() runs before the provider is read.
        switch(type)
        {
            // Reads the long flag measurement.upload.initial_upload_delay_time, passing 15000L and
            // the leading number 64 to the provider as given.
            case 1: {
                List flags = FlagConstants.flags;
                FlagSource.instance.get();
                return (Long)LongFlagProvider.instance.getLong(64, 15000L,"measurement.upload.initial_upload_delay_time").get();
            }

            case 2: {
                List flags = FlagConstants.flags;
                FlagSource.instance.get();
                return (Long)LongFlagProvider.instance.getLong(77, 1800000L,"measurement.upload.retry_time").get();
            }

            case 8: {
                List flags = FlagConstants.flags;
                FlagSource.instance.get();
                return (Long)LongFlagProvider.instance.getLong(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            }

            case 15: {
                List flags = FlagConstants.flags;
                FlagSource.instance.get();
                // The (int) cast keeps only the low 32 bits of the long. A value of 4 stays 4, but
                // a value above Integer.MAX_VALUE would wrap to a different number. The result is
                // autoboxed to Integer to fit the Object return type.
                return (int)((Long)LongFlagProvider.instance.getLong(17, 4L, "measurement.lifetimevalue.max_currency_tracked").get()).longValue();
            }

            case 17: {
                List flags = FlagConstants.flags;
                FlagSource.instance.get();
                return (int)((Long)LongFlagProvider.instance.getLong(22, 200L, "measurement.audience.filter_result_max_count").get()).longValue();
            }

            case 21: {
                List flags = FlagConstants.flags;
                TestFlagSource.instance.get();
                // Code 21 reads measurement.test.boolean_flag, passing false and the number 0 to
                // the test provider.
                return (Boolean)TestFlagProvider.instance.getBoolean(0,"measurement.test.boolean_flag", false).get();
            }

            // Reached by code 29 and by any code without a case here, such as a dispatch-only code
            // like 3.
            default: {
                List flags = FlagConstants.flags;
                TestFlagSource.instance.get();
                return (String)TestFlagProvider.instance.getString(5,"measurement.test.string_flag", "---").get();
            }
        }
    }
}
