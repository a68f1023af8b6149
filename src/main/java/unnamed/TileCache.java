/*
 * Holds two independent caches behind one class, and the constructor decides which one an instance
 * serves. The single-argument form makes a memory cache of byte arrays. Callers use get, put and
 * refresh on it, and a running byte total keeps the cache under MAX_MEMORY_BYTES by dropping the
 * least recently used entries. The three-argument form downloads a layer's frame list through the
 * MapTileDownloader, parses it with parseFrames and writes the raw answer to a per-layer file.
 * getCached can then return that file's list before a fresh load finishes. Every memory operation
 * synchronizes on the instance, while the file operations take no lock.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two caches of the radar, chosen by constructor. Kind 3 keeps downloaded map tiles in memory
 * (MapTileDownloader: get/put/refresh, at most 16 MiB, least recently used dropped first). Kind 18
 * loads each layer's frame list from the weather server and keeps the last one of each layer in
 * a file, so a reopened map can show it at once (RadarView.tileCache: load/getCached).
 *
 * The frame list answer is {"frames":[{"time":<seconds>,"zoom":<native zoom 0..22>,
 * "url":<tile template with {x} {y} {z}, or a texture address>,"texture":<true for a texture>},...]}.
 */
public final class TileCache {
    public static final String FRAMES_URL = "http://www.forecast-host.example/radar/3.0.0/frames.php?layer=";
    /**
     * This limit is compared with the summed lengths of the stored arrays only, so keys and map
     * overhead are not counted.
     */
    public static final int MAX_MEMORY_BYTES = 16 * 1024 * 1024;
    /**
     * The same cap bounds the downloaded answer and the stored file that getCached reads back.
     */
    public static final int MAX_FRAME_LIST_BYTES = 1024 * 1024;

    public final byte kind;
    public final MapTileDownloader downloader;
    public final File directory;
    /**
     * The third argument true puts the map in access order, so a get moves an entry to the end and
     * iteration starts at the least recently used entry.
     */
    public final LinkedHashMap<String, byte[]> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Holds the sum of the lengths of all values in entries. put and refresh keep it current under
     * the instance lock.
     */
    public long size;

    /**
     * This memory-cache form has no downloader and no directory.
     */
    public TileCache(byte kind) {
        this.kind = kind;
        this.downloader = null;
        this.directory = null;
    }

    public TileCache(MapTileDownloader downloader, File cacheDir, byte kind) {
        this.kind = kind;
        this.downloader = downloader;
        // Each layer's list is stored as "<layer key>.json" inside this subdirectory of cacheDir.
        this.directory = new File(cacheDir, "radar-frames-v1");
    }

    public final synchronized byte[] get(String key) {
        return entries.get(key);
    }

    public final synchronized void put(String key, byte[] data) {
        // When a key is replaced, the old array's length is subtracted first, so the total stays
        // exact. For example, putting 10 bytes and then 4 bytes under the same key takes size from
        // 10 to 0 and then to 4.
        byte[] old = entries.put(key, data);
        if (old != null) {
            size -= old.length;
        }
        size += data.length;
        // The new entry counts as just used, so it is dropped last. However, an entry larger than
        // the limit by itself is dropped as well, because the loop only stops once the total fits
        // or the map is empty.
        refresh();
    }

    /** Drops the least recently used tiles until the cache fits its limit. */
    public final synchronized void refresh() {
        Iterator<Map.Entry<String, byte[]>> iterator = entries.entrySet().iterator();
        // The loop walks from the eldest entry and stops as soon as the total is at or under the
        // limit.
        while (size > MAX_MEMORY_BYTES && iterator.hasNext()) {
            size -= iterator.next().getValue().length;
            iterator.remove();
        }
    }

    /** The layer's last stored frame list, or null when there is none or it cannot be read. */
    public final TileResult getCached(PlayerMode layer) {
        File file = new File(directory, layer.key + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            // A file over the cap is treated as missing and is never read into memory.
            if (file.length() > MAX_FRAME_LIST_BYTES) {
                return null;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            // The file's modification time serves as fetchedAt, so the caller can tell how old the
            // stored list is.
            return new TileResult(parseFrames(new String(bytes, StandardCharsets.UTF_8)), file.lastModified());
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Downloads the layer's frame list and stores it; throws when it cannot be had or read. */
    public final TileResult load(PlayerMode layer, BooleanSupplier callback) throws IOException {
        // The answer is capped at MAX_FRAME_LIST_BYTES, and the callback is passed to the download
        // so that it too can see whether the load is still wanted.
        byte[] bytes = downloader.fetchTile(FRAMES_URL + layer.key, MAX_FRAME_LIST_BYTES, false, null, callback);
        String text = new String(bytes, StandardCharsets.UTF_8);
        List frames;
        try {
            // The answer is parsed before anything is stored, so an unreadable answer never
            // reaches the file that getCached reads later.
            frames = parseFrames(text);
        } catch (JSONException | IllegalArgumentException e) {
            throw new IOException("Invalid radar frame list", e);
        }
        // The list is stored only when the directory exists or can be made and the load is still
        // wanted. Otherwise the parsed list is still returned, just not kept.
        if ((directory.isDirectory() || directory.mkdirs()) && callback.getAsBoolean()) {
            // The answer is written to a temporary file in the same directory and then renamed
            // over the layer's file, so getCached does not meet a half-written file.
            File temp = File.createTempFile("frames-", ".tmp", directory);
            try {
                try (FileOutputStream output = new FileOutputStream(temp)) {
                    output.write(bytes);
                }
                temp.renameTo(new File(directory, layer.key + ".json"));
            } finally {
                // After a successful rename the temporary file no longer exists, so this delete
                // does nothing. After a failed write or rename it removes the leftover file.
                temp.delete();
            }
        }
        return new TileResult(frames, System.currentTimeMillis());
    }

    /**
     * "time", "zoom" and "url" are required, and a missing one throws JSONException, while
     * "texture" defaults to false. The server's order is kept, and an empty "frames" array gives
     * an empty list.
     */
    public static List parseFrames(String text) throws JSONException {
        JSONArray array = new JSONObject(text).getJSONArray("frames");
        ArrayList frames = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject frame = array.getJSONObject(i);
            frames.add(new NativeZoomRange(frame.getLong("time"), frame.getInt("zoom"),
                    frame.getString("url"), frame.optBoolean("texture", false)));
        }
        return frames;
    }
}
