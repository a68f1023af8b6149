// Members moved unchanged from src/main/java/unnamed/WeatherAppUtils.java: unreached library internals (see README)
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Data.MyManagerCitys$AllCityItem;
import app.RootActivity;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenMap;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W2.W2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import sun.misc.Unsafe;

final class WeatherAppUtils {
    public static final SharedState sharedState = new SharedState();
    public static final SharedRegistry sharedRegistry = new SharedRegistry();
    public static final BufferPool defaultBufferPool = new BufferPool((byte) 17);
    public static final ElementKey defaultElementKey = new ElementKey((byte) 6);
    /**
     * keyOptionsStrategy is the single strategy object that buildKeyOptions assigns to every
     * KeyOptions it returns, so all of them share it.
     */
    public static final KeyStrategy keyOptionsStrategy = new KeyStrategy((byte) 1);

    /**
     * Logs at fine level through rj1.i: meta.b, a space, the padded message, ': ' and the
     * receiver's a field. Example: meta.b 'T1', message 'start' and a 'job' give 'T1 start'
     * followed by 17 spaces, then ': job'. A message of 22 or more characters is not cut, so the
     * colon just moves right.
     */
    public static final void logPrefixed(lj1 $this$logPrefixed, qj1 meta, String message) {
        String s = $this$logPrefixed.a;
        // The message is left-aligned and padded to 22 columns, so the text after the colon lines
        // up across entries.
        rj1.i.fine(new StringBuilder(meta.b).append(' ').append(String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1))).append(": ").append(s).toString());
    }

    // Returns the future itself once it is done, otherwise a wrapper that the future completes.
    public static jl0 nonCancellationPropagating(jl0 future) {
        // A done future has nothing left to complete later, so it is returned as it is and no
        // listener is added.
        if (future.isDone()) {
            return future;
        }
        // The source is stored in the wrapper's j field before the listener is added, so the field
        // is already set whenever the listener runs on cu.INSTANCE.
        b70 wrapper = new b70();
        wrapper.j = future;
        future.addListener(wrapper, cu.INSTANCE);
        return wrapper;
    }

    public static final void throwIfFailed(Object obj) {
        // Only an e71 failure wrapper is rethrown; any other value counts as success and passes
        // through.
        if (obj instanceof e71) {
            // Only the cause held in field c is handed to sneakyThrow. The e71 wrapper itself is
            // never thrown.
            throw sneakyThrow(((e71) obj).c);
        }
    }

    /**
     * Runs op in a context formed from its own context and oldContext. An unchanged context runs
     * op in place. A differing p90.d element dispatches op and may suspend. Otherwise op runs in
     * place with the new context's thread state installed.
     */
    public static final Object runSuspend(ln oldContext, l60 segmentFactory, cn op) {
        ln context = op.getContext();
        ln newContext;
        // When the fold over oldContext, started from FALSE with ContextOp 3, yields false, the
        // contexts are joined with plus. When it yields true, ArrowState.foldCopies merges them
        // instead. The Boolean cast unboxes, so the fold must not yield null.
        if (!(Boolean) oldContext.fold(Boolean.FALSE, new ContextOp((byte) 3))) {
            newContext = context.plus(oldContext);
        } else {
            newContext = ArrowState.foldCopies(context, oldContext, false);
        }
        // ensureActive is applied to the combined context before any branch runs op, so all three
        // paths pass through that check.
        WeatherRenderer.ensureActive(newContext);
        // This is an identity comparison: it holds only when combining produced the very same
        // context object.
        if (newContext == context) {
            // With the very same context object, no dispatch and no thread-state change is needed,
            // so op is resumed directly through a ba1 scope.
            ba1 scope = new ba1(op, newContext);
            return AppUtils2.resumeCoroutine(scope, true, scope, segmentFactory);
        }
        p90 key = p90.d;
        // Only the p90.d element is compared. A new context that differs in other elements but
        // keeps the same p90.d value skips dispatching and takes the thread-state path further
        // down.
        if (!Equality.areEqual(newContext.get(key), context.get(key))) {
            gu resumableContinuation = new gu(op, newContext);
            try {
                // The gu continuation is created unintercepted, then intercepted, then resumed
                // cancellably with kp1.a. Any throwable from this chain goes to the catch below.
                LayoutScaler.resumeCancellable(MiscUtils.intercepted(MiscUtils.createUnintercepted(resumableContinuation, resumableContinuation, segmentFactory)), kp1.a);
            } catch (Throwable e) {
                // An eu wrapper is unwrapped so callers see the original cause. The continuation
                // is failed before the exception is rethrown.
                Throwable exception2 = e;
                if (exception2 instanceof eu) {
                    exception2 = ((eu) exception2).c;
                }
                resumableContinuation.resumeWith(new e71(exception2));
                throw sneakyThrow(exception2);
            }
            // State 0 is undecided, 1 suspended, 2 resumed with a result.
            Unsafe unsafe;
            long stateOffset;
            // Races the dispatched continuation. If it has not completed, CAS 0 to 1 and report
            // suspension; if it already completed (2), return its result here. The CAS is retried
            // when it loses.
            do {
                unsafe = UnsafeAccess.UNSAFE;
                stateOffset = gu.h;
                // The state is read with a volatile get, so a completion made by another thread is
                // seen here.
                int state = unsafe.getIntVolatile(resumableContinuation, stateOffset);
                if (state != 0) {
                    if (state == 2) {
                        Object coroutineScope = StateBoxes.unbox(resumableContinuation.G());
                        // A jk result carries a failure, which is rethrown rather than returned.
                        if (coroutineScope instanceof jk) {
                            throw sneakyThrow(((jk) coroutineScope).a);
                        }
                        return coroutineScope;
                    }
                    // State 1 here means suspension was already recorded. Reaching it again is
                    // logged as an error, and null is returned instead of a result.
                    DebugLog.error("Already suspended");
                    return null;
                }
            } while (!unsafe.compareAndSwapInt(resumableContinuation, stateOffset, 0, 1));
            // Winning the CAS leaves the continuation to deliver its result later, so the caller
            // receives the suspension marker instead of a value.
            return wn.COROUTINE_SUSPENDED;
        }
        // Reached when the contexts differ but share the p90.d element. op then runs on this
        // thread inside the context f of the hp1 scope.
        hp1 scopeHandle = new hp1(op, newContext);
        ln handleContext = scopeHandle.f;
        // enterContext runs before the try. Its snapshot is the value that the finally block
        // passes back to restoreThreadContext2.
        Object snapshot = WidgetUtils3.enterContext(handleContext, null);
        // The thread context is restored in finally, even if op throws.
        try {
            return AppUtils2.resumeCoroutine(scopeHandle, true, scopeHandle, segmentFactory);
        } finally {
            WidgetUtils3.restoreThreadContext2(handleContext, snapshot);
        }
    }

    /**
     * Puts each repeating key in repeatedKeys and each other key in singleKeys, removing it from
     * the other map, so a key lives in at most one. A null key fails checkNotNull.
     */
    public static KeyOptions buildKeyOptions(Set keys) {
        KeyOptions options = new KeyOptions();
        // Every result gets the shared keyOptionsStrategy. An empty set returns options where this
        // method has set only this field.
        options.strategy = keyOptionsStrategy;
        for (OptionKey key : (Set<OptionKey>) keys) {
            // The maps are cast to HashMap on each pass, so KeyOptions must hold HashMaps in these
            // fields or the first key throws ClassCastException.
            HashMap repeatedKeys = (HashMap) options.repeatedKeys;
            HashMap singleKeys = (HashMap) options.singleKeys;
            NullChecks.checkNotNull(key, "key");
            boolean repeating = key.repeating;
            if (repeating) {
                if (repeating) {
                    singleKeys.remove(key);
                    repeatedKeys.put(key, KeyOptions.REPEATED);
                    continue;
                }
                TypeCheckAdapter.failIllegalArgumentWithMessage("key must be repeating");
                return null;
            }
            // Example: a key with repeating true ends up mapped to KeyOptions.REPEATED in
            // repeatedKeys and is absent from singleKeys. A non-repeating key ends up mapped to
            // KeyOptions.SINGLE in singleKeys and is absent from repeatedKeys.
            repeatedKeys.remove(key);
            singleKeys.put(key, KeyOptions.SINGLE);
        }
        return options;
    }

    /**
     * Returns one certificate chain per signer of the APK Signature Scheme v2 block in the file at
     * str. Layout problems throw kw2 and verification failures throw SecurityException. The file
     * is closed on both the success and the failure path.
     */
    public static X509Certificate[][] getApkSignerCertificates(String str) throws IOException, kw2 {
        // The file is opened read-only before the try, so a missing file throws from the
        // constructor while there is nothing to close yet.
        RandomAccessFile randomAccessFile = new RandomAccessFile(str, "r");
        X509Certificate[][] certificates;
        try {
            Pair findEndOfCentralDirectory;
            // A ZIP End of Central Directory record is at least 22 bytes, so a shorter file cannot
            // hold one.
            if (randomAccessFile.length() < 22L) {
                findEndOfCentralDirectory = null;
            } else {
                findEndOfCentralDirectory = WeatherHelper3.findEndOfCentralDirectory(randomAccessFile, 0);
                if (findEndOfCentralDirectory == null) {
                    // Retried with 65535, the largest ZIP comment length, only when the first
                    // lookup finds no record.
                    findEndOfCentralDirectory = WeatherHelper3.findEndOfCentralDirectory(randomAccessFile, 65535);
                }
            }
            if (findEndOfCentralDirectory == null) {
                long fileLength = randomAccessFile.length();
                throw new kw2("Not an APK file: ZIP End of Central Directory record not found in file with " + fileLength + " bytes");
            }
            // The pair's first value is the EOCD record as a buffer and the second is its offset
            // in the file. All later offsets are checked against this offset.
            ByteBuffer eocd = (ByteBuffer) findEndOfCentralDirectory.first;
            long eocdOffset = (Long) findEndOfCentralDirectory.second;
            // The ZIP64 locator is 20 bytes and sits directly before the EOCD record, so its
            // signature is read there.
            long zip64LocatorOffset = -20L + eocdOffset;
            if (zip64LocatorOffset >= 0L) {
                randomAccessFile.seek(zip64LocatorOffset);
                // RandomAccessFile.readInt is big-endian, so the constant is compared with the
                // locator signature bytes in file order.
                if (randomAccessFile.readInt() == 1347094023) {
                    throw new kw2("ZIP64 APK not supported");
                }
            }
            // The little-endian check runs before each absolute getInt on the EOCD, because the
            // ZIP fields are stored little-endian.
            WeatherHelper3.requireLittleEndian(eocd);
            // Bytes 16..19 of the EOCD hold the central directory offset as an unsigned 32-bit
            // value. The mask keeps values above 2^31 positive.
            long centralDirOffset = eocd.getInt(eocd.position() + 16) & 0xffffffffL;
            // The central directory must start strictly before the EOCD. An equal or later offset
            // cannot describe a directory in front of it.
            if (centralDirOffset >= eocdOffset) {
                throw new kw2("ZIP Central Directory offset out of range: " + centralDirOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
            }
            WeatherHelper3.requireLittleEndian(eocd);
            // Bytes 12..15 hold the central directory size. Offset plus size must land exactly on
            // the EOCD, with no gap for other data.
            if ((eocd.getInt(eocd.position() + 12) & 0xffffffffL) + centralDirOffset != eocdOffset) {
                throw new kw2("ZIP Central Directory is not immediately followed by End of Central Directory");
            }
            // The smallest signing block is 32 bytes: an 8-byte size header plus the 24-byte
            // footer of size and 16-byte magic.
            if (centralDirOffset < 32L) {
                throw new kw2("APK too small for APK Signing Block. ZIP Central Directory offset: " + centralDirOffset);
            }
            ByteBuffer footer = ByteBuffer.allocate(24);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            footer.order(order);
            // The 24 bytes directly before the central directory are read as the footer. Example:
            // a central directory at 50000 gives footer bytes 49976 to 49999.
            randomAccessFile.seek(centralDirOffset - footer.capacity());
            randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // Footer layout: bytes 0..7 repeat the block size, and bytes 8..23 are the APK Signing
            // Block magic read as two little-endian longs.
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                throw new kw2("No APK Signing Block before ZIP Central Directory");
            }
            long footerSize = footer.getLong(0);
            // The stored size excludes the leading 8-byte size field. It must at least cover the
            // footer, and the cap 2147483639 keeps 8 + size within an int (2147483647).
            if (footerSize < footer.capacity() || footerSize > 2147483639L) {
                throw new kw2("APK Signing Block size out of range: " + footerSize);
            }
            // Example: a stored size of 4096 gives a 4104-byte block that starts 4104 bytes before
            // the central directory.
            int totalSize = (int) (8L + footerSize);
            long blockOffset = centralDirOffset - totalSize;
            // A negative start means the claimed block is larger than all the bytes before the
            // central directory.
            if (blockOffset < 0L) {
                throw new kw2("APK Signing Block offset out of range: " + blockOffset);
            }
            // The whole block, header through footer, is read into one buffer. The size cap
            // checked above keeps this allocation within int range.
            ByteBuffer block = ByteBuffer.allocate(totalSize);
            block.order(order);
            randomAccessFile.seek(blockOffset);
            randomAccessFile.readFully(block.array(), block.arrayOffset(), block.capacity());
            // The first 8 bytes of the block hold the header copy of the size.
            long headerSize = block.getLong(0);
            // The header and footer copies of the size must agree, or the block was not read from
            // where it claims to start.
            if (headerSize != footerSize) {
                throw new kw2("APK Signing Block sizes in header and footer do not match: " + headerSize + " vs " + footerSize);
            }
            Pair create = Pair.create(block, blockOffset);
            ByteBuffer signingBlock = (ByteBuffer) create.first;
            long signingBlockOffset = (Long) create.second;
            if (signingBlock.order() != order) {
                throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
            }
            // The ID-value pairs lie between the 8-byte header and the 24-byte footer, that is
            // bytes 8 up to capacity - 24.
            int end = signingBlock.capacity() - 24;
            // Example: a 32-byte block gives end 8 and an empty pairs slice, and the loop below
            // then reports that no v2 block exists.
            if (end < 8) {
                throw new IllegalArgumentException("end < start: " + end + " < 8");
            }
            int capacity = signingBlock.capacity();
            if (end > signingBlock.capacity()) {
                throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
            }
            int limit = signingBlock.limit();
            int position = signingBlock.position();
            ByteBuffer pairs;
            // The source buffer's position and limit are restored whatever happens, so only the
            // slice carries the narrowed view.
            try {
                signingBlock.position(0);
                signingBlock.limit(end);
                signingBlock.position(8);
                // The slice spans block bytes 8 up to end, so position 0 of the slice is byte 8 of
                // the block.
                pairs = signingBlock.slice();
                pairs.order(signingBlock.order());
            } finally {
                signingBlock.position(0);
                signingBlock.limit(limit);
                signingBlock.position(position);
            }
            int entryCount = 0;
            // The loop ends only at a v2 entry or an exception. Running out of entries without
            // finding the v2 id throws.
            while (true) {
                if (!pairs.hasRemaining()) {
                    throw new kw2("No APK Signature Scheme v2 block in APK Signing Block");
                }
                entryCount++;
                if (pairs.remaining() < 8) {
                    throw new kw2("Insufficient data to read size of APK Signing Block entry #" + entryCount);
                }
                // The slice was given the block's little-endian order, so this 8-byte length reads
                // in ZIP byte order.
                long entryLength = pairs.getLong();
                // Each entry needs at least its 4-byte id, and lengths above Integer.MAX_VALUE
                // cannot be sliced.
                if (entryLength < 4L || entryLength > 2147483647L) {
                    throw new kw2("APK Signing Block entry #" + entryCount + " size out of range: " + entryLength);
                }
                int entryStart = pairs.position();
                int length = (int) entryLength;
                // The next entry position is fixed before the id is read, so skipping an entry
                // does not depend on how much of it was consumed.
                int nextEntry = entryStart + length;
                // The length is checked against the bytes left after the length field, so an entry
                // cannot reach past the pairs region, which stops before the footer.
                if (length > pairs.remaining()) {
                    int remaining = pairs.remaining();
                    throw new kw2("APK Signing Block entry #" + entryCount + " size out of range: " + length + ", available: " + remaining);
                }
                // 0x7109871a is the APK Signature Scheme v2 block id.
                if (pairs.getInt() == 1896449818) {
                    // The length includes the 4-byte id just read, so the value is 4 bytes
                    // shorter.
                    length -= 4;
                    ByteBuffer signatureBlock = sliceBuffer(length, pairs);
                    // jw2 carries the section offsets, so the digests can cover everything except
                    // the signing block itself.
                    jw2 signatureInfo = new jw2(signatureBlock, signingBlockOffset, centralDirOffset, eocdOffset, eocd);
                    // The digests read the file through this channel, so the file must stay open
                    // until verification returns. Only after that is it closed.
                    certificates = verifyApkSignatures(randomAccessFile.getChannel(), signatureInfo);
                    randomAccessFile.close();
                    break;
                }
                pairs.position(nextEntry);
            }
        } catch (Throwable th) {
            // A failing close is ignored here, so the original throwable, not the close error,
            // reaches the caller.
            try {
                randomAccessFile.close();
            } catch (IOException e) {
            }
            throw th;
        }
        try {
            randomAccessFile.close();
        } catch (IOException e) {
        }
        return certificates;
    }

    /**
     * Counts the bytes String.getBytes(UTF_8) would produce, without encoding. Example: "aé€" is 1
     * + 2 + 3 = 6 bytes.
     */
    public static int encodedUtf8Length(String sequence) {
        int utf16Length = sequence.length();
        int extra = 0;
        int index;
        // An ASCII prefix costs one byte per char, which utf8Length already counts.
        for (index = 0; index < utf16Length && sequence.charAt(index) < '\u0080'; index++) {
        }
        // The count starts at one byte per UTF-16 char. Every later step adds only the bytes
        // beyond that one.
        int utf8Length = utf16Length;
        // This loop handles chars below U+0800. The first char at or above U+0800 passes control
        // to the inner loop, which finishes the rest of the string and then breaks out.
        while (index < utf16Length) {
            char c = sequence.charAt(index);
            if (c < '\u0800') {
                // 127 - c is negative exactly when c >= 128, so the unsigned shift adds 1. That
                // makes two bytes for U+0080..U+07FF.
                utf8Length += 127 - c >>> 31;
                index++;
                continue;
            }
            try {
                int unused = lt5.a;
                int length = sequence.length();
                for (; index < length; index++) {
                    char current = sequence.charAt(index);
                    if (current < '\u0800') {
                        extra += 127 - current >>> 31;
                    } else {
                        // Chars from U+0800 take three bytes. A valid surrogate pair also gets 2
                        // here and its low half is skipped, so the pair totals 4 bytes.
                        extra += 2;
                        if (current >= '\ud800' && current <= '\udfff') {
                            // codePointAt returns a value below 65536 only for an unpaired
                            // surrogate.
                            if (Character.codePointAt(sequence, index) < 65536) {
                                throw new kt5("Unpaired surrogate at index " + index + " of " + length);
                            }
                            index++;
                        }
                    }
                }
            } catch (kt5 e) {
                // With an unpaired surrogate, the count comes from actually encoding the string,
                // so it matches what getBytes writes.
                return sequence.getBytes(StandardCharsets.UTF_8).length;
            }
            // extra holds only the bytes counted by the inner loop. Example: for 'a€' the prefix
            // loop stops at index 1, the inner loop adds 2 for '€', and 2 + 2 gives 4, which is 1
            // + 3 bytes.
            utf8Length += extra;
            break;
        }
        // The total is never below the UTF-16 length unless the int wrapped, so a smaller value
        // signals overflow. Adding 2^32 recovers the real count for the message.
        if (utf8Length < utf16Length) {
            long overflowed = utf8Length + 4294967296L;
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + overflowed);
        }
        // An empty string skips every loop and returns 0.
        return utf8Length;
    }

    /**
     * Checks every signer in the v2 block, then recomputes the content digests over the file.
     * Returns the certificate chains in signer order, or throws SecurityException.
     */
    public static X509Certificate[][] verifyApkSignatures(FileChannel channel, jw2 signatureInfo) {
        // contentDigests maps a digest algorithm id to its expected digest. verifySigner fills it
        // for every signer, so signers that share an algorithm are cross-checked there. This
        // method later compares each entry with the file.
        HashMap contentDigests = new HashMap<>();
        ArrayList signerCertificates = new ArrayList<>();
        CertificateFactory x509;
        try {
            x509 = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            FlagUtil.fail("Failed to obtain X.509 CertificateFactory", e);
            return null;
        }
        ByteBuffer signers;
        int signerCount = 0;
        try {
            // The slice helpers raise IOException without declaring it; this keeps the catch legal.
            if (false) {
                throw (IOException) null;
            }
            // Field d holds the v2 block. Its first length-prefixed field is the list of signers,
            // read as a slice so the block is not copied.
            signers = getLengthPrefixedSlice((ByteBuffer) signatureInfo.d);
        } catch (IOException e) {
            throw new SecurityException("Failed to read list of signers", e);
        }
        // Every signer must verify. The first failure aborts and reports that signer's 1-based
        // number.
        while (signers.hasRemaining()) {
            signerCount++;
            try {
                // Each signer is its own length-prefixed record. Its chain is appended in the
                // order in which the signers appear.
                signerCertificates.add(verifySigner(getLengthPrefixedSlice(signers), contentDigests, x509));
            } catch (IOException | BufferUnderflowException | SecurityException e) {
                throw new SecurityException("Failed to parse/verify signer #" + signerCount + " block", e);
            }
        }
        if (signerCount <= 0) {
            throw new SecurityException("No signers found");
        }
        if (contentDigests.isEmpty()) {
            throw new SecurityException("No content digests found");
        }
        // Fields a, b, c and e give back the signing block, central directory and EOCD offsets and
        // the EOCD buffer stored when jw2 was built.
        long signingBlockOffset = signatureInfo.a;
        long centralDirOffset = signatureInfo.b;
        long eocdOffset = signatureInfo.c;
        ByteBuffer eocd = (ByteBuffer) signatureInfo.e;
        if (contentDigests.isEmpty()) {
            throw new SecurityException("No digests provided");
        }
        // The three digested sections are the bytes before the signing block, the central
        // directory and the EOCD. The signing block itself is excluded.
        iw2 beforeSigningBlock = new iw2(channel, 0L, signingBlockOffset);
        // Example: a signing block at 1000, a central directory at 5000 and an EOCD at 5600 give
        // sections covering bytes 0 to 999 and 5000 to 5599, followed by the EOCD buffer.
        iw2 centralDirectory = new iw2(channel, centralDirOffset, eocdOffset - centralDirOffset);
        // The digest covers the EOCD with its central directory offset pointing at the signing block.
        ByteBuffer modifiedEocd = eocd.duplicate();
        modifiedEocd.order(ByteOrder.LITTLE_ENDIAN);
        WeatherHelper3.requireLittleEndian(modifiedEocd);
        int offsetField = modifiedEocd.position() + 16;
        // The EOCD field is an unsigned 32-bit value, so offsets outside 0..4294967295 cannot be
        // written into it.
        if (signingBlockOffset < 0L || signingBlockOffset > 4294967295L) {
            throw new IllegalArgumentException("uint32 value of out range: " + signingBlockOffset);
        }
        modifiedEocd.putInt(modifiedEocd.position() + offsetField, (int) signingBlockOffset);
        // ix1 serves the in-memory EOCD copy as the third section, so it is digested the same way
        // as the two file ranges.
        ix1 eocdSource = new ix1(modifiedEocd);
        int size = contentDigests.size();
        int[] digestAlgorithms = new int[size];
        // digestAlgorithms fixes an order for the map keys. actualDigests comes back in the same
        // order, and the comparison loop relies on that.
        Iterator iterator = contentDigests.keySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            digestAlgorithms[index] = (Integer) iterator.next();
            index++;
        }
        byte[][] actualDigests;
        try {
            actualDigests = computeDigests(digestAlgorithms, new hw2[]{beforeSigningBlock, centralDirectory, eocdSource});
        } catch (DigestException e) {
            throw new SecurityException("Failed to compute digest(s) of contents", e);
        }
        for (int i = 0; i < size; i++) {
            int digestAlgorithm = digestAlgorithms[i];
            // MessageDigest.isEqual compares the full byte arrays. Any mismatch aborts with the
            // algorithm's name in the message.
            if (!MessageDigest.isEqual((byte[]) contentDigests.get(digestAlgorithm), actualDigests[i])) {
                throw new SecurityException(getDigestAlgorithm(digestAlgorithm).concat(" digest of contents did not verify"));
            }
        }
        return (X509Certificate[][]) signerCertificates.toArray(new X509Certificate[signerCertificates.size()][]);
    }

    /**
     * Signer layout: length-prefixed signed data, then signatures, then the encoded public key.
     * Adds the signer's content digest to map, keyed by digest algorithm (1 or 2), and returns the
     * signer's certificates.
     */
    public static X509Certificate[] verifySigner(ByteBuffer byteBuffer, HashMap map, CertificateFactory certificateFactory) throws IOException {
        // The three fields are read in order from byteBuffer, and each read consumes its own
        // length prefix, so they must appear in exactly this sequence.
        ByteBuffer signedData = getLengthPrefixedSlice(byteBuffer);
        ByteBuffer signatures = getLengthPrefixedSlice(byteBuffer);
        byte[] lengthPrefixedBytes = getLengthPrefixedBytes(byteBuffer);
        ArrayList signatureAlgorithms = new ArrayList<>();
        byte[] contentDigest = null;
        byte[] bestSignature = null;
        // -1 means no supported signature has been kept yet. It stays -1 when every record is
        // skipped.
        int bestAlgorithm = -1;
        int signatureCount = 0;
        while (signatures.hasRemaining()) {
            signatureCount++;
            try {
                // The slice helpers raise IOException without declaring it; this keeps the catch legal.
                if (false) {
                    throw (IOException) null;
                }
                ByteBuffer signatureRecord = getLengthPrefixedSlice(signatures);
                // Eight bytes is the minimum for a record: the 4-byte algorithm id plus the 4-byte
                // length of the signature bytes.
                if (signatureRecord.remaining() < 8) {
                    throw new SecurityException("Signature record too short");
                }
                int algorithm = signatureRecord.getInt();
                signatureAlgorithms.add(Integer.valueOf(algorithm));
                // Only the seven signature algorithm ids handled below are considered. Other ids
                // are still recorded for the later list comparison, then skipped.
                if (algorithm != 513 && algorithm != 514 && algorithm != 769) {
                    switch (algorithm) {
                        case 257:
                        case 258:
                        case 259:
                        case 260:
                            break;
                        default:
                            continue;
                    }
                }
                // A SHA-512 based signature replaces a SHA-256 based one, nothing else replaces the first.
                if (bestAlgorithm != -1) {
                    int digest = getDigestForSignature(algorithm);
                    int bestDigest = getDigestForSignature(bestAlgorithm);
                    // Example: with 259 kept and 260 met, the SHA-512 based record replaces the
                    // kept one. A later 259 then finds a SHA-512 best and is skipped.
                    if (digest == 1 || bestDigest != 1) {
                        continue;
                    }
                }
                // Signature bytes are read only for the record kept, so the bytes of skipped
                // records are never parsed.
                bestSignature = getLengthPrefixedBytes(signatureRecord);
                bestAlgorithm = algorithm;
            } catch (IOException | BufferUnderflowException e) {
                throw new SecurityException("Failed to parse signature record #" + signatureCount, e);
            }
        }
        // Without a supported signature the signer cannot be verified at all, even if unsupported
        // signatures exist.
        if (bestAlgorithm == -1) {
            if (signatureCount == 0) {
                throw new SecurityException("No signatures found");
            }
            throw new SecurityException("No supported signatures found");
        }
        String keyAlgorithm;
        // Ids 513 and 514 use EC keys, 769 uses DSA, and 257 to 260 use RSA.
        if (bestAlgorithm != 513 && bestAlgorithm != 514) {
            if (bestAlgorithm != 769) {
                switch (bestAlgorithm) {
                    case 257:
                    case 258:
                    case 259:
                    case 260:
                        keyAlgorithm = "RSA";
                        break;
                    default:
                        TypeCheckAdapter.failIllegalArgumentWithMessage("Unknown signature algorithm: 0x".concat(String.valueOf(Long.toHexString(bestAlgorithm))));
                        return null;
                }
            } else {
                keyAlgorithm = "DSA";
            }
        } else {
            keyAlgorithm = "EC";
        }
        Pair signatureParams;
        if (bestAlgorithm != 513) {
            if (bestAlgorithm != 514) {
                if (bestAlgorithm != 769) {
                    switch (bestAlgorithm) {
                        case 257:
                            // Each PSS parameter set pairs the hash with MGF1 over the same hash,
                            // a salt as long as the digest (32 or 64 bytes) and trailer field 1.
                            signatureParams = Pair.create("SHA256withRSA/PSS",
                                    new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
                            break;
                        case 258:
                            signatureParams = Pair.create("SHA512withRSA/PSS",
                                    new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1));
                            break;
                        case 259:
                            signatureParams = Pair.create("SHA256withRSA", null);
                            break;
                        case 260:
                            signatureParams = Pair.create("SHA512withRSA", null);
                            break;
                        default:
                            TypeCheckAdapter.failIllegalArgumentWithMessage("Unknown signature algorithm: 0x".concat(String.valueOf(Long.toHexString(bestAlgorithm))));
                            return null;
                    }
                } else {
                    signatureParams = Pair.create("SHA256withDSA", null);
                }
            } else {
                signatureParams = Pair.create("SHA512withECDSA", null);
            }
        } else {
            signatureParams = Pair.create("SHA256withECDSA", null);
        }
        String str = (String) signatureParams.first;
        AlgorithmParameterSpec algorithmParameterSpec = (AlgorithmParameterSpec) signatureParams.second;
        boolean verified;
        try {
            // The public key field is an X.509 SubjectPublicKeyInfo encoding, decoded with the key
            // algorithm chosen above.
            PublicKey generatePublic = KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(lengthPrefixedBytes));
            Signature instance = Signature.getInstance(str);
            instance.initVerify(generatePublic);
            if (algorithmParameterSpec != null) {
                instance.setParameter(algorithmParameterSpec);
            }
            // Everything from the signed data's position to its limit is fed in, so the signature
            // covers every byte of that field.
            instance.update(signedData);
            verified = instance.verify(bestSignature);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | InvalidAlgorithmParameterException | SignatureException e4) {
            throw new SecurityException("Failed to verify " + str + " signature", e4);
        }
        if (!verified) {
            throw new SecurityException(String.valueOf(str).concat(" signature did not verify"));
        }
        // Signature.update(ByteBuffer) moves the position to the limit, so clear rewinds the
        // signed data before its digests and certificates are parsed.
        signedData.clear();
        ByteBuffer digests = getLengthPrefixedSlice(signedData);
        ArrayList digestAlgorithms = new ArrayList<>();
        int digestCount = 0;
        while (digests.hasRemaining()) {
            digestCount++;
            try {
                ByteBuffer digestRecord = getLengthPrefixedSlice(digests);
                // A digest record also needs at least the 4-byte id plus the 4-byte length of the
                // digest bytes.
                if (digestRecord.remaining() < 8) {
                    throw new IOException("Record too short");
                }
                int algorithm = digestRecord.getInt();
                digestAlgorithms.add(Integer.valueOf(algorithm));
                // Digest records are keyed by signature algorithm id, so this picks the digest
                // paired with the verified signature.
                if (algorithm == bestAlgorithm) {
                    contentDigest = getLengthPrefixedBytes(digestRecord);
                }
            } catch (IOException | BufferUnderflowException e2) {
                throw new IOException("Failed to parse digest record #" + digestCount, e2);
            }
        }
        // Both lists must match element for element and in order, including ids skipped as
        // unsupported.
        if (!signatureAlgorithms.equals(digestAlgorithms)) {
            throw new SecurityException("Signature algorithms don't match between digests and signatures records");
        }
        int digestAlgorithm = getDigestForSignature(bestAlgorithm);
        // Signers that use the same digest algorithm must agree on the content digest.
        byte[] previousDigest = (byte[]) map.put(digestAlgorithm, contentDigest);
        if (previousDigest != null && !MessageDigest.isEqual(previousDigest, contentDigest)) {
            throw new SecurityException(getDigestAlgorithm(digestAlgorithm)
                    .concat(" contents digest does not match the digest specified by a preceding signer"));
        }
        ByteBuffer certificates = getLengthPrefixedSlice(signedData);
        ArrayList certificateList = new ArrayList<>();
        int certificateCount = 0;
        while (certificates.hasRemaining()) {
            certificateCount++;
            // Each certificate is a length-prefixed encoded value. It is parsed by the shared
            // factory and kept next to its bytes in lw2.
            byte[] encodedCertificate = getLengthPrefixedBytes(certificates);
            X509Certificate certificate;
            try {
                certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(encodedCertificate));
            } catch (CertificateException e3) {
                throw new SecurityException("Failed to decode certificate #" + certificateCount, e3);
            }
            certificateList.add(new lw2(certificate, encodedCertificate));
        }
        if (certificateList.isEmpty()) {
            throw new SecurityException("No certificates listed");
        }
        // The first certificate must carry the same public key that verified the signature.
        if (!Arrays.equals(lengthPrefixedBytes, ((X509Certificate) certificateList.get(0)).getPublicKey().getEncoded())) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }
        return (X509Certificate[]) certificateList.toArray(new X509Certificate[certificateList.size()]);
    }

    /**
     * ra5.INSTANCE is returned unwrapped; any other executor is wrapped together with future. A
     * null executor throws NullPointerException.
     */
    public static Executor rejectionPropagatingExecutor(Executor executor, sa5 future) {
        Objects.requireNonNull(executor);
        if (executor == ra5.INSTANCE) {
            return executor;
        }
        return new PropagatingExecutor(executor, future, (byte) 1);
    }

    // Digests the sections in 1 MiB chunks (prefix 0xa5), then digests the chunk digests (prefix 0x5a).
    public static byte[][] computeDigests(int[] iArr, hw2[] hw2Arr) throws DigestException {
        // Chunk count is a ceiling division per section, and an empty section adds none. Example:
        // sections of 2.5 MiB, 10 KiB and 22 bytes give 3 + 1 + 1 = 5 chunks.
        long totalChunkCount = 0L;
        // Exactly three sections are read, so hw2Arr needs at least three entries. zza gives each
        // section's length in bytes.
        for (int i = 0; i < 3; i++) {
            totalChunkCount += (hw2Arr[i].zza() + 1048575L) / 1048576L;
        }
        // A total of 2097151 chunks or more is rejected before any buffer is allocated.
        if (totalChunkCount >= 2097151L) {
            throw new DigestException("Too many chunks: " + totalChunkCount);
        }
        // There is one output buffer per requested algorithm, in iArr order, and callers rely on
        // that order when matching results.
        byte[][] digestsOfChunks = new byte[iArr.length][];
        int index = 0;
        int length;
        while (true) {
            length = iArr.length;
            if (index >= length) {
                break;
            }
            int chunkCount = (int) totalChunkCount;
            // Each buffer holds a 5-byte header followed by one digest per chunk. With SHA-256 and
            // 5 chunks that is 5 + 32 * 5 = 165 bytes.
            byte[] concatenated = new byte[getDigestLength(iArr[index]) * chunkCount + 5];
            concatenated[0] = 90;
            // The chunk count is written into the header after the first byte, using the same
            // helper that writes each chunk's size.
            setUnsignedInt32LittleEndian(chunkCount, concatenated);
            digestsOfChunks[index] = concatenated;
            index++;
        }
        byte[] chunkPrefix = new byte[5];
        chunkPrefix[0] = -91;
        // length equals iArr.length once the loop above exits, so this array holds one
        // MessageDigest per algorithm.
        MessageDigest[] messageDigestArr = new MessageDigest[length];
        for (int i = 0; i < iArr.length; i++) {
            String algorithm = getDigestAlgorithm(iArr[i]);
            try {
                messageDigestArr[i] = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {
                FlagUtil.fail(algorithm.concat(" digest not supported"), e);
                return null;
            }
        }
        int chunkIndex = 0;
        int sectionIndex = 0;
        for (int i = 0; i < 3; i++) {
            hw2 section = hw2Arr[i];
            long remaining = section.zza();
            long offset = 0L;
            while (remaining > 0L) {
                // Each section is cut into 1 MiB chunks, with a shorter final chunk. Example: 2.5
                // MiB gives chunks of 1 MiB, 1 MiB and 0.5 MiB.
                int chunkSize = (int) Math.min(remaining, 1048576L);
                setUnsignedInt32LittleEndian(chunkSize, chunkPrefix);
                // Every algorithm receives the same chunk header before the chunk bytes.
                for (int j = 0; j < length; j++) {
                    messageDigestArr[j].update(chunkPrefix);
                }
                try {
                    // b feeds chunkSize bytes, starting at offset, into every digest at once,
                    // right after the shared chunk header.
                    section.b(messageDigestArr, offset, chunkSize);
                } catch (IOException e) {
                    throw new DigestException("Failed to digest chunk #" + chunkIndex + " of section #" + sectionIndex, e);
                }
                for (int j = 0; j < iArr.length; j++) {
                    int algorithm = iArr[j];
                    byte[] concatenated = digestsOfChunks[j];
                    int digestLength = getDigestLength(algorithm);
                    MessageDigest messageDigest = messageDigestArr[j];
                    // MessageDigest.digest into a buffer also resets the digest, so each chunk
                    // starts fresh. The result lands in slot chunkIndex, after the 5-byte header.
                    int written = messageDigest.digest(concatenated, chunkIndex * digestLength + 5, digestLength);
                    if (written != digestLength) {
                        String algorithmName = messageDigest.getAlgorithm();
                        throw new RuntimeException("Unexpected output size of " + algorithmName + " digest: " + written);
                    }
                }
                long size = chunkSize;
                offset += size;
                remaining -= size;
                // chunkIndex runs across all sections, matching the single chunk count written in
                // the header.
                chunkIndex++;
            }
            sectionIndex++;
        }
        byte[][] result = new byte[iArr.length][];
        for (int i = 0; i < iArr.length; i++) {
            int algorithm = iArr[i];
            byte[] concatenated = digestsOfChunks[i];
            String algorithmName = getDigestAlgorithm(algorithm);
            MessageDigest instance;
            try {
                // A fresh instance digests the concatenated chunk digests, giving the top-level
                // value compared with the signer's.
                instance = MessageDigest.getInstance(algorithmName);
            } catch (NoSuchAlgorithmException e) {
                FlagUtil.fail(algorithmName.concat(" digest not supported"), e);
                return null;
            }
            // result[i] lines up with iArr[i], which is the order that verifyApkSignatures
            // compares against.
            result[i] = instance.digest(concatenated);
        }
        return result;
    }

    /**
     * Reads a 4-byte length in the buffer's byte order, then returns that many following bytes as
     * a slice. A negative or oversized length raises instead.
     */
    public static ByteBuffer getLengthPrefixedSlice(ByteBuffer byteBuffer) {
        // Fewer than 4 bytes cannot hold the prefix, so this check comes before getInt.
        if (byteBuffer.remaining() < 4) {
            Exceptions.raise(new StringBuilder(82 + String.valueOf(byteBuffer.remaining()).length()).append("Remaining buffer too short to contain length of length-prefixed field. Remaining: ").append(byteBuffer.remaining()).toString());
            return null;
        }
        // The prefix is consumed here. Example: in a little-endian buffer the bytes 03 00 00 00
        // give a length of 3. A length of 0 passes both checks.
        int i2 = byteBuffer.getInt();
        if (i2 < 0) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Negative length");
            return null;
        } else if (i2 <= byteBuffer.remaining()) {
            return sliceBuffer(i2, byteBuffer);
        } else {
            StringBuilder stringBuilder = new StringBuilder(79 + (String.valueOf(i2).length() + String.valueOf(byteBuffer.remaining()).length()));
            stringBuilder.append("Length-prefixed field longer than remaining buffer. Field length: ").append(i2).append(", remaining: ").append(byteBuffer.remaining());
            Exceptions.raise(stringBuilder.toString());
            return null;
        }
    }

    /**
     * Unlike the slice variant, this copies the value into a new array. With fewer than 4 bytes
     * remaining, getInt throws BufferUnderflowException.
     */
    public static byte[] getLengthPrefixedBytes(ByteBuffer byteBuffer) {
        int i2 = byteBuffer.getInt();
        if (i2 < 0) {
            Exceptions.raise("Negative length");
            return null;
        } else if (i2 <= byteBuffer.remaining()) {
            byte[] bArr = new byte[i2];
            // get copies the bytes and moves the position past the value, so the next call reads
            // the following field.
            byteBuffer.get(bArr);
            return bArr;
        } else {
            Exceptions.raise(new StringBuilder(68 + (String.valueOf(i2).length() + String.valueOf(byteBuffer.remaining()).length())).append("Underflow while reading length-prefixed value. Length: ").append(i2).append(", available: ").append(byteBuffer.remaining()).toString());
            return null;
        }
    }

    /**
     * Failures while recording are only logged, never rethrown.
     */
    public static void reportCrash(Context context, Throwable e) {
        try {
            // prepare runs before record. An Exception from either one is only logged, while an
            // Error still propagates because only Exception is caught.
            CommonUtils.prepare(context);
            CommonUtils.record(e);
        } catch (Exception e2) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e2);
        }
    }


    // Bit 1 of type selects the default context, bit 2 the default start mode.
    public static ms createDeferredJob(vn initializeNewCoroutine, ln coroutineContext, yn coroutineStart, l60 operation, int type) {
        // Example: type 3 ignores both passed values and uses dx.c with yn.DEFAULT, while type 0
        // keeps both.
        if ((type & 1) != 0) {
            coroutineContext = dx.c;
        }
        if ((type & 2) != 0) {
            coroutineStart = yn.DEFAULT;
        }
        ln newContext = ArrowState.newCoroutineContext(initializeNewCoroutine, coroutineContext);
        ms coroutine;
        // LAZY gets an ni0 that holds operation, and any other start mode gets an ms. Either one
        // is then handed to b0 with the chosen start mode.
        if (coroutineStart == yn.LAZY) {
            coroutine = new ni0(newContext, operation);
        } else {
            coroutine = new ms(newContext, true);
        }
        coroutine.b0(coroutineStart, coroutine, operation);
        return coroutine;
    }

    public static ok createLibraryVersionComponent(String name, String version) {
        yb libraryVersion = new yb(name, version);
        HashSet providedInterfaces = new HashSet<>();
        HashSet dependencies = new HashSet<>();
        HashSet publishedEvents = new HashSet<>();
        // The component provides only yb and has no dependencies or published events. Its factory
        // mk holds the name and version pair.
        providedInterfaces.add(d11.a(yb.class));
        mk factory = new mk(libraryVersion, (byte) 0);
        // The sets are copied into new HashSets when the component is built.
        return new ok(null, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), 0, 1, factory, publishedEvents);
    }

    public static final e71 wrapThrowable(Throwable th) {
        // Produces the failure wrapper that throwIfFailed recognizes and rethrows.
        return new e71(th);
    }

    public static InvocationHandler getWebViewFactoryHandler() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader loader;
        // From API 28 the WebView class loader is available directly. Before that it comes from
        // the hidden WebView.getFactory via reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            loader = WebViewLoaderCompat.getWebViewClassLoader();
        } else {
            Object factory;
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                declaredMethod.setAccessible(true);
                factory = declaredMethod.invoke(null, new Object[0]);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                Failures.propagate(e);
                return null;
            }
            // The factory object's class comes from the WebView provider, so its class loader is
            // the one used to find the glue class.
            loader = factory.getClass().getClassLoader();
        }
        // forName with initialize set to false loads the glue class from the WebView provider's
        // loader without running its static initializers.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader).getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }

    public static ok createContextComponent(String name, nm extractor) {
        // interfaces is empty, so the loop below adds nothing and yb stays the only provided
        // interface.
        Class[] interfaces = new Class[0];
        HashSet providedInterfaces = new HashSet<>();
        HashSet dependencies = new HashSet<>();
        HashSet publishedEvents = new HashSet<>();
        providedInterfaces.add(d11.a(yb.class));
        for (Class anInterface : interfaces) {
            WeatherRenderer.checkNotNull(anInterface, "Null interface");
            providedInterfaces.add(d11.a(anInterface));
        }
        // The dependency is on Context, and dependency.a is the value compared with the provided
        // set.
        et dependency = et.a(Context.class);
        // A component may not depend on an interface it provides itself.
        if (!providedInterfaces.contains(dependency.a)) {
            dependencies.add(dependency);
            // The factory k1 holds name and extractor, and the component depends only on Context.
            k1 factory = new k1(name, extractor, (byte) 3);
            return new ok(null, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), 0, 1, factory, publishedEvents);
        }
        TypeCheckAdapter.failIllegalArgumentWithMessage("Components are not allowed to depend on interfaces they themselves provide.");
        return null;
    }

    /**
     * Meant only for futures that are already done. An interrupt is remembered, get is retried,
     * and the interrupt flag is restored before returning or throwing. A future not yet done is
     * logged and yields null.
     */
    public static Object getFutureResult(Future future) throws ExecutionException {
        boolean interrupted = false;
        // get is called only when isDone is true. A future that is not done goes straight to the
        // error log and yields null.
        if (future.isDone()) {
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                    // An interrupt is remembered and get is retried. Since the future is done, get
                    // is expected to return without waiting.
                    continue;
                } catch (Throwable e2) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e2;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        }
        DebugLog.error(TextFormat.lenientFormat("Future was expected to be done: %s", future));
        return null;
    }


    /**
     * Converts CIE L* (0..100) to an opaque neutral gray ARGB. Example: L* 50 gives XYZ of about
     * (17.51, 18.42, 20.06).
     */
    public static int argbFromLstar(float lstar) {
        // Below 1 this returns opaque black and above 99 opaque white, skipping the conversion.
        if (lstar < 1.0F) {
            return -16777216;
        }
        if (lstar > 99.0F) {
            return -1;
        }
        // Example: L* 50 gives fy = 66 / 116, about 0.569, and a cube of about 0.184 that is used
        // for x, y and z.
        float fy = (lstar + 16.0F) / 116.0F;
        // 903.2963 is the CIE kappa, and 8 equals kappa times epsilon (0.008856452), where the
        // cubic segment of L* begins.
        float y = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452F;
        // X and Z use the same factor as Y, so the result is gray once scaled by the white point.
        float x = aboveEpsilon ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
        float z = !aboveEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
        float[] white = whitePoint;
        // whitePoint scales each channel before argbFromXyz builds the color.
        return ColorConversions.argbFromXyz(x * white[0], y * white[1], z * white[2]);
    }

    // Bit 1 of type selects the default context, bit 2 the default start mode.
    public static yf1 createLazyDeferred(vn initializeNewCoroutine, ln coroutineContext, yn coroutineStart, l60 operation, int type) {
        if ((type & 1) != 0) {
            coroutineContext = dx.c;
        }
        if ((type & 2) != 0) {
            coroutineStart = yn.DEFAULT;
        }
        ln newContext = ArrowState.newCoroutineContext(initializeNewCoroutine, coroutineContext);
        yf1 deferred;
        // Same selection as createDeferredJob: si0 for LAZY and yf1 for every other start mode. b0
        // then starts the result with the chosen mode.
        if (coroutineStart == yn.LAZY) {
            deferred = new si0(newContext, operation);
        } else {
            deferred = new yf1(newContext, true);
        }
        deferred.b0(coroutineStart, deferred, operation);
        return deferred;
    }
}
