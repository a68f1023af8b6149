// Members moved unchanged from src/main/java/unnamed/FontLoader.kt: unreached library internals (see README)
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils

import app.Data.CityItem

import java.io.IOException
import java.lang.reflect.Field
import java.math.BigDecimal
import java.util.AbstractCollection
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.FlowCollector

// The supertype ServiceMarker (a library marker that exists in no file) is left out of the class in src/main.
abstract class FontLoader : ServiceMarker {
    companion object {
        /**
         * Copies the default settings into a mutable SettingsState and lets configure change it.
         * It then checks the indent, freezes the result into a SettingsSnapshot and pairs that
         * with info in a ServiceConnector. A rejected indent is reported and gives null.
         */
        @JvmStatic
        fun buildJsonOptions(configure: Function1<Any?, Any?>): ServiceConnector? {
            val defaults = DefaultSettings.defaultInstance
            // The !! throws if defaultInstance is null, before any field is copied.
            defaults!!.javaClass
            val sf = SettingsState()
            val snapshot = defaults.snapshot
            sf.enabled = snapshot.enabled
            sf.loaded = snapshot.loaded
            sf.prepared = snapshot.prepared
            var indent = snapshot.name
            sf.name = indent
            sf.token = snapshot.token
            sf.hidden = snapshot.hidden
            // info comes from defaults itself, not from its snapshot.
            sf.info = defaults.info
            configure!!.invoke(sf)
            indent = sf.name
            // When sf.prepared is false, the indent must equal the four-space default; otherwise
            // it may hold only space, tab, CR and LF.
            if (!sf.prepared) {
                // With prepared false, an indent of "\t" is reported with the default-mode message
                // and gives null, while the same indent passes when prepared is true.
                if (!indent.equals("    ")) {
                    TypeCheckAdapter.failIllegalArgumentWithMessage("Indent should not be specified when default printing mode is used")
                    return null
                }
            } else if (!indent.equals("    ")) {
                // With prepared true, "\t\t" passes, "" passes because the loop has nothing to
                // check, and " x" fails at 'x'.
                for (i in 0 until indent.length) {
                    val ch = indent[i]
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        TypeCheckAdapter.failIllegalArgument("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ".plus(indent))
                        return null
                    }
                }
            }
            // Built from sf after configure ran, so the caller's changes are what the connector
            // receives.
            val uf = SettingsSnapshot(sf.loaded, sf.prepared, sf.enabled, sf.name, sf.token, sf.hidden)
            // sf.info must be non-null after configure, otherwise requireNonNull throws.
            val sct = ServiceConnector(uf, Objects.requireNonNull<Any>(sf.info))
            return sct
        }

        /**
         * Converts any collection of Numbers into an IntArray, with a fast path for IntListView
         * that reads its backing array directly.
         */
        @JvmStatic
        fun toIntArray(collection: AbstractCollection<*>): IntArray {
            // An IntListView copies only its start..end range of the backing array.
            if (collection is IntListView) {
                // The end index is exclusive, so start 2 and end 5 give three ints.
                return collection.array.copyOfRange(collection.start, collection.end)
            }
            // toTypedArray builds a new array, so the count is fixed before the loop starts.
            val elements = collection.toTypedArray<Any?>()
            val count = elements.size
            val result = IntArray(count)
            var i = 0
            while (i < count) {
                val boxed = elements[i]
                // A null or non-Number element makes this cast throw; fractional numbers are
                // truncated by toInt.
                val number = boxed as Number
                // A Long outside Int range keeps only its low 32 bits, so 4294967297L becomes 1.
                result[i] = number.toInt()
                ++i
            }
            return result
        }

        /**
         * An empty call returns Collections.emptyList. Otherwise an IntListView spanning 0 to the
         * array's size is built over the vararg array a.
         */
        @JvmStatic
        fun asIntList(vararg a: Int): List<Int> {
            val arraySize = a.size
            return when (arraySize) {
                0 -> Collections.emptyList<Int>()
                else -> IntListView(0, arraySize, a)
            }
        }

