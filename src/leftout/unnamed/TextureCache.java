// Members moved unchanged from src/main/java/unnamed/TextureCache.java: unreached library internals (see README)
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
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

final class TextureCache {
    /**
     * Keeps the CryptoInfo as source and creates the one pattern object that setPattern reuses.
     * setPattern casts storage to MediaCodec.CryptoInfo.Pattern, so newPattern must produce that
     * type or every call fails with ClassCastException.
     */
    public TextureCache(MediaCodec.CryptoInfo cryptoInfo) {
        this.source = cryptoInfo;
        this.storage = CryptoPatternCompat.newPattern();
    }

    /**
     * The same Pattern object is updated in place and then attached again, so each call replaces
     * the encrypt and skip block counts that source carries.
     */
    public void setPattern(int encryptBlocks, int skipBlocks) {
        MediaCodec.CryptoInfo.Pattern pattern = (MediaCodec.CryptoInfo.Pattern) storage;
        pattern.set(encryptBlocks, skipBlocks);
        ((MediaCodec.CryptoInfo) source).setPattern(pattern);
    }
}
