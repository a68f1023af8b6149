/*
 * Signal task that fills a message builder by reflectively invoking the method held by its
 * superclass, in one of two modes fixed by the constructor. Mode 0 passes a view, an activity and
 * a flag value to the method, then copies two longs and, when the flag is on, a string into the
 * message. Mode 1 resolves a context, calls the method and caches its two-element list in extra,
 * then copies both longs into the message. collectSignals dispatches on variant, and the method
 * and builder fields come from the superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class AdvertisingIdTask extends SignalTask {
    /**
     * 0 selects the view path and 1 the context path; it is set once by the constructor.
     */
    public final byte variant;
    public Object extra;
    public final Object target;

    /**
     * View mode: extra holds the activity, which is passed to the reflected method as its second
     * argument.
     */
    public AdvertisingIdTask(final SignalEnvironment environment, final SignalSpec spec, final int n, final View target, final Activity extra) {
        super(environment, "", "", spec, n, 62);
        this.variant = 0;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Context mode: extra starts null and later caches the list the reflected call returns, so
     * later runs skip the call once it has returned non-null.
     */
    public AdvertisingIdTask(final SignalEnvironment environment, final SignalSpec spec, final int n, final Context target) {
        super(environment, "", "", spec, n, 31);
        this.variant = 1;
        this.extra = null;
        this.target = target;
    }

    /**
     * Does nothing for a null view. The reflected call must return an array with Longs at 0 and 1,
     * and a String at 2 when the flag is on.
     */
    private final void collectViewSignals() throws IllegalAccessException, InvocationTargetException {
        final View view = (View)this.target;
        if (view == null) {
            return;
        }
        final FlagKey flagKey = AdFlags.INCLUDE_VIEW_DETAIL;
        final Boolean b = (Boolean)zzba.zzc().get(flagKey);
        // The same flag value is passed to the call and decides whether index 2 is read, so both
        // sides agree on the array's shape.
        final boolean booleanValue = b;
        final Object[] array = (Object[])this.method.invoke(null, view, (Activity)this.extra, b);
        final BaseWrapper builder = this.builder;
        // The setters run under the builder's lock so they don't interleave with other threads
        // using it, and ensureMutable precedes each setter.
        synchronized (builder) {
            builder.ensureMutable();
            ((SignalMessage)builder.message).setViewPrimary((Long)array[0]);
            builder.ensureMutable();
            ((SignalMessage)builder.message).setViewSecondary((Long)array[1]);
            if (booleanValue) {
                builder.ensureMutable();
                ((SignalMessage)builder.message).setViewDetail((String)array[2]);
            }
        }
    }

    private final void collectContextSignals() throws IllegalAccessException, InvocationTargetException {
        final BaseWrapper builder = this.builder;
        // Both fields are set to -1 first, so they keep -1 when no usable list comes back.
        builder.ensureMutable();
        ((SignalMessage)builder.message).setContextPrimary(-1L);
        builder.ensureMutable();
        ((SignalMessage)builder.message).setContextSecondary(-1L);
        Context context;
        // Falls back to the environment's context when no target context was given.
        if ((context = (Context)this.target) == null) {
            context = this.environment.context;
        }
        List values;
        if ((values = (List)this.extra) == null) {
            final Object invoke = this.method.invoke(null, context);
            values = (List)(this.extra = (List)invoke);
        }
        // Only a list of exactly two elements is copied; a null or differently sized result leaves
        // the -1 defaults. The values are read back from extra, which holds the same list.
        if (values != null && values.size() == 2) {
            synchronized (builder) {
                builder.ensureMutable();
                ((SignalMessage)builder.message).setContextPrimary((Long)((List)this.extra).get(0));
                builder.ensureMutable();
                ((SignalMessage)builder.message).setContextSecondary((Long)((List)this.extra).get(1));
            }
        }
    }

    @Override
    public final void collectSignals() throws IllegalAccessException, InvocationTargetException {
        // Variant 0 takes the view path; any other value takes the context path.
        switch (this.variant) {
            case 0: {
                this.collectViewSignals();
                return;
            }
            default: {
                this.collectContextSignals();
            }
        }
    }
}
