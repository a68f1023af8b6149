// Members moved unchanged from src/main/java/unnamed/WidgetUtils2.java: unreached library internals (see README)
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable.Creator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import app.Data.CityItem;
import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W6.W6;
import java.io.IOException;
import java.io.StringReader;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static parsing and formatting helpers sit beside a few instance methods. Each cas method holds
 * the task's own monitor for exactly one compare and one write, so callers that also lock the task
 * see each swap as a single step.
 */
final class WidgetUtils2 {
    /**
     * Holds the cached result of getDynamiteClassLoader. Since that method is static synchronized,
     * reads and writes of this field there happen under the class lock.
     */
    public static ClassLoader classLoader;
    /**
     * Once a thread is found or created, later calls skip the thread-group search. A null value
     * means the next uncached call searches again.
     */
    public static Thread loaderThread;
    /**
     * This is one of two separate pool instances. Both are created at class initialization and
     * never replaced, because the fields are final.
     */
    public static final ObjectPool leftPool = new ObjectPool();

    public static final ObjectPool rightPool = new ObjectPool();

    /**
     * Indexed by the 4-bit frame rate index in parseAc4SyncFrameInfo. Entries 0 to 12 serve 48000
     * Hz only, and entry 13 serves both rates.
     */
    public static final int[] frameSizeTable = new int[]{
            2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048
    };

    public static final ByteWrapper stringTransformer = new ByteWrapper((byte) 10);

    public static final ValueMapper valueMapper = new ValueMapper((byte) 12);

    /**
     * Check-and-swap under the task's monitor. The field changes only if it still holds expected,
     * compared by reference, and the return value tells the caller whether its update won.
     */
    public boolean casValue(AbstractTask task, Object expected, Object update) {
        // A false return leaves state untouched. The caller then has to reread the field before
        // trying again, since its expected value is already stale.
        synchronized (task) {
            if (task.state != expected) {
                return false;
            } else {
                task.state = update;
                return true;
            }
        }
    }

    /**
     * Same reference check-and-swap as casValue, applied to the head of the listener list.
     */
    public boolean casListeners(AbstractTask task, TaskNode expected, TaskNode update) {
        synchronized (task) {
            if (task.first != expected) {
                return false;
            } else {
                task.first = update;
                return true;
            }
        }
    }

    /**
     * Swaps the waiters head under the same task lock as the other cas methods, with the same
     * reference test and the same boolean result.
     */
    public boolean casWaiters(AbstractTask task, WaiterNode expected, WaiterNode update) {
        synchronized (task) {
            if (task.waiters != expected) {
                return false;
            } else {
                task.waiters = update;
                return true;
            }
        }
    }

    /**
     * Plain write outside any lock, unlike the cas methods above.
     */
    public void putNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    /**
     * Like putNext, this writes without a lock. A null thread is stored as given.
     */
    public void putThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    public abstract void onResponse(Response response);

    /**
     * Returns sampleRate, total frame size in bytes and sample count, in that order. A sample
     * count of 0 means the rate and index pair has no table entry.
     */
    public static IntVec3 parseAc4SyncFrameInfo(ParsableBitArray data) {
        // Each readBits consumes bits from the array. The order of every read in this method
        // therefore has to follow the bitstream layout exactly, or every later field shifts.
        int syncWord = data.readBits(16);
        int frameSize = data.readBits(16);
        int headerSize;
        // 65535 is an escape: the real size follows in 24 bits, and the header grows from 4 to 7
        // bytes.
        if (frameSize == 65535) {
            frameSize = data.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }

        // Example: on the escape path, frameSize 70000 gives 70000 + 7 = 70007 before the sync
        // word check below.
        int totalSize = frameSize + headerSize;
        // Example: frameSize 1000 with this sync word gives 1000 + 4 + 2 = 1006.
        if (syncWord == 44097) {
            totalSize += 2;
        }

        // A 2-bit value of 3 is followed by further 2-bit groups, each trailed by a continuation
        // bit. All of them are skipped.
        if (data.readBits(2) == 3) {
            do {
                data.readBits(2);
            } while (data.readBit());
        }

        // Kept to choose, below, which frames get one extra sample.
        int sequenceCounter = data.readBits(10);
        // The 3-bit value is read only when the flag is set, because && short-circuits. A clear
        // flag therefore consumes one bit, and a set flag with a nonzero value consumes 1 + 3 + 2
        // bits.
        if (data.readBit() && data.readBits(3) > 0) {
            data.skipBits(2);
        }

        int sampleRate;
        // Clear bit means 44100 Hz, set bit means 48000 Hz.
        if (true != data.readBit()) {
            sampleRate = 44100;
        } else {
            sampleRate = 48000;
        }

        // Four bits give 0 to 15. Only some of these values have a table entry for a given rate.
        int frameRateIndex = data.readBits(4);
        int sampleCount;
        // At 44100 Hz only index 13 is known, and it yields 2048. Every other index at this rate
        // falls through to sampleCount 0.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = frameSizeTable[13];
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = frameSizeTable[frameRateIndex];
            // Adds one sample on some frames by sequenceCounter % 5. Example: index 3 gives 1601,
            // or 1602 when the remainder is 1, 3 or 4. Index 11 gives 400, or 401 when it is 2 or
            // 4.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    // Index 8 gains a sample on remainders 1, 2, 3 and 4. Its 800 therefore
                    // becomes 801 on four out of every five counter values, and stays 800 only
                    // when the remainder is 0.
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A zero count still returns the parsed sampleRate and totalSize. A caller can
            // therefore skip the frame by its size even when the rate pair is unknown.
            sampleCount = 0;
        }