        /**
         * Parses a signed decimal Long and then narrows it to Int. An empty string, a lone "-", or
         * any character whose Parser.digits value is not 0 to 9 gives null.
         */
        @JvmStatic
        fun parseIntOrNull(s: String): Int? {
            val result: Long? = run parse@{
                if (s.isEmpty()) {
                    return@parse null
                }
                // A leading '-' is consumed, so "-0" yields 0.
                val negative = s[0] == '-'
                var index = if (negative) 1 else 0
                if (index == s.length) {
                    return@parse null
                }
                val first = s[index++]
                // Characters at or above 0x80 get -1 without touching Parser.digits, so the table
                // is indexed only by code points below 128.
                val firstDigit = if (first < '\u0080') Parser.digits[first.code].toInt() else -1
                if (firstDigit < 0 || firstDigit >= 10) {
                    return@parse null
                }
                // Accumulated as a negative number so that Long.MIN_VALUE still fits
                var accum = -firstDigit.toLong()
                while (index < s.length) {
                    val ch = s[index++]
                    val digit = if (ch < '\u0080') Parser.digits[ch.code].toInt() else -1
                    // -922337203685477580 is Long.MIN_VALUE / 10, so an accumulator at or above it
                    // can be multiplied by 10 without overflowing.
                    if (digit < 0 || digit >= 10 || accum < -922337203685477580L) {
                        return@parse null
                    }
                    accum *= 10L
                    // After the multiply, subtracting the digit must not go below Long.MIN_VALUE;
                    // for example "9223372036854775809" is rejected here.
                    if (accum < Long.MIN_VALUE + digit) {
                        return@parse null
                    }
                    // For "-12", accum starts at -1, becomes -10 and then -12, and the negative
                    // flag returns it unchanged. "12" takes the same path and is negated to 12.
                    accum -= digit
                }
                // A positive input whose magnitude equals Long.MIN_VALUE has no positive Long, so
                // it yields null, while "-9223372036854775808" is kept.
                if (negative) accum else if (accum == Long.MIN_VALUE) null else -accum
            }
            // Narrows to Int, so anything outside Int range becomes null: "-2147483648" gives
            // Int.MIN_VALUE, "2147483648" gives null.
            return if (result != null && result == result.toInt().toLong()) result.toInt() else null
        }

        /**
         * Collects the map values for the keys in ss, either into the given node or into a new
         * one.
         */
        @JvmStatic
        fun mergeNodes(node: Node?, ss: Array<String>?, map: Map<String, Node?>): Node? {
            // A null node together with a null ss gives null through the safe call.
            return when (node) {
                // With no node, one key returns the mapped value directly (possibly null), no keys
                // return null, and several keys build a new Node.
                null -> ss?.let {
                    when (it.size) {
                        // With one key, the mapped value itself is returned, so the result can be
                        // a Node taken from the map rather than a new one.
                        1 -> map[it[0]]
                        0 -> null
                        else -> {
                            val key =
                                Node()
                            var i = 0
                            val length = ss.size
                            while (i < length) {
                                val element = map[ss[i]]
                                // Keys missing from the map add null entries.
                                key.add(element)
                                ++i
                            }
                            key
                        }
                    }
                }
                else -> when (ss) {
                    // A null key array returns node untouched.
                    null -> {
                        node
                    }

                    else -> {
                        // Entries are added to the given node, which is returned itself; missing
                        // keys add null and an empty array leaves it unchanged.
                        if (ss.size == 1) {
                            node.add(map[ss[0]])
                        } else if (ss.size > 1) {
                            var i = 0
                            val length = ss.size
                            while (i < length) {
                                node.add(map[ss[i]])
                                ++i
                            }
                        }
                        node
                    }
                }
            }
        }

        /**
         * Splits s on "/" into a preferences file name and a key name.
         */
        @JvmStatic
        fun parsePreferenceName(context: Context, s: String?): PreferenceName? {
            // A null or empty s gives null.
            if (!TextUtils.isEmpty(s as CharSequence?)) {
                val ss =
                    s!!.split("/")
                var pre: String
                var name: String
                // "name" uses the package's default preferences file, "file/name" names both, and
                // more than one slash gives null.
                when (ss.size) {
                    1 -> {
                        // For "key" in package p, the file is "p_preferences".
                        pre = context.packageName.toString() + "_preferences"
                        name = ss[0]
                    }
                    2 -> {
                        pre = ss[0]
                        name = ss[1]
                    }
                    else -> {
                        return null
                    }
                }

                // Empty parts such as "/name" or "file/" give null.
                return if (!TextUtils.isEmpty(pre as CharSequence) && !TextUtils.isEmpty(
                        name as CharSequence
                    )
                ) {
                    PreferenceName(pre, name)
                } else null
            }

            return null
        }

