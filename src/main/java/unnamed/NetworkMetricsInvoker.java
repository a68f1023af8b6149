/*
 * Calls a reflectively resolved method and copies its returned array into the MetricsMessage held
 * by the Argument, in one of two forms chosen by constructor. The Flags form passes the flags'
 * arguments and stores two strings as labels. The Map form passes a NetworkCapabilities and two
 * Long values taken from the map, then stores three long values. Each constructor gives the parent
 * task its own span code, 116 or 118.
 */
package unnamed;

import android.net.NetworkCapabilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class NetworkMetricsInvoker extends ReflectiveCallTask
{
    public final byte kind;
    public final Object source;
    
    @Override
    public final void invokeMethod(final Method method, final Argument argument) throws IllegalAccessException, InvocationTargetException {
        switch (this.kind) {
            default: {
                // Reached for kind 1, which only the Map constructor sets. A null element in the
                // returned array throws NullPointerException when unboxed to long.
                final Map map = (Map)this.source;
                final Object[] array = (Object[])method.invoke("", (NetworkCapabilities)map.get(""), (Long)map.get(""), (Long)map.get(""));
                // Each copyOnWrite call and its setter run under the argument's monitor, so
                // concurrent writers to the same Argument cannot interleave between them.
                synchronized (argument) {
                    final long networkValue = (Long)array[0];
                    argument.copyOnWrite();
                    ((MetricsMessage)argument.instance).setNetworkValue(networkValue);
                    final long upstreamValue = (Long)array[1];
                    // The first value is always stored. The second and third are stored only when
                    // non-negative, so a result of -1 leaves that field untouched.
                    if (upstreamValue >= 0L) {
                        argument.copyOnWrite();
                        ((MetricsMessage)argument.instance).setUpstreamValue(upstreamValue);
                    }
                    final long downstreamValue = (Long)array[2];
                    if (downstreamValue >= 0L) {
                        argument.copyOnWrite();
                        ((MetricsMessage)argument.instance).setDownstreamValue(downstreamValue);
                    }
                }
                return;
            }
            case 0:
                this.applyStringSettings(method, argument);
                return;
        }
    }
    
    private void applyStringSettings(final Method method, final Argument argument) throws IllegalAccessException, InvocationTargetException {
        // Method.invoke wraps anything the target throws in InvocationTargetException, which
        // propagates to the caller.
        final Object[] array = (Object[])method.invoke("", ((Flags)this.source).getArguments());
        synchronized (argument) {
            final String s = (String)array[0];
            argument.copyOnWrite();
            ((MetricsMessage)argument.instance).setPrimaryLabel(s);
            final String s2 = (String)array[1];
            argument.copyOnWrite();
            ((MetricsMessage)argument.instance).setSecondaryLabel(s2);
        }
    }
    
    public NetworkMetricsInvoker(final Argument argument, final ClassLookup classLookup, final Map map, final Settings2 settings2) {
        super("", "", argument, classLookup, settings2.createSpan(118));
        this.kind = 1;
        this.source = map;
    }
    
    public NetworkMetricsInvoker(final Argument argument, final ClassLookup classLookup, final Flags flags, final Settings2 settings2) {
        super("", "", argument, classLookup, settings2.createSpan(116));
        this.kind = 0;
        this.source = flags;
    }
}
