/*
 * Groups small static helpers (a blend mode, the device SoC model, exception throwers) with two
 * instance roles. getValue returns a new empty collection whose type comes from the kind byte.
 * release decodes the byte array with a sample value of 256 and recycles the result straight away.
 */
package unnamed;

import android.graphics.BlendMode;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class CollectionFactory implements ByteArrayHandler, ValueProvider {
    public final byte kind;

    public CollectionFactory(byte b) {
        this.kind = b;
    }

    public static BlendMode defaultBlendMode() {
        return BlendMode.SRC_ATOP;
    }

    /**
     * Build.SOC_MODEL exists only from Android API level 31.
     */
    public static String getSocModel() {
        return Build.SOC_MODEL;
    }

    /**
     * The checked exception escapes without a throws clause because sneakyThrow's type parameter
     * is inferred as an unchecked type.
     */
    public static void throwChecked(String message) {
        throw sneakyThrow(new Exception(message));
    }

    /**
     * Parts are joined with no separators, e.g. ("bad ", 3, "x", 7) gives "bad 3x7".
     */
    public static void throwWithDetails(String message, int code, Object detail, int extra) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(code);
        sb.append(detail);
        sb.append(extra);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public void release(byte[] data) {
        TileLoader.decodeSampled(data, TileLoader.readBounds(data), 256).recycle();
    }

    @Override
    public Object getValue() {
        // Every call builds a new instance; kinds 22 to 27 map to specific types and any other
        // kind, including 0, yields a LinkedHashMap.
        switch (kind) {
            case 22:
                return new ArrayList<>();
            case 23:
                return new ConcurrentHashMap<>();
            case 24:
                return new ConcurrentSkipListMap<>();
            case 25:
                return new LinkedHashSet<>();
            case 26:
                return new TreeSet<>();
            case 27:
                return new ArrayDeque<>();
            default:
                return new LinkedHashMap<>();
        }

    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