        @JvmStatic
        fun awaitResult(context: Context, key: String, defaultValue: String): ForecastResult {
            // Each call builds its own ForecastSettings and waits on that object's queue, and poll
            // removes the entry it returns.
            val queue = ForecastSettings(context, key, defaultValue).queue
            // Waits at most 5 seconds; a timeout or interrupt yields the empty result instead of
            // null.
            val v = try {

                (queue as LinkedBlockingQueue<*>).poll(5000.toLong(), TimeUnit.MILLISECONDS) as ForecastResult?
            } catch (interruptedException: InterruptedException) {
                // An interrupt is caught here and treated like a timeout.
                null
            }
            return v ?: ForecastSettings.emptyResult() as ForecastResult

        }

        @JvmField
        val smallPool = BytePool(2)
        @JvmField
        val mediumPool = BufferPool(10)
        @JvmField
        val largePool = ByteWrapper(26)
        /**
         * Companion initializers run in textual order, so this property is set before the init
         * block and is non-null when allApiFeatures is built.
         */
        @JvmField
        val commitConfigurationV2Api = Feature(1L, -1, "commit_to_configuration_v2_api", true)
        @JvmField
        val registerFlagUpdateListenerApi: Feature
        @JvmField
        val getStorageInfoApi: Feature
        @JvmField
        val allApiFeatures: Array<Feature>

        init {
            val getServingVersionApi = Feature(1L, -1, "get_serving_version_api", true)
            val getExperimentTokensApi = Feature(1L, -1, "get_experiment_tokens_api", true)
            registerFlagUpdateListenerApi = Feature(2L, -1, "register_flag_update_listener_api", true)
            val syncAfterApi = Feature(1L, -1, "sync_after_api", true)
            val syncAfterForApplicationApi = Feature(1L, -1, "sync_after_for_application_api", true)
            val setAppWidePropertiesApi = Feature(1L, -1, "set_app_wide_properties_api", true)
            val setRuntimePropertiesApi = Feature(1L, -1, "set_runtime_properties_api", true)
            getStorageInfoApi = Feature(1L, -1, "get_storage_info_api", true)
            // Locals built above are reachable only through this array.
            allApiFeatures = arrayOf(commitConfigurationV2Api, getServingVersionApi, getExperimentTokensApi, registerFlagUpdateListenerApi, syncAfterApi, syncAfterForApplicationApi, setAppWidePropertiesApi, setRuntimePropertiesApi, getStorageInfoApi)
        }

        @JvmStatic
        fun toIntChecked(l: Long): Int {
            // toInt keeps the low 32 bits, so 3000000000L becomes -1294967296 and fails the check,
            // while -5L round-trips.
            val i = l.toInt()
            // Fails when truncation changed the value, e.g. 1L shl 32 narrows to 0.
            Checks.checkArgument(l, "Out of range: %s", i.toLong() == l)
            return i
        }

        @JvmStatic
        fun toListenableFuture(source: FutureSource): ListenableFutureImpl {
            // The holder carries the cancellation state, the future and a tag. The future is
            // created around the holder before onCompletion is registered.
            val holder = FutureHolder()
            holder.cancellation = FutureState()
            val future = ListenableFutureImpl(holder)
            // The holder holds the future before onCompletion runs, so the callback can reach it.
            holder.future = future
            // The tag is the StringFormat class while the callback is being registered. It becomes
            // "Deferred.asListenableFuture" only after registration returns, and after a failure
            // it keeps the class.
            holder.tag = StringFormat::class.java
            try {
                source.onCompletion(FutureStarter(holder, source, 0))
                holder.tag = "Deferred.asListenableFuture"
                return future
            } catch (e: Exception) {
                // A failure while registering the callback is delivered through the future instead
                // of being thrown.
                future.delegate.setException(e)
                return future
            }
        }

        @JvmStatic
        fun combineAll(collection: Collection<Awaitable>, continuation: ContinuationBase): Any? {
            // An empty collection completes at once without suspending.
            if (collection.isEmpty()) {
                return EmptyResult.value
            }
            // toTypedArray copies the awaitables, so later changes to the collection do not reach
            // the combiner. The continuation goes straight to await, and its result is returned as
            // is.
            val combiner = CombineAll(collection.toTypedArray())
            return combiner.await(continuation)
        }

        @JvmStatic
        suspend fun emitSuspending(v: FlowCollector<Any?>, o: Any?, m: Any?): Nothing {
            // Always throws after the emit, so this never returns normally.
            v.emit(o)
            // m becomes the exception's argument. If emit itself throws, that exception escapes
            // instead and FlowAbortException is never built.
            throw FlowAbortException(m) as Throwable
        }

    }
}