        return new IntVec3(sampleRate, totalSize, sampleCount);
    }

    /**
     * Never throws from toString. A null value gives "null", and a failing toString is logged and
     * replaced by "<Class@hash threw ExceptionName>".
     */
    public static String lenientToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            // Rebuilds the same Class@hexhash text that Object.toString gives. It uses the
            // identity hash, so no overridden method on the failing object is called again.
            String className = value.getClass().getName();
            String hash = Integer.toHexString(System.identityHashCode(value));
            int classNameLength = className.length();
            int hashLength = String.valueOf(hash).length();
            String objectToString = ViewFactory.joinParts(new StringBuilder(classNameLength + 1 + hashLength), className, "@", hash);
            // Logs at WARNING under that fixed logger and source name. The exception is passed
            // along so its stack trace is kept, and the method then returns instead of rethrowing.
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(objectToString), e);
            String exceptionName = e.getClass().getName();
            // The 8 covers "<" and " threw ", and the extra 1 below covers ">".
            int prefixLength = objectToString.length() + 8;
            int exceptionNameLength = exceptionName.length();
            StringBuilder builder = new StringBuilder(prefixLength + exceptionNameLength + 1);
            ViewFactory.appendParts(builder, "<", objectToString, " threw ", exceptionName);
            return builder.append(">").toString();
        }
    }

    /**
     * Only NumberFormatException is rewrapped as IOException; any other exception from the parser
     * passes through unchanged.
     */
    public static xp5 parseJson(String json) throws IOException {
        try {
            // The whole string is wrapped in a StringReader, so the input is read as one JSON
            // text. A null json fails in the StringReader constructor before any parsing starts.
            xp5 node = JsonNodeParser.parse(new CharJsonReader(new StringReader(json)));
            return node;
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }

    }

    /**
     * The buffer is reset to 7 bytes, and length goes big-endian into bytes 4 to 6, keeping only
     * its low 24 bits. Example: 70000 is stored as 1, 17, 112.
     */
    public static void writeAc4SampleHeader(int length, ParsableByteArray parseByteArray) {
        // reset(7) sizes the buffer before the writes. Bytes 0 to 3 are fixed constants, and only
        // bytes 4 to 6 depend on the argument.
        parseByteArray.reset(7);
        parseByteArray.data[0] = -84;
        parseByteArray.data[1] = 64;
        parseByteArray.data[2] = -1;
        parseByteArray.data[3] = -1;
        // Lengths of 16777216 or more lose their top bits. Example: 16777217 is stored as 0, 0, 1,
        // the same as a length of 1.
        parseByteArray.data[4] = (byte) ((length >> 16) & 255);
        parseByteArray.data[5] = (byte) ((length >> 8) & 255);
        parseByteArray.data[6] = (byte) (length & 255);
    }

    /**
     * The cast assumes getValue yields a String or null. Any other type throws ClassCastException
     * before the emptiness check.
     */
    public static void addIfNotEmpty(ArrayList list, ExperimentKey experimentKey) {
        // TextUtils.isEmpty treats null as empty, so neither null nor "" is added.
        String value = (String) experimentKey.getValue();
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }

    }

    public static void readPresentationConfig(ParsableBitArray parseBitArray, AudioConfig audioConfig) throws ParserException {
        int version = parseBitArray.readBits(5);
        parseBitArray.skipBits(2);
        // The flag bit is consumed in both cases. Only when it is set are 5 more bits skipped.
        if (parseBitArray.readBit()) {
            parseBitArray.skipBits(5);
        }

        // The e call runs only for versions 7 to 10. It sits between the optional 5 bits above and
        // the flag below, so its place in the read order matters.
        if (version >= 7 && version <= 10) {
            parseBitArray.e();
        }

        if (parseBitArray.readBit()) {
            int mode = parseBitArray.readBits(3);
            // profile is set only while it is still -1, so the first qualifying version wins. The
            // 5-bit version can reach 31, and only 0 to 15 with mode 0 or 1 count.
            if (audioConfig.profile == -1 && version >= 0 && version <= 15 && (mode == 0 || mode == 1)) {
                audioConfig.profile = version;
            }

            // A bad language tag throws ParserException out of this method. The bit position is
            // then left partway through the block, and audioConfig.profile may already be set.
            if (parseBitArray.readBit()) {
                skipLanguageTag(parseBitArray);
            }
        }

    }

    /**
     * The layout is read in order: 2 skipped bits, then the longForm flag, the 8-bit count, the
     * entries, and finally one optional trailing block after the loop.
     */
    public static void readSubstreamConfig(ParsableBitArray parseBitArray, AudioConfig config) throws ParserException {
        parseBitArray.skipBits(2);
        boolean longForm = parseBitArray.readBit();
        // Entry count is 0 to 255. With longForm set, each entry skips a fixed 24 bits instead of
        // the fields below.
        int count = parseBitArray.readBits(8);

        boolean present;
        // A count of 0 skips the loop entirely. The trailing flag is then read right after the
        // count.
        for (int index = 0; index < count; ++index) {
            parseBitArray.skipBits(2);
            if (parseBitArray.readBit()) {
                parseBitArray.skipBits(5);
            }

            if (longForm) {
                parseBitArray.skipBits(24);
            } else {
                present = parseBitArray.readBit();
                if (present) {
                    // A clear bit here means 4 extra bits are skipped before the 6-bit channel
                    // field. A set bit goes straight to that field.
                    if (!parseBitArray.readBit()) {
                        parseBitArray.skipBits(4);
                    }

                    // Gives 1 to 64 channels. A later present entry overwrites an earlier one, so
                    // the last one wins.
                    config.channelCount = parseBitArray.readBits(6) + 1;
                }

                // These 4 bits follow every short-form entry, whether or not it was present. Each
                // short entry without a channel field therefore still uses 2 + 1 + 1 + 4 bits at
                // least.
                parseBitArray.skipBits(4);
            }
        }

        // This reuses present for the trailing block. A set bit skips 3 bits and may lead to a
        // language tag, whose range check can throw.
        present = parseBitArray.readBit();
        if (present) {
            parseBitArray.skipBits(3);
            if (parseBitArray.readBit()) {
                skipLanguageTag(parseBitArray);
            }
        }

    }

    public static void skipLanguageTag(ParsableBitArray parseBitArray) throws ParserException {
        int byteCount = parseBitArray.readBits(6);
        // The 6-bit count can reach 63, but only 2 to 42 bytes are accepted. Anything else throws
        // before any bits are skipped.
        if (byteCount < 2 || byteCount > 42) {
            throw ParserException.b(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", byteCount));
        } else {
            // Example: a byteCount of 3 skips 24 bits.
            parseBitArray.skipBits(byteCount * 8);
        }
    }

    public static BufferedChannel createChannel(int capacity, int flags, BufferOverflow onBufferOverflow) {
        // Bit 1 forces capacity 0, and bit 2 forces SUSPEND, whatever the arguments say.
        if ((flags & 1) != 0) {
            capacity = 0;
        }

        BufferOverflow overflow;
        if ((flags & 2) != 0) {
            overflow = BufferOverflow.SUSPEND;
        } else {
            overflow = onBufferOverflow;
        }

        // Capacity -2 gives the default size, or a one-slot channel when overflow is not SUSPEND.
        // -1 is CONFLATED, 0 is rendezvous, and Integer.MAX_VALUE is unbounded, where overflow is
        // ignored.
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        // Example: capacity 8 with DROP_LATEST gives a ConflatedBufferedChannel of
                        // 8 slots under that policy. Capacity 8 with SUSPEND gives a plain
                        // BufferedChannel(8).
                        return overflow == BufferOverflow.SUSPEND ? new BufferedChannel(capacity) : new ConflatedBufferedChannel(capacity, overflow);
                    } else {
                        return new BufferedChannel(Integer.MAX_VALUE);
                    }
                } else {
                    // With a policy other than SUSPEND, zero capacity still needs one slot for
                    // that policy to act on.
                    return overflow == BufferOverflow.SUSPEND ? new BufferedChannel(0) : new ConflatedBufferedChannel(1, overflow);
                }
            } else if (overflow == BufferOverflow.SUSPEND) {
                // CONFLATED with the default SUSPEND becomes one slot that drops the oldest value.
                overflow = BufferOverflow.DROP_OLDEST;
                return new ConflatedBufferedChannel(1, overflow);
            } else {
                // Reached when CONFLATED is combined with a policy other than SUSPEND. If the call
                // returns, the caller receives null.
                TypeCheckAdapter.failIllegalArgumentWithMessage("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                return null;
            }
        } else if (overflow == BufferOverflow.SUSPEND) {
            // Neither of these first two lines feeds the result. The capacity used is
            // ChannelLimits.defaultCapacity.
            Object unused = BufferedChannel.d;
            ChannelDefaults.instance.getClass();
            capacity = ChannelLimits.defaultCapacity;
            return new BufferedChannel(capacity);
        } else {
            return new ConflatedBufferedChannel(1, overflow);
        }
    }

    public static ComplexColorCompat getNamedComplexColor(TypedArray array, XmlPullParser parser, Theme theme, String name, int index) {
        // Only the attribute's presence in the android namespace is tested, and its text is not
        // used. The actual value comes from the TypedArray at index.
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            // Types 28 to 31 are the TypedValue color-int range, so the color is used directly
            // without inflating a resource.
            if (value.type >= 28 && value.type <= 31) {
                return new ComplexColorCompat(null, null, value.data);
            }

            Resources resources = array.getResources();
            // A missing resource id yields 0 here. Any exception that inflate then throws is
            // logged and treated as a null result.
            int resourceId = array.getResourceId(index, 0);

            ComplexColorCompat color;
            try {
                color = ComplexColorCompat.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                color = null;
            }

            // A null from inflate, returned or caught, drops out of this block to the zero-color
            // fallback.
            if (color != null) {
                return color;
            }
        }

        // An absent attribute or a failed inflate both fall back to color 0.
        return new ComplexColorCompat(null, null, 0);
    }

    public static Executor wrapExecutor(Executor executor, ExecutorCallback callback) {
        // getClass makes a null executor fail here rather than at first use.
        executor.getClass();
        // The direct executor is returned unwrapped, so the callback is not attached to it.
        return (Executor) (executor == DirectExecutor.INSTANCE ? executor : new WrappedExecutor(executor, callback, (byte) 0));
    }


    // Returns the context class loader of the shared "GmsDynamite" thread, starting that thread if needed.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        // A cached loader returns at once. A null result is stored as null, so the next call
        // searches again.
        ClassLoader loader = classLoader;
        if (loader == null) {
            Thread thread = loaderThread;
            loader = null;
            if (thread == null) {
                // The search starts from the main thread's group. A newly made "dynamiteLoader"
                // group therefore becomes its child.
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    // Locking Void.class serializes the search with any other code that locks the
                    // same class object. This lock comes on top of this method's own class lock.
                    synchronized (Void.class) {
                        try {
                            // The group array is sized from this count, and enumerate then fills
                            // it. Groups created between the two calls are not seen.
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            // Looks for an existing "dynamiteLoader" group and "GmsDynamite"
                            // thread before creating them, so repeated calls share one thread.
                            mainGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int index = 0; index < groupCount; index++) {
                                if ("dynamiteLoader".equals(groups[index].getName())) {
                                    loaderGroup = groups[index];
                                    break;
                                }
                            }

                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }

                            // The thread search repeats the same count-then-enumerate pattern
                            // inside the chosen group.
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int index = 0; index < threadCount; index++) {
                                if ("GmsDynamite".equals(threads[index].getName())) {
                                    thread = threads[index];
                                    break;
                                }
                            }

                            if (thread == null) {
                                // The thread is started before its context loader is read further
                                // down, under the thread's own monitor.
                                thread = new DynamiteLoaderThread(loaderGroup, "GmsDynamite");
                                // The new thread starts with a null context loader.
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            String message = e.getMessage();
                            StringBuilder builder = new StringBuilder(String.valueOf(message).length() + 39);
                            Log.w("DynamiteLoaderV2CL", builder.append("Failed to enumerate thread/threadgroup ").append(message).toString());
                        }
                    }
                }

                // This is stored even when null, which is why a failed search is retried on the
                // next uncached call.
                loaderThread = thread;
                if (thread == null) {
                    classLoader = loader;
                    return loader;
                }
            }

            // Reached both for a freshly found thread and for one cached from an earlier call. A
            // SecurityException here leaves the loader null and logs the message.
            synchronized (loaderThread) {
                try {
                    loader = loaderThread.getContextClassLoader();
                } catch (SecurityException e) {
                    String message = e.getMessage();
                    StringBuilder builder = new StringBuilder(String.valueOf(message).length() + 41);
                    Log.w("DynamiteLoaderV2CL", builder.append("Failed to get thread context classloader ").append(message).toString());
                }
            }

            // A null loader is cached too. The loader == null test at the top then repeats this
            // read on the next call.
            classLoader = loader;
        }

        return loader;
    }

    public static String getGoogleAppId(Context context, String packageName) {
        CommonUtils.checkNotNull(context);
        Resources resources = context.getResources();
        // A null or empty package name falls back to the default package.
        int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(packageName) ? AppLog.getDefaultPackage(context) : packageName);
        // 0 means no such string resource.
        if (identifier == 0) {
            return null;
        }
        // getIdentifier can report an id whose string still fails to load. That case also returns
        // null instead of throwing.
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Each "%s" takes the next argument in order. Leftover arguments go in brackets, and unused
     * "%s" stay as they are. Example: ("x=%s", 1, 2) gives "x=1 [2]", and ("%s+%s", 1) gives
     * "1+%s".
     */
    public static String lenientFormat(String template, Object... args) {
        int argCount = args.length;
        // The capacity guesses 16 characters per argument. StringBuilder grows past it whenever
        // the real text is longer.
        StringBuilder builder = new StringBuilder(template.length() + argCount * 16);
        int argIndex = 0;

        int templateStart;
        // The loop ends when the arguments run out or no "%s" remains at or after templateStart.
        for (templateStart = 0; argIndex < args.length; ++argIndex) {
            // Only the template is searched. A "%s" inside an argument's text is copied as is and
            // never replaced.
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }

            builder.append(template, templateStart, placeholder);
            builder.append(lenientToString(args[argIndex]));
            // Moving 2 past the placeholder starts the next search after the "%s" just consumed.
            // Example: "%s%s" finds positions 0 and then 2.
            templateStart = placeholder + 2;
        }

        // Copies the template tail after the last replaced placeholder, including any "%s" left
        // without an argument.
        builder.append(template, templateStart, template.length());
        if (argIndex < args.length) {
            String separator = " [";

            // The first extra argument gets " [" and every later one ", ". Each goes through
            // lenientToString, so a throwing toString cannot abort the format.
            for (; argIndex < args.length; ++argIndex, separator = ", ") {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
            }

            builder.append(']');
        }

        return builder.toString();
    }

    // Splits the buffer into fields, each led by a tag byte and an optional length.
    public static ArrayList parseTaggedFields(ByteBuffer buffer) {
        // Works on a read-only view with its own position. The caller's buffer keeps its position
        // and limit, and payloads cannot write into it.
        ByteBuffer readOnly = buffer.asReadOnlyBuffer();
        ArrayList list = new ArrayList<>();

        while (readOnly.hasRemaining()) {
            // Snapshot taken at the field start, before the header bytes are consumed.
            ByteBuffer header = readOnly.duplicate();

            int tag;
            int length;
            try {
                byte first = readOnly.get();
                // Bits 3 and up hold the tag, later masked to 4 bits. Bit 2 means one extra byte
                // to skip, and bit 1 means a varint length follows. Without bit 1 the field runs
                // to the end.
                tag = first >> 3;
                if ((first >> 2 & 1) != 0) {
                    readOnly.get();
                }

                if ((first >> 1 & 1) != 0) {
                    length = readVarInt(readOnly);
                } else {
                    length = readOnly.remaining();
                }
            } catch (BufferUnderflowException e) {
                return list;
            }

            // A length past the limit stops parsing with the fields already collected. Example:
            // 0x1A 0x03 then three bytes gives tag 3 with a 3-byte payload.
            if (readOnly.position() + length > readOnly.limit()) {
                // The break and the underflow return both end with the same kind of partial list.
                // No error reaches the caller.
                break;
            }

            ((Buffer) header).limit(readOnly.position());
            // The payload shares content with the read-only view, and its limit is set to the
            // field length.
            ByteBuffer payload = readOnly.duplicate();
            ((Buffer) payload).limit(readOnly.position() + length);
            // Masking keeps the low 4 bits. For a negative first byte, the sign-extended shift
            // therefore still gives a tag from 0 to 15.
            list.add(new TaggedField(tag & 15, payload));
            ((Buffer) readOnly).position(readOnly.position() + length);
        }

        return list;
    }
}
