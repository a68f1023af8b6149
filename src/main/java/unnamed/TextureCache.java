/*
 * Serves two separate uses, chosen by the constructor. With a downloader and a directory it is a
 * disk cache for WebP textures: loadTextures calls getTexture once per distinct URL, and
 * getTexture reads a cached file or downloads, decodes to check, writes and trims. With an array
 * of URLs it groups them by the text before "deliver", for forEachDeliver. Both fields are typed
 * Object and cast when used, so a method called on an instance built by the other constructor
 * throws ClassCastException. The BooleanSupplier passed to each step is polled between steps and
 * stops work with CancelledException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Comparator;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class TextureCache {
    public final Object source;
    public final Object storage;

    public TextureCache(MapTileDownloader downloader, File parent) {
        this.source = downloader;
        // Only a path is built here; the directory is created on the first write.
        this.storage = new File(parent, "weathernow-vector-webp-v1");
    }

    public TextureCache(String[] urls) {
        this.storage = new LinkedHashMap();
        LinkedHashMap ordered = new LinkedHashMap();
        LinkedHashMap grouped = new LinkedHashMap();
        for (String url : urls) {
            // Each URL splits at its first "deliver"; the lowercased prefix is the group key, and
            // suffixes are deduplicated ignoring case, keeping the first spelling. Example:
            // "Adeliverx", "adeliverX", "adelivery" give one group "a" with variants x and y. A
            // URL without "deliver" has no parts[1] and throws ArrayIndexOutOfBoundsException.
            String[] parts = url.split("deliver", 2);
            String rawKey = parts[0];
            String key = rawKey.toLowerCase(Locale.ROOT);
            if (!grouped.containsKey(key)) {
                ordered.put(key, url);
                grouped.put(key, new LinkedHashMap());
            }
            ((Map) grouped.get(key)).putIfAbsent(parts[1].toLowerCase(Locale.ROOT), parts[1]);
        }
        // Keeps the first full URL seen for each prefix, in first-seen order.
        this.source = (String[]) ordered.values().toArray(new String[0]);
        for (Map.Entry entry : (Set<Map.Entry>) ordered.entrySet()) {
            String rawGroup = (String) entry.getValue();
            String[] parts = rawGroup.split("deliver", 2);
            // The storage key is "location" when the first URL's suffix equals it ignoring case,
            // else the prefix; both are lowercased. Two groups that reach the same key leave only
            // the later list.
            String group = "location".equalsIgnoreCase(parts[1]) ? "location" : parts[0];
            Object storageMap = this.storage;
            Object variantMap = grouped.get(entry.getKey());
            Object key = group.toLowerCase(Locale.ROOT);
            Object value = new ArrayList(((Map) variantMap).values());
            ((Map) storageMap).put(key, value);
        }
    }

    public static void checkInterrupted(BooleanSupplier check) throws CancelledException {
        // Cancels when the thread is interrupted or the check returns false; isInterrupted leaves
        // the interrupt flag set.
        if (Thread.currentThread().isInterrupted() || !check.getAsBoolean()) {
            throw new CancelledException();
        }
    }

    public static Bitmap decodeWebp(byte[] data) {
        // Expects a RIFF container with the WEBP form type.
        if (data.length < 12
                || data[0] != 82
                || data[1] != 73
                || data[2] != 70
                || data[3] != 70
                || data[8] != 87
                || data[9] != 69
                || data[10] != 66
                || data[11] != 80) {
            // Bytes 4 to 7 are not examined, only the length and the two four-byte tags.
            Exceptions.reportMessage("Invalid WebP texture");
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. Only a 2:1
        // image with width from 2 to 4096 and height up to 2048 passes: 4096x2048 is accepted,
        // 2048x2048 is rejected.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (opts.outWidth < 2
                || opts.outHeight < 2
                || opts.outWidth > 4096
                || opts.outHeight > 2048
                || opts.outWidth != opts.outHeight * 2) {
            Exceptions.reportMessage("Invalid global texture dimensions");
            return null;
        }

        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        // No density scaling, 32-bit ARGB and no alpha premultiplication keep the decoded pixel
        // values as stored.
        decodeOpts.inScaled = false;
        decodeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOpts.inPremultiplied = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOpts);
        if (bitmap == null) {
            Exceptions.reportMessage("Invalid scalar texture");
            return null;
        }
        return bitmap;
    }

    public static Bitmap decodeWebpChecked(byte[] data, BooleanSupplier check) throws CancelledException {
        // The check runs before and after decoding; on cancellation after the decode the bitmap is
        // recycled before the exception is rethrown.
        checkInterrupted(check);
        Bitmap bitmap = decodeWebp(data);
        try {
            checkInterrupted(check);
            return bitmap;
        } catch (CancelledException ex) {
            bitmap.recycle();
            throw ex;
        }
    }

    public static byte[] readFile(File file, BooleanSupplier check) throws IOException {
        // try-with-resources closes both streams on every exit, including cancellation.
        try (InputStream in = new FileInputStream(file);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                // Cancellation is polled after each 8192-byte chunk. The 8 MiB limit is tested
                // before writing, so the buffer never exceeds it: 8388000 buffered bytes plus an
                // 8192-byte read throw.
                checkInterrupted(check);
                int totalAfterRead = out.size() + read;
                int limit = 8388608;
                if (totalAfterRead > limit) {
                    throw new IOException("Texture cache too large");
                }
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    public static URI validateTextureUri(NativeZoomRange token) {
        URI uri;
        // A null token, useUrl false or a null URL is reported and returns null rather than
        // throwing.
        if (token == null || !token.useUrl || token.activeUrl == null) {
            Exceptions.reportMessage("Expected scalar texture");
            return null;
        }
        try {
            uri = URI.create(token.activeUrl);
        } catch (IllegalArgumentException ex) {
            // A malformed URL leaves as an IOException even though this method declares no checked
            // exception.
            throw sneakyThrow(new IOException("Unexpected texture address", ex));
        }
        String scheme = "https";
        boolean isHttps = scheme.equals(uri.getScheme());
        String expectedHost = "vec.tiles.example";
        String host = uri.getHost();
        boolean hostMatch = expectedHost.equals(host);
        // Accepts only https to one exact host with default port and no user info, query or
        // fragment, and a path naming one of six layers and a 9 or 10 digit file. Example:
        // "/textures/wind/1234567890.webp" passes, "/textures/wind/123.webp" does not.
        if (isHttps && hostMatch
                && uri.getUserInfo() == null
                && uri.getPort() == -1
                && uri.getQuery() == null
                && uri.getFragment() == null) {
            String path = uri.getPath();
            if (path != null) {
                String regex = "/textures/(clouds|speed|temperature|pressure|precipitation|wind)/[0-9]{9,10}\\.webp";
                if (path.matches(regex)) {
                    return uri;
                }
            }
        }
        Exceptions.reportMessage("Unexpected texture address");
        return null;
    }

    public byte[] getTexture(NativeZoomRange token, BooleanSupplier check) throws IOException {
        checkInterrupted(check);
        URI uri = validateTextureUri(token);
        String path = uri.getPath();
        String[] parts = path.split("/");

        File cacheDir = (File) storage;
        // The path splits into "", "textures", layer and file, so the cache file name is
        // layer-file, such as "wind-1234567890.webp".
        String name = parts[2] + "-" + parts[3];
        File cached = new File(cacheDir, name);
        // A cached file is used only when non-empty and at most 8 MiB; it is fully decoded to
        // confirm it before being returned, and its modification time is refreshed.
        if (cached.isFile() && cached.length() > 0L && cached.length() <= 8388608L) {
            try {
                byte[] bytes = readFile(cached, check);
                decodeWebpChecked(bytes, check).recycle();
                cached.setLastModified(System.currentTimeMillis());
                return bytes;
            } catch (CancelledException ex) {
                // Cancellation is passed up; an IOException while reading falls back to
                // downloading.
                throw ex;
            } catch (IOException ignored) {
            }
        }

        MapTileDownloader downloader = (MapTileDownloader) source;
        downloader.awaitCacheLock();
        TileDataSink sink = new TileDataSink((byte) 0);
        String url = token.activeUrl;
        // The download is capped at the same 8 MiB limit.
        byte[] fetched = downloader.fetchTile(url, 8388608, true, sink, check);
        checkInterrupted(check);
        if (fetched != null && fetched.length <= 8388608) {
            // clone gives the caller and the cache file their own array, separate from the one the
            // downloader returned.
            byte[] copy = (byte[]) fetched.clone();
            decodeWebpChecked(copy, check).recycle();
            try {
                checkInterrupted(check);
                if (((File) storage).isDirectory() || ((File) storage).mkdirs()) {
                    // Writing to a temporary file in the same directory and then renaming it means
                    // the cache name never points at a partly written file. The rename holds the
                    // downloader's tileCache lock. finally deletes the temporary file if the
                    // rename failed; after a successful rename that path no longer exists.
                    File temp = File.createTempFile("texture-", ".tmp", (File) storage);
                    try {
                        try (FileOutputStream output = new FileOutputStream(temp)) {
                            output.write(copy);
                        }

                        checkInterrupted(check);
                        synchronized (((MapTileDownloader) source).tileCache) {
                            ((MapTileDownloader) source).awaitCacheLock();
                            temp.renameTo(cached);
                        }
                    } finally {
                        temp.delete();
                    }
                    // Trimming follows every successful cache write.
                    trimCache();
                }
            } catch (CancelledException ex) {
                throw ex;
            } catch (IOException ignored2) {
            }

            checkInterrupted(check);
            return copy;
        }
        // Reached when the download gave no data or more than 8 MiB.
        Exceptions.reportMessage("Texture too large");
        return null;
    }

    public void forEachDeliver(String group, Consumer consumer) {
        // The group is lowercased to match the keys built by the constructor; an unknown group
        // calls the consumer zero times.
        List list = (List) ((Map) storage).get(group.toLowerCase(Locale.ROOT));
        if (list != null) {
            for (String entry : (List<String>) list) {
                consumer.accept(entry);
            }
        }
    }

    public DelegatingListener loadTextures(ArrayList<NativeZoomRange> tokens, ThresholdCondition check) throws IOException {
        checkInterrupted(check);
        LinkedHashMap textures = new LinkedHashMap();
        long total = 0L;
        // URLs already loaded are skipped, and the total is capped at 48 MiB (50331648 bytes).
        // Example: with 40 MiB loaded, a 9 MiB texture exceeds the 8 MiB left and the whole call
        // returns null.
        for (int i = 0, n = tokens.size(); i < n; i++) {
            NativeZoomRange token = (NativeZoomRange) tokens.get(i);
            checkInterrupted(check);
            validateTextureUri(token);
            String key = token.activeUrl;
            // LinkedHashMap keeps textures in the order they were first requested.
            if (textures.containsKey(key)) {
                continue;
            }
            byte[] bytes = getTexture(token, check);
            long budget = 50331648L - total;
            int len = bytes.length;
            if (len > budget) {
                Exceptions.reportMessage("Playback textures exceed 48 MiB");
                return null;
            }
            textures.put(key, bytes);
            total += bytes.length;
        }
        checkInterrupted(check);
        return new DelegatingListener(textures);
    }

    // Deletes files in sorted order until the cache is at most 48 MiB.
    public void trimCache() {
        File dir = (File) storage;
        File[] files = dir.listFiles(new AllFilesFilter());
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is trimmed.
        if (files == null) {
            return;
        }
        // Files are sorted ascending by the key ByLastModified gives. The size only drops for
        // files that were actually deleted, so a file that cannot be deleted is passed over.
        // Example: 60 MiB with a 5 MiB first file leaves 55 MiB and trimming continues.
        Comparator comparator = Comparator.comparingLong(new ByLastModified((byte) 0));
        Arrays.sort(files, comparator);
        long size = 0L;
        for (File file : files) {
            size += file.length();
        }
        for (File file : files) {
            if (size <= 50331648L) {
                return;
            }
            long length = file.length();
            if (file.delete()) {
                size -= length;
            }
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
