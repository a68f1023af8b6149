// Members moved unchanged from src/main/java/unnamed/CollectionFactory.java: unreached library internals (see README)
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

final class CollectionFactory {
    // Case moved from getValue()'s switch (kind); no code constructs kind 28.
    public Object getValue() {
        switch (kind) {
            case 28:
                // Kind 28 builds a new TreeBackedMap, passing true, on every call, so no two calls
                // return the same instance.
                return new TreeBackedMap(true);
        }
    }
}
