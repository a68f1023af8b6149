// Members moved unchanged from src/main/java/unnamed/BitmapUtils.kt: unreached library internals (see README)
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.core.content.FileProvider

import app.WeatherApp
import app.Widget.Widgets.W5.W5
import app.Widget.Widgets.W5.W5_Config

import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.zzt

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.Buffer
import java.nio.IntBuffer
import java.security.GeneralSecurityException
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import javax.microedition.khronos.opengles.GL10

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import org.json.JSONArray
import org.json.JSONObject

import sun.misc.Unsafe

// The supertypes ValueDecoder and DecoderContext (serialization decoder interfaces that exist in no file) are left out
// of the class in src/main, with the members below that implement them.
abstract class BitmapUtils(val kind: Byte) : ValueDecoder, DecoderContext {

    /**
     * Structures need no separate reader: this same decoder instance serves as its own element
     * context, so nested structures read from the same state as the outer one.
     */
    override fun beginStructure(descriptor: SerialElement): DecoderContext = this

    /**
     * beginStructure opens nothing, so closing a structure has nothing to release.
     */
    override fun endStructure(descriptor: SerialElement) {}

    /**
     * Inline values are read by this same decoder and need no wrapper.
     */
    override fun beginInlineDecoder(descriptor: SerialElement): ValueDecoder = this

    /**
     * Every value is reported as present, so decodeNullableSerializableElement below reaches its
     * null branch only if a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean = true

    /**
     * The element index and previousValue are ignored; the value is read exactly as a top-level
     * value would be.
     */
    override fun decodeSerializableElement(descriptor: SerialElement, i: Int, deserializer: Descriptor, previousValue: Any?): Any? =
        decodeSerializableValue(deserializer)

    /**
     * A deserializer whose descriptor is nullable decodes directly, since it deals with null
     * itself. Otherwise the not-null mark decides between decoding the value and returning null.
     */
    override fun decodeNullableSerializableElement(descriptor: SerialElement, i: Int, deserializer: Descriptor, previousValue: Any?): Any? {
        return when {
            deserializer.descriptor.isNullable -> decodeSerializableValue(deserializer)
            decodeNotNullMark() -> decodeSerializableValue(deserializer)
            else -> null
        }
    }

    /**
     * Hands this decoder to the deserializer, which calls back into the decode* methods below for
     * each value it needs.
     */
    override fun decodeSerializableValue(deserializer: Descriptor): Any? = deserializer.deserialize(this)

    // Primitive decodes on an unsupported (untyped) decoder.

    override fun decodeBoolean(): Boolean = throwUntypedUnsupported()

    /**
     * Only the four integer reads are left to subclasses. The boolean, float, double, char, string
     * and enum reads all throw through throwUntypedUnsupported.
     */
    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float = throwUntypedUnsupported()

    override fun decodeDouble(): Double = throwUntypedUnsupported()

    override fun decodeChar(): Char = throwUntypedUnsupported()

    override fun decodeString(): String = throwUntypedUnsupported()

    override fun decodeEnum(descriptor: SerialElement): Int = throwUntypedUnsupported()

    // Element decodes delegate to the type-specific decode* helpers.

    override fun decodeBooleanElement(descriptor: SerialElement, i: Int): Boolean = decodeBoolean()

    /**
     * The group and index are ignored here and in the sibling element reads; each one returns the
     * same value as the matching plain decode* call.
     */
    override fun decodeByteElement(group: ElementGroup, i: Int): Byte = decodeByte()

    override fun decodeShortElement(group: ElementGroup, i: Int): Short = decodeShort()

    override fun decodeIntElement(group: ElementGroup, i: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialElement, i: Int): Long = decodeLong()

