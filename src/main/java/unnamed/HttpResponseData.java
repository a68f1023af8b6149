/*
 * Holds one HTTP response: status code, body bytes, a cache flag, and headers both as a list and
 * as a name-to-value map. The four-argument constructor derives the map from the list, and
 * toHeaderList turns a map into HttpHeader entries.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponseData {
    public final int statusCode;
    public final byte[] body;
    public final Map headers;
    public final List headerList;
    public final boolean fromCache;

    public HttpResponseData(int statusCode, byte[] body, boolean fromCache, List headers) {
        this(statusCode, body, headerMap(headers), headers, fromCache);
    }

    /**
     * Null stays null and an empty map gives the shared empty list, so callers can tell absent
     * headers from empty ones.
     */
    public static List toHeaderList(Map headers) {
        if (headers == null) {
            return null;
        } else if (headers.isEmpty()) {
            return Collections.emptyList();
        }

        ArrayList result = new ArrayList(headers.size());
        for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
            result.add(new HttpHeader((String) header.getKey(), (String) header.getValue()));
        }

        return result;
    }

    public HttpResponseData(int statusCode, byte[] body, Map headers, List headerList, boolean fromCache) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.fromCache = fromCache;
    }

    private static Map headerMap(List headers) {
        if (headers == null) {
            return null;
        } else if (headers.isEmpty()) {
            return Collections.emptyMap();
        }

        // Names compare case-insensitively, and a repeated name keeps its last value, so
        // Content-Type followed by content-type leaves one entry holding the second value.
        Map result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        Iterator iterator = headers.iterator();

        while (iterator.hasNext()) {
            HttpHeader header = (HttpHeader) iterator.next();
            result.put(header.name, header.value);
        }

        return result;
    }
}
