/*
 * Runs a method supplied by reflection and copies what it returns into the SignalsRecord held by
 * the given Argument, in one of two ways picked by mode. Mode 0 fetches a Long once per process,
 * keeps it in a static shared by all instances, and writes it as the record's cached value. Any
 * other mode blanks the identifier, its timestamp and its source, invokes the method, and fills
 * those three fields from the returned array. Every record write happens while holding the
 * Argument's monitor, and copyOnWrite comes before each setter.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Invokes methods via reflection and caches or stores their results

public final class CachedCallbackInvoker extends ReflectiveCallTask {
    public final byte mode;
    /**
     * Volatile, so a thread that sees it non-null on the unlocked first check also sees the fully
     * written Long.
     */
    public static volatile Long cachedValue;
    public static final Object lock;

    static {
        lock = new Object();
    }

    @Override
    public final void invokeMethod(final Method method, final Argument argument) throws IllegalAccessException, InvocationTargetException {
        switch (this.mode) {
            default: {
                // The fields are blanked first, so if the invocation below throws, the record
                // keeps empty values rather than stale ones.
                synchronized (argument) {
                    argument.copyOnWrite();
                    ((SignalsRecord) argument.instance).setIdentifier("");
                    argument.copyOnWrite();
                    ((SignalsRecord) argument.instance).setIdentifierTimestamp(0L);
                    argument.copyOnWrite();
                    ((SignalsRecord) argument.instance).setIdentifierSource("");
                }
                // The method is invoked outside the monitor. Its result must be an Object[]
                // holding a String, a Long and a String in that order, or the casts below throw
                // ClassCastException.
                final Object result = method.invoke((Object)"", null);
                if (result == null) {
                    throw null;
                }
                final Object[] array = (Object[]) result;
                synchronized (argument) {
                    final String s = (String)array[0];
                    argument.copyOnWrite();
                    ((SignalsRecord) argument.instance).setIdentifier(s);
                    final long longValue = (long)array[1];
                    argument.copyOnWrite();
                    ((SignalsRecord) argument.instance).setIdentifierTimestamp(longValue);
                    final String s2 = (String)array[2];
                    argument.copyOnWrite();
                    ((SignalsRecord) argument.instance).setIdentifierSource(s2);
                    return;
                }
            }
            case 0: {
                try {
                    // Double-checked: only the first caller to find it null while holding the lock
                    // invokes the method, and later callers reuse the stored value.
                    if (CachedCallbackInvoker.cachedValue == null) {
                        final Object lock = CachedCallbackInvoker.lock;
                        synchronized (lock) {
                            if (CachedCallbackInvoker.cachedValue == null) {
                                final Long value = (Long) method.invoke((Object)"", null);
                                if (value == null) {
                                    throw null;
                                }
                                CachedCallbackInvoker.cachedValue = value;
                            }
                        }
                    }
                    synchronized (argument) {
                        if (CachedCallbackInvoker.cachedValue != null) {
                            final long longValue2 = (long)CachedCallbackInvoker.cachedValue;
                            argument.copyOnWrite();
                            ((SignalsRecord) argument.instance).setCachedValue(longValue2);
                        }
                    }
                }
                catch (Throwable t) {
                    throw t;
                }
            }
        }
    }

    public CachedCallbackInvoker(final String s, final String s2, final Argument argument, final ClassLookup classLookup, final TraceSpan traceSpan, final byte mode) {
        super(s, s2, argument, classLookup, traceSpan);
        this.mode = mode;
    }
}