    override fun decodeFloatElement(group: ElementGroup, i: Int): Float = decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialElement, i: Int): Double = decodeDouble()

    override fun decodeCharElement(group: ElementGroup, i: Int): Char = decodeChar()

    override fun decodeStringElement(descriptor: SerialElement, i: Int): String = decodeString()

    /**
     * Looks up the descriptor of element i and passes it to beginInlineDecoder, which returns this
     * decoder.
     */
    override fun decodeInlineElement(group: ElementGroup, i: Int): ValueDecoder = beginInlineDecoder(group.getElementDescriptor(i))

    /**
     * Declared as Nothing so it can serve as the body of any typed decode. The message names the
     * runtime class, so it shows which subclass refused the read.
     */
    open fun throwUntypedUnsupported(): Nothing =
        throw SerializationFailure("${this::class} can't retrieve untyped values")

    companion object {
        // Cached answer to the watch-feature query. It stays null until isWatchDevice first runs
        // and is then reused by later calls.
        @JvmField
        var watchFeature: Boolean? = null
        @JvmField
        val coroutineSuspended: CoroutineState = CoroutineState.COROUTINE_SUSPENDED
        @JvmField
        val byteWrapper: ByteWrapper = ByteWrapper(1)
        @JvmField
        val elementKey: ElementKey = ElementKey(13)
        // Scans the named array in order and returns effective_ad_unit_id from the first entry
        // whose including patterns match value and whose excluding patterns don't. It returns an
        // empty string when json, the array or a matching entry is missing. Example: with entries
        // [{including:["ban"], excluding:["banner_x"]}] and value "banner_1", "ban" matches at the
        // start and "banner_x" does not, so that entry's id is returned.
        @JvmStatic
        fun findAdUnitId(json: JSONObject?, value: String?, arrayName: String?): String {
            if (json != null) {
                val entries = json.optJSONArray(arrayName)
                if (entries != null) {
                    for (i in 0 until entries.length()) {
                        val entry = entries.optJSONObject(i)
                        if (entry != null) {
                            val including = entry.optJSONArray("including")
                            val excluding = entry.optJSONArray("excluding")
                            // An entry without an including array can never match, because
                            // matchesAnyPattern returns false for a null array. A missing
                            // excluding array excludes nothing.
                            if (matchesAnyPattern(value, including) && !matchesAnyPattern(value, excluding)) {
                                // An entry that matches but lacks the key still ends the scan,
                                // returning the empty default.
                                return entry.optString("effective_ad_unit_id", "")
                            }
                        }
                    }
                }
            }
            return ""
        }

        // True when any pattern matches at the start of value (lookingAt, not a full match). It
        // returns false for a null value, a null array or an empty array.
        @JvmStatic
        fun matchesAnyPattern(value: String?, patterns: JSONArray?): Boolean {
            if (patterns != null && value != null) {
                for (i in 0 until patterns.length()) {
                    val regex = patterns.optString(i)
                    val pattern: Pattern
                    try {
                        val flag = AdFlags.caseInsensitiveRegex
                        // The flag lookup decides whether each pattern compiles with flag 2
                        // (Pattern.CASE_INSENSITIVE) or with default matching.
                        pattern = if (zzba.zzc().a(flag) as Boolean) {
                            Pattern.compile(regex, 2)
                        } else {
                            Pattern.compile(regex)
                        }
                        if (pattern.matcher(value).lookingAt()) {
                            return true
                        }
                    } catch (e: PatternSyntaxException) {
                        // An invalid pattern is logged and skipped, so the remaining patterns are
                        // still tried.
                        zzt.zzh().f("RtbAdapterMap.hasAtleastOneRegexMatch", e)
                    }
                }
            }
            return false
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun buildPrimitiveSet(ad: CmacPrimitive, tg: PrimitiveFactory): PrefixedPrimitives? {
            // Groups the active entries of ad by their key's output prefix. Each list keeps the
            // entries' order from ad, and entries that are not active are skipped.
            val prefixMap = HashMap<OutputPrefix, MutableList<PrimitiveEntry>>()
            for (i in 0 until (ad.entries as List<*>).size) {
                val entry = ad.getEntry(i)
                if (entry.status === KeyStatus.active) {
                    val key = entry.key
                    val outputPrefix: OutputPrefix
                    // Only the two prefixed key types expose a prefix. A key of any other class
                    // aborts the whole build with GeneralSecurityException, naming the class and
                    // its parameters.
                    if (key is PrefixedKey) {
                        outputPrefix = key.getOutputPrefix()
                    } else {
                        if (key !is LegacyPrefixedKey) {
                            val name = key.javaClass.name
                            val parameters = key.getParameters().toString()
                            throw GeneralSecurityException(
                                "Cannot get output prefix for key of class $name with parameters $parameters"
                            )
                        }
                        outputPrefix = key.getOutputPrefix()
                    }
                    val handle = tg.create(entry) as PrimitiveHandle
                    val id = entry.id
                    val primitiveEntry = PrimitiveEntry(handle, id)
                    val prefixBytes = outputPrefix.bytes
                    // Prefixes must be empty or 5 bytes long. Any other length is reported and
                    // makes the whole build return null, dropping the groups collected so far.
                    if (prefixBytes.size != 0 && prefixBytes.size != 5) {
                        Logger2.report("PrefixMap only supports 0 and 5 byte prefixes")
                        return null
                    }
                    // The first entry with a given prefix creates that prefix's list, and later
                    // entries with an equal prefix append to it.
                    val list: MutableList<PrimitiveEntry> = if (prefixMap.containsKey(outputPrefix)) {
                        prefixMap[outputPrefix] as MutableList<PrimitiveEntry>
                    } else {
                        val mutableList = ArrayList<PrimitiveEntry>()
                        prefixMap[outputPrefix] = mutableList
                        mutableList
                    }
                    list.add(primitiveEntry)
                }
            }
            // The prefix table is built and returned only when the annotations hold no
            // WeatherRenderer entry. Otherwise PrimitiveErrors.unsupported() runs and null is
            // returned.
            if ((ad.annotations as HashMap<*, *>)[WeatherRenderer::class.java] == null) {
                val primaryHandle = tg.create(ad.getPrimary()) as PrimitiveHandle
                ad.getPrimary()
                val prefixTable = PrefixTable(prefixMap)
                return PrefixedPrimitives(prefixTable)
            }
            PrimitiveErrors.unsupported()
            return null
        }

        // Returns true in two cases. The first is when the device reports the watch feature and
        // runs an SDK below 24. The second is when hasGoogleFeature holds and AppUtils2 does not
        // report a platform that is newer but not the newest.
        @JvmStatic
        fun isWatchDevice(context: Context): Boolean {
            val packageManager = context.packageManager
            // The system feature lookup runs once per process; later calls reuse the cached
            // Boolean.
            watchFeature = watchFeature ?: packageManager.hasSystemFeature("android.hardware.type.watch")
            if (!watchFeature!! || Build.VERSION.SDK_INT >= 24) {
                if (!hasGoogleFeature(context) || (AppUtils2.isNewerPlatform() && !AppUtils2.isNewestPlatform())) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun unwrapDescriptor(descriptor: SerialElement, registry: ModuleRegistry): SerialElement {
            // A contextual descriptor triggers a lookup but is returned unchanged.
            if (descriptor.kind == KindConstants.contextual) {
                ContextualLookup.lookup(descriptor)
                return descriptor
            }
            // Inline descriptors are unwrapped recursively through element 0, so a chain of inline
            // wrappers resolves to the first descriptor that is not inline.
            return if (descriptor.isInline) unwrapDescriptor(descriptor.getElementDescriptor(0), registry) else descriptor
        }

        // Returns 4 for polymorphic kinds, 2 for lists (and for maps with structured keys when the format
        // allows them), 3 for maps with a usable key kind and 1 otherwise.
        @JvmStatic
        fun resolveWriteMode(json: JsonFormat, descriptor: SerialElement): Int {
            val kind = descriptor.kind
            if (kind is PolymorphicKindType) {
                return 4
            }
            if (kind == StructureKinds.listKind) {
                return 2
            }
            if (kind == StructureKinds.mapKind) {
                // The key descriptor is unwrapped first, so an inline class wrapping a String key
                // counts as a primitive key.
                val keyDescriptor = unwrapDescriptor(descriptor.getElementDescriptor(0), json.registry)
                val keyKind = keyDescriptor.kind
                // Keys of primitive or enum kind give mode 3. Any other key kind needs
                // allowStructuredMapKeys, which gives mode 2 (key/value pairs in one array);
                // without it the call fails with JsonKeyException naming the key type.
                if (keyKind !is PrimitiveKindType && keyKind != KindConstants.enumKind) {
                    if (json.allowStructuredMapKeys) {
                        return 2
                    }
                    throw JsonKeyException(
                        "Value of type '" + keyDescriptor.serialName +
                            "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" +
                            keyDescriptor.kind +
                            "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
                    )
                }
                return 3
            }
            return 1
        }

        // The message is formatted with value only when the condition is false, so a passing check
        // does no formatting. The Long and Object variants below work the same way.
        @JvmStatic
        fun checkArgumentInt(value: Int, message: String, condition: Boolean) {
            if (condition) {
                return
            }
            Checks.failArgument(WidgetMath.format(message, value))
        }

        @JvmStatic
        fun checkArgumentLong(value: Long, message: String, condition: Boolean) {
            if (condition) {
                return
            }
            Checks.failArgument(WidgetMath.format(message, value))
        }

        @JvmStatic
        fun checkArgumentObject(value: Any?, message: String, condition: Boolean) {
            if (condition) {
                return
            }
            Checks.failArgument(WidgetMath.format(message, value))
        }

        // Positions may equal size (0 to size inclusive), unlike checkElementIndex, which requires
        // index < size. For example, with size 3, index 3 passes here but fails there.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index >= 0 && index <= size) {
                return
            }
            StateErrors.failIndex(badPositionIndex(index, size, "index"))
        }

        // Builds the message for a failed position check: a negative index is reported first, then
        // an index above size. A negative size is reported through Checks.failArgument instead,
        // and null is returned.
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, description: String): String? {
            if (index < 0) {
                return WidgetMath.format("%s (%s) must not be negative", description, index)
            }
            if (size >= 0) {
                return WidgetMath.format("%s (%s) must not be greater than size (%s)", description, index, size)
            }
            Checks.failArgument("negative size: $size")
            return null
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // The range is valid when 0 <= start <= end <= size. The message blames start first,
            // then end, then their order. Example: start 2, end 1, size 5 passes both bound tests
            // and gets the "must not be less than start index" message.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start < 0 || start > size) {
                        badPositionIndex(start, size, "start index")
                    } else {
                        if (end < 0 || end > size) {
                            badPositionIndex(end, size, "end index")
                        } else {
                            WidgetMath.format("end index (%s) must not be less than start index (%s)", end, start)
                        }
                    }
                )
            }
        }

        @JvmStatic
        fun checkNotNullMessage(value: Any?, message: String?) {
            if (value != null) {
                return
            }
            Checks.failNull(message)
        }

        // A failure goes through DurationErrors.fail() with no message or value attached.
        @JvmStatic
        fun requireTrue(condition: Boolean) {
            if (condition) {
                return
            }
            DurationErrors.fail()
        }

        @JvmStatic
        fun checkState(condition: Boolean) {
            if (condition) {
                return
            }
            // Like requireTrue, but a failure goes through StateErrors.failState().
            StateErrors.failState()
        }

        @JvmStatic
        fun reportIfNot(message: String, condition: Boolean) {
            if (condition) {
                return
            }
            Checks.failArgument(message)
        }

        @JvmStatic
        fun wrapMap(linkedHashMap: LinkedHashMap<*, *>, provider: DefaultValueProvider): Map<*, *> {
            // Pairs the given map with provider in a DefaultingMap and returns that wrapper.
            return DefaultingMap(linkedHashMap, provider)
        }

        // Reuses the node held by a dispatching continuation when it can be claimed, else creates a new one.
        @JvmStatic
        fun claimCompletion(continuation: Continuation<*>): FutureNode? {
            // A continuation of any other type holds no reusable node, so a new node with mode 1
            // is created.
            if (continuation !is DispatchingContinuation) {
                return FutureNode(1, continuation)
            }
            val claimed = ClaimMarkers.reusableClaimed
            val offset = DispatchingContinuation.stateOffset
            lateinit var unsafe: Unsafe
            var claimedNode: FutureNode? = null
            var node: FutureNode? = null
            // Loops until the continuation's state slot is claimed. An empty slot is set to the
            // claimed marker, with no node to reuse. A FutureNode in the slot is swapped for the
            // marker by compare-and-swap, retrying while the slot still holds that node and
            // rereading the slot if it changed.
            outer@ while (true) {
                unsafe = UnsafeAccess.unsafe
                val state = unsafe.getObjectVolatile(continuation, offset)
                if (state == null) {
                    unsafe.putObjectVolatile(continuation, offset, claimed)
                    node = null
                    break
                }
                if (state is FutureNode) {
                    do {
                        unsafe = UnsafeAccess.unsafe
                        if (unsafe.compareAndSwapObject(continuation, DispatchingContinuation.stateOffset, state, claimed)) {
                            node = state
                            break@outer
                        }
                    } while (unsafe.getObjectVolatile(continuation, offset) === state)
                    continue
                }
                // If the slot holds the claimed marker or a Throwable, the loop runs again and
                // rereads it. Any other value is reported as inconsistent, and null is returned.
                if (state !== claimed && state !is Throwable) {
                    StateChecks.failInconsistent(state, "Inconsistent state ")
                    return null
                }
            }
            if (node != null) {
                val nodeOffset = FutureNode.stateOffset
                val nodeState = unsafe.getObjectVolatile(node, nodeOffset)
                // A claimed node whose state is a completed result with a cancel cause is released
                // instead of reused. Otherwise its decision and state fields are reset before the
                // node is returned.
                if (nodeState is CompletedResult && nodeState.cancelCause != null) {
                    node.release()
                } else {
                    unsafe.putIntVolatile(node, FutureNode.decisionOffset, 536870911)
                    unsafe.putObjectVolatile(node, nodeOffset, ActiveState.marker)
                    claimedNode = node
                }
                if (claimedNode != null) {
                    return claimedNode
                }
            }
            // Reached when no node could be reused, either because the slot was empty or because
            // the node was released; a new node with mode 2 is created.
            return FutureNode(2, continuation)
        }

        @JvmStatic
        fun requestAdAndWait(task: TimeoutTask, factory: SegmentFactory): Any? {
            // Schedules task to run after task.timeMillis, using the delay facility resolved from
            // the continuation's context. The returned handle is wrapped in ErrorForwarder and
            // registered on task before the block starts through AppUtils2.startBlock.
            val handle = DelayResolver.resolve(task.continuation.context).invokeOnTimeout(task.timeMillis, task, task.context)
            WeatherRenderer.registerHandler(task, true, ErrorForwarder(handle))
            return AppUtils2.startBlock(task, false, task, factory)
        }

        @JvmStatic
        suspend fun withTimeoutOrNull(timeMillis: Long, factory: SegmentFactory): Any? {
            // A timeout of zero or less returns null at once, without running the block.
            if (timeMillis <= 0L) {
                return null
            }
            var timeoutTask: TimeoutTask? = null
            try {
                return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val task = TimeoutTask(timeMillis, continuation)
                    // The task is stored outside the lambda so that the catch below can tell this
                    // call's own timeout apart from a cancellation raised by an outer task.
                    timeoutTask = task
                    requestAdAndWait(task, factory)
                }
            } catch (e: CoroutineCancellation) {
                // A CoroutineCancellation from another task propagates; only this task's own
                // timeout becomes null.
                if (e.task !== timeoutTask) {
                    throw e
                }
                return null
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 to size - 1. A negative index is reported before size is
            // checked. Example: index 0 with size -1 goes to Checks.failArgument instead of
            // throwing IndexOutOfBoundsException.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    Checks.failArgument("negative size: $size")
                    return
                }
                message = WidgetMath.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = WidgetMath.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }


        @JvmStatic
        fun failUnless(message: String, condition: Boolean) {
            if (condition) {
                return
            }
            // Unlike the check* helpers, a failure is passed to DebugLog.report with the raw
            // message and no formatting.
            DebugLog.report(message)
        }
    }
}
