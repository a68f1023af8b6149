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

abstract class BitmapUtils(val kind: Byte) : ValueDecoder, DecoderContext {

    override fun beginStructure(descriptor: SerialElement): DecoderContext = this

    override fun endStructure(descriptor: SerialElement) {}

    override fun beginInlineDecoder(descriptor: SerialElement): ValueDecoder = this

    override fun decodeNotNullMark(): Boolean = true

    override fun decodeSerializableElement(descriptor: SerialElement, i: Int, deserializer: Descriptor, previousValue: Any?): Any? =
        decodeSerializableValue(deserializer)

    override fun decodeNullableSerializableElement(descriptor: SerialElement, i: Int, deserializer: Descriptor, previousValue: Any?): Any? {
        return when {
            // decodeNotNullMark always answers true here, so the null branch is reached only if a
            // subclass overrides it.
            deserializer.descriptor.isNullable -> decodeSerializableValue(deserializer)
            decodeNotNullMark() -> decodeSerializableValue(deserializer)
            else -> null
        }
    }

    override fun decodeSerializableValue(deserializer: Descriptor): Any? = deserializer.deserialize(this)

    // Primitive decodes on an unsupported (untyped) decoder.

    override fun decodeBoolean(): Boolean = throwUntypedUnsupported()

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

    override fun decodeByteElement(group: ElementGroup, i: Int): Byte = decodeByte()

    override fun decodeShortElement(group: ElementGroup, i: Int): Short = decodeShort()

    override fun decodeIntElement(group: ElementGroup, i: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialElement, i: Int): Long = decodeLong()

    override fun decodeFloatElement(group: ElementGroup, i: Int): Float = decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialElement, i: Int): Double = decodeDouble()

    override fun decodeCharElement(group: ElementGroup, i: Int): Char = decodeChar()

    override fun decodeStringElement(descriptor: SerialElement, i: Int): String = decodeString()

    override fun decodeInlineElement(group: ElementGroup, i: Int): ValueDecoder = beginInlineDecoder(group.getElementDescriptor(i))

    open fun throwUntypedUnsupported(): Nothing =
        throw SerializationFailure("${this::class} can't retrieve untyped values")

    open fun buildDefaultMap(): HashMap<Any, Any> {
        return HashMap<Any, Any>().apply {
            put(0, 0L)
            put(1, 0L)
        }
    }

    override fun toString(): String = when (kind.toInt()) {
        15 -> {
            var encoded: String? = null
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(buildDefaultMap())
                objectOutputStream.close()
                // Flag 0 is Base64.DEFAULT, which inserts line breaks. An IOException yields ""
                // instead of a partial string.
                encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0)
            } catch (e: IOException) {
            }
            encoded ?: ""
        }
        else -> super.toString()
    }

    companion object {
        @JvmField
        var watchFeature: Boolean? = null
        @JvmField
        var cnGoogleFeature: Boolean? = null
        @JvmField
        var servicesUpdaterFeature: Boolean? = null
        @JvmField
        var additionalFeature: Boolean? = null
        @JvmField
        var optionalFeature: Boolean? = null
        @JvmField
        var reservedFeature: Boolean? = null
        @JvmField
        var shareTextBuilt: Boolean = false

        @JvmField
        val coroutineSuspended: CoroutineState = CoroutineState.COROUTINE_SUSPENDED
        @JvmField
        val markerBytes: ByteArray = byteArrayOf(-75, 0, 60, 0, 1, 4)
        @JvmField
        val byteWrapper: ByteWrapper = ByteWrapper(1)
        @JvmField
        val elementKey: ElementKey = ElementKey(13)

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
                            // The first entry whose "including" list matches and whose "excluding"
                            // list does not wins. An entry with no "including" array never
                            // matches. With no match, or a null json or array, the result is "".
                            if (matchesAnyPattern(value, including) && !matchesAnyPattern(value, excluding)) {
                                return entry.optString("effective_ad_unit_id", "")
                            }
                        }
                    }
                }
            }
            return ""
        }

        @JvmStatic
        fun matchesAnyPattern(value: String?, patterns: JSONArray?): Boolean {
            if (patterns != null && value != null) {
                for (i in 0 until patterns.length()) {
                    val regex = patterns.optString(i)
                    val pattern: Pattern
                    try {
                        val flag = AdFlags.caseInsensitiveRegex
                        pattern = if (zzba.zzc().a(flag) as Boolean) {
                            // Flag 2 is Pattern.CASE_INSENSITIVE, applied only when the flag
                            // lookup returns true.
                            Pattern.compile(regex, 2)
                        } else {
                            Pattern.compile(regex)
                        }
                        // lookingAt anchors only at the start of the value, so "foo" matches
                        // "foobar" but not "barfoo". An invalid pattern is logged and skipped
                        // rather than ending the loop.
                        if (pattern.matcher(value).lookingAt()) {
                            return true
                        }
                    } catch (e: PatternSyntaxException) {
                        zzt.zzh().f("RtbAdapterMap.hasAtleastOneRegexMatch", e)
                    }
                }
            }
            return false
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun buildPrimitiveSet(ad: CmacPrimitive, tg: PrimitiveFactory): PrefixedPrimitives? {
            val prefixMap = HashMap<OutputPrefix, MutableList<PrimitiveEntry>>()
            for (i in 0 until (ad.entries as List<*>).size) {
                val entry = ad.getEntry(i)
                // Keys whose status is not active are left out of the prefix map entirely.
                if (entry.status === KeyStatus.active) {
                    val key = entry.key
                    val outputPrefix: OutputPrefix
                    if (key is PrefixedKey) {
                        outputPrefix = key.getOutputPrefix()
                    } else {
                        // A key that is neither a PrefixedKey nor a LegacyPrefixedKey has no
                        // prefix to group by, so the whole build fails.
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
                    // Any active key whose output prefix is neither 0 nor 5 bytes makes the whole
                    // set fail with null. Primitives sharing a prefix are grouped in key order.
                    if (prefixBytes.size != 0 && prefixBytes.size != 5) {
                        Logger2.report("PrefixMap only supports 0 and 5 byte prefixes")
                        return null
                    }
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
            // If the annotations map has an entry keyed by WeatherRenderer's class, the set is
            // reported as unsupported and null is returned.
            if ((ad.annotations as HashMap<*, *>)[WeatherRenderer::class.java] == null) {
                val primaryHandle = tg.create(ad.getPrimary()) as PrimitiveHandle
                ad.getPrimary()
                val prefixTable = PrefixTable(prefixMap)
                return PrefixedPrimitives(prefixTable)
            }
            PrimitiveErrors.unsupported()
            return null
        }

        @JvmStatic
        fun decodeHashMap(encoded: String?): HashMap<*, *>? {
            return try {
                // Null or empty input gives null, as do I/O and missing-class failures. A stream
                // holding something other than a HashMap throws ClassCastException, which is not
                // caught.
                if (!TextUtils.isEmpty(encoded)) {
                    ObjectInputStream(ByteArrayInputStream(Base64.decode(encoded!!.toByteArray(), 0)))
                        .readObject() as HashMap<*, *>
                } else {
                    null
                }
            } catch (e: IOException) {
                Log.d("uw0", "decode object failure")
                null
            } catch (e2: ClassNotFoundException) {
                Log.d("uw0", "decode object failure")
                null
            }
        }

        @JvmStatic
        fun renderErrorBitmap(context: Context, showUpdate: Boolean, showSubscription: Boolean, showReload: Boolean): Bitmap? {
            try {
                val scale = ScreenUtils.getWidgetScale(context, 336f)
                val width = (336f * scale).toInt()
                val height = (133f * scale).toInt()
                val bitmap = Clock2.createWidgetBitmap(scale, true)
                val canvas = Canvas(bitmap)
                val typeface = FontLoader.getCachedTypeface(context, 0)
                val textPaint = TextPaint(1)
                textPaint.setStyle(Paint.Style.FILL)
                textPaint.setTypeface(typeface)
                textPaint.color = Color.parseColor("#FFFFFF")
                var string = context.resources.getString(ResourceIds.getStringId(context, "widget_error_text"))
                val textSize = 13.0f * scale
                textPaint.textSize = textSize
                if (showUpdate) {
                    val label = context.resources.getString(ResourceIds.getStringId(context, "widget_update_text"))
                    string = ForecastFormatter.formatLabel(context, label)
                    textPaint.textSize = textSize
                }
                if (showSubscription) {
                    val label = context.resources.getString(ResourceIds.getStringId(context, "key_widget_sub"))
                    string = ForecastFormatter.formatLabel(context, label)
                    textPaint.textSize = textSize
                }
                if (showReload) {
                    val label = context.resources.getString(ResourceIds.getStringId(context, "key_reload"))
                    string = ForecastFormatter.formatLabel(context, label)
                    textPaint.textSize = textSize
                }
                // When several flags are set, the last one checked wins, so the reload text
                // overrides the subscription and update texts. StaticLayout reports the width it
                // was given as its width. With scale 2, the bitmap is 672x266 and the text width
                // is 652, so the horizontal shift is (672-652)/2 = 10.
                val layout = StaticLayout(
                    string, textPaint, width - (scale * 10.0f).toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f,
                    1.0f, false
                )
                val layoutHeight = layout.height
                val layoutWidth = layout.width
                canvas.save()
                canvas.translate(((width - layoutWidth) / 2).toFloat(), ((height - layoutHeight) / 2).toFloat())
                layout.draw(canvas)
                canvas.restore()
                return bitmap
            } catch (e: OutOfMemoryError) {
                return null
            } catch (e2: Exception) {
                return null
            }
        }

        @JvmStatic
        fun getAqiColor(i: Int): Int = when {
            // Negative values fall through to the same color as the 0..50 range.
            i in 0..50 -> "#289500"
            i in 51..100 -> "#F7E400"
            i in 101..150 -> "#F85900"
            i in 151..200 -> "#D80010"
            i in 201..300 -> "#6B49C8"
            i >= 301 -> "#830000"
            else -> "#289500"
        }.let { Color.parseColor(it) }

        @JvmStatic
        fun getKpMarkColor(i: Int): Int = when (i) {
            // Values 0 to 3 share one color, and anything above 4 or below 0 gets the last color.
            // getKpBarColorKey follows the same split.
            0, 1, 2, 3 -> Color.parseColor("#1f9200")
            4 -> Color.parseColor("#f19900")
            else -> Color.parseColor("#920000")
        }

        @JvmStatic
        fun getKpBarColorKey(i: Int): String = when (i) {
            0, 1, 2, 3 -> "info_kp_bar_beg_g" + ""
            4 -> "info_kp_bar_beg_y" + ""
            else -> "info_kp_bar_beg_r" + ""
        }

        @JvmStatic
        fun getScoreColor(score: Float): Int = when {
            // Any score outside the three listed ranges, including negatives, gets the last color.
            score >= 0.0f && score < 100.0f -> Color.parseColor("#D80010")
            score >= 101.0f && score < 220.0f -> Color.parseColor("#F85900")
            score >= 221.0f && score < 300.0f -> Color.parseColor("#D2C100")
            else -> Color.parseColor("#289500")
        }

        @JvmStatic
        fun hasServicesUpdater(context: Context): Boolean {
            // The result is cached in the companion field after the first query, and null means it
            // has not been checked yet.
            servicesUpdaterFeature = servicesUpdaterFeature ?: context.packageManager.let {
                it.hasSystemFeature("com.google.android.feature.services_updater") &&
                    it.hasSystemFeature("cn.google.services")
            }
            return servicesUpdaterFeature!!
        }

        @JvmStatic
        fun hasGoogleFeature(context: Context): Boolean {
            // The result is cached after the first query, and null means it has not been checked
            // yet.
            cnGoogleFeature = cnGoogleFeature ?: context.packageManager.hasSystemFeature("cn.google")
            return cnGoogleFeature!!
        }

        @JvmStatic
        fun isWatchDevice(context: Context): Boolean {
            val packageManager = context.packageManager
            watchFeature = watchFeature ?: packageManager.hasSystemFeature("android.hardware.type.watch")
            // A watch on a platform older than 24 always counts. In every other case the result
            // needs the Google feature and must not be a newer-but-not-newest platform.
            if (!watchFeature!! || Build.VERSION.SDK_INT >= 24) {
                if (!hasGoogleFeature(context) || (AppUtils2.isNewerPlatform() && !AppUtils2.isNewestPlatform())) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun readPixelsToBitmap(gl: GL10, width: Int, height: Int): Bitmap? {
            val size = width * height
            var pixels: IntArray? = null
            var flipped: IntArray? = null
            var intBuffer: IntBuffer? = null
            try {
                pixels = IntArray(size)
                flipped = IntArray(size)
                intBuffer = IntBuffer.wrap(pixels)
                (intBuffer as Buffer).position(0)
            } catch (e: OutOfMemoryError) {
            }
            try {
                // Rows are read bottom-up, so row r is written to row height-r-1; with width 2 and
                // height 3, source offset 0 lands at target offset 4. If the arrays could not be
                // allocated they stay null, the !! below throws, and the catch returns null.
                gl.glReadPixels(0, 0, width, height, 6408, 5121, intBuffer)
                // Flip the rows vertically and swap the red and blue channels.
                for (row in 0 until height) {
                    val sourceOffset = row * width
                    val targetOffset = (height - row - 1) * width
                    for (column in 0 until width) {
                        val pixel = pixels!![sourceOffset + column]
                        // Bits 0-7 and 16-23 are swapped and bits 8-15 and 24-31 are kept, so
                        // 0xAABBCCDD becomes 0xAADDCCBB. The mask after shr discards sign-extended
                        // bits, so a negative pixel is handled the same way.
                        flipped!![targetOffset + column] =
                            ((pixel shr 16) and 255) or ((pixel shl 16) and 16711680) or (pixel and -16711936)
                    }
                }
            } catch (e2: Exception) {
                return null
            }
            // An OutOfMemoryError here is not caught, unlike the allocation above.
            return Bitmap.createBitmap(flipped!!, width, height, Bitmap.Config.ARGB_8888)
        }

        @JvmStatic
        fun renderWidgetBitmap(app: W5_Config): Bitmap? {
            try {
                val widgetState = WidgetState.instance
                val city = app.getSelectedCity()
                // A missing city renders the error bitmap with no extra message. Only
                // OutOfMemoryError is caught, so other exceptions reach the caller.
                if (city == null) {
                    return renderErrorBitmap(app, false, false, false)
                }
                val widgetScale = ScreenUtils.getWidgetScale(app, 336f)
                return Bitmap.createBitmap((336f * widgetScale).toInt(), (229f * widgetScale).toInt(), Bitmap.Config.ARGB_4444).also { bitmap ->
                    W5.drawWidget(false, false, app, -1, bitmap, Canvas(bitmap), widgetScale, city)
                }
            } catch (e: OutOfMemoryError) {}
            return null
        }

        @JvmStatic
        fun buildShareText(): String {
            val activity = WeatherApp.activity()
            if (activity == null) return ""
            val resources = activity.resources
            val city = CityLookup.getSelectedCity(activity)
            if (city == null) return ""
            val unit = if (SettingsStore.getTemperatureUnit(activity) == 0) "°C" else "°F"
            val name = city.get_Name(activity)
            val temperature = CityNames.getTemperature(activity, city, false)
            // Create current weather info line 1
            var text = "$name " + WeatherRenderer.formatTemperature(activity, temperature) + unit + System.getProperty("line.separator")

            // Create current weather info line 2
            val comfort = WeatherRenderer.formatTemperature(activity, city.get_Current_Comfort())
            if (!comfort.equals("--", ignoreCase = true)) {
                text += "" + resources.getString(ResourceIds.getStringId(activity, "key_comfort")) + " " + comfort + unit + System.getProperty("line.separator")
            }

            // Create current weather info line 3
            val wind = Clock2.formatWind(activity, city.get_Current_Wind())
            if (!wind.equals("--", ignoreCase = true)) {
                text += "" + resources.getString(ResourceIds.getStringId(activity, "key_Wind")) + " " + city.get_Current_Wind_Vector() + " " + wind + " " + Clock2.getWindUnit(activity, false) + System.getProperty("line.separator")
            }
            var precipitation = "--"
            try {
                val hourText = ForecastFormatter.getHourString(3, WeatherApp.activity(), city)
                val hour = if (!hourText.equals("--", ignoreCase = true)) Integer.parseInt(hourText) else 0

                // Count the hours from the current forecast hour up to the next local hour.
                var currentHour = CityNames.getCurrentHour(WeatherApp.activity(), city)
                // startIndex counts the hours from the current hour to the hour after the forecast
                // hour, wrapping at 24. For example, current hour 22 and forecast hour 1 give
                // nextHour 2 and startIndex 4. A "--" hour text counts as hour 0.
                val nextHour = (hour + 1) % 24
                var startIndex = 0
                while (currentHour != nextHour) {
                    startIndex++
                    currentHour++
                    currentHour %= 24
                }

                val forecast = city.get_forecast_48()
                if (forecast != null && forecast.size > 0) {
                    // An index past the end of the forecast throws, and the catch below turns that
                    // into "--". The values "0", "-" and "--" all mean nothing is shown.
                    val probability = forecast[startIndex]["precip_prob"]
                    if (probability != null && !probability.equals("0", ignoreCase = true) && !probability.equals("-", ignoreCase = true) && !probability.equals("--", ignoreCase = true)) {
                        precipitation = "$probability%"
                    } else {
                        precipitation = "--"
                    }
                } else {
                    precipitation = "--"
                }
            } catch (e: Exception) {
                precipitation = "--"
            }
            if (!precipitation.equals("--", ignoreCase = true)) {
                text += "" + resources.getString(ResourceIds.getStringId(activity, "key_Precipitation")) + " " + precipitation + System.getProperty("line.separator")
            }
            // This is set only when a text with at least a name line was built. Both early returns
            // leave it unchanged.
            shareTextBuilt = true
            return text
        }

        @JvmStatic
        fun shareWeather(uri: Uri?) {
            try {
                val context = WeatherApp.activity()
                val text = buildShareText()
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", text)
                if (uri != null) {
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    intent.clipData = ClipData.newUri(context.contentResolver, "Weather image", uri)
                    // Flag 1 grants the receiving app read access to the image URI, and the
                    // ClipData carries that URI so the grant applies.
                    intent.addFlags(1)
                    intent.type = "image/jpeg"
                } else {
                    intent.type = "text/plain"
                }
                ShareHooks.beforeShare()
                // Every exception is swallowed, so a failed share shows nothing to the user.
                context.startActivity(
                    Intent.createChooser(intent, context.resources.getText(ResourceIds.getStringId(context, "app_name")))
                )
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun saveShareImage(context: Context, bitmap: Bitmap): Uri? {
            var file: File? = null
            return try {
                val directory = File(context.cacheDir, "shared_images")
                // Share images older than 86,400,000 ms (24 hours) are deleted before each new one
                // is written, so the cache directory does not grow without bound.
                if (directory.isDirectory || directory.mkdirs()) {
                    directory.listFiles()?.let { files ->
                        val cutoffTime = System.currentTimeMillis() - 86_400_000L
                        files.filter { it.isFile && it.name.startsWith("weather-share-") && it.lastModified() < cutoffTime }
                            .forEach { it.delete() }
                    }
                    file = File.createTempFile("weather-share-", ".jpg", directory)
                    FileOutputStream(file).use { output ->
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)) {
                            throw IOException("Image encoding failed")
                        }
                    }
                    // The authority must match a FileProvider declared for this package. Otherwise
                    // getUriForFile throws IllegalArgumentException, and the file just written is
                    // deleted.
                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                } else null
            } catch (e: IOException) {
                // Each failure removes the partly written file, so a failed share leaves no stray
                // image behind.
                file?.delete()
                null
            } catch (e: IllegalArgumentException) {
                file?.delete()
                null
            } catch (e: SecurityException) {
                file?.delete()
                null
            }
        }

        @JvmStatic
        fun unwrapDescriptor(descriptor: SerialElement, registry: ModuleRegistry): SerialElement {
            // A contextual descriptor is returned as it is after the lookup. An inline descriptor
            // is unwrapped to its first element, repeatedly, until a non-inline descriptor is
            // reached.
            if (descriptor.kind == KindConstants.contextual) {
                ContextualLookup.lookup(descriptor)
                return descriptor
            }
            return if (descriptor.isInline) unwrapDescriptor(descriptor.getElementDescriptor(0), registry) else descriptor
        }

        // Returns 4 for polymorphic kinds, 2 for lists, 3 for maps with a usable key kind and 1 otherwise.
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
                // The key is judged after inline unwrapping, so an inline class over a primitive
                // still counts as a primitive key.
                val keyDescriptor = unwrapDescriptor(descriptor.getElementDescriptor(0), json.registry)
                val keyKind = keyDescriptor.kind
                if (keyKind !is PrimitiveKindType && keyKind != KindConstants.enumKind) {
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

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size, as in an insertion point, unlike checkElementIndex, which
            // requires index < size.
            if (index >= 0 && index <= size) {
                return
            }
            StateErrors.failIndex(badPositionIndex(index, size, "index"))
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, description: String): String? {
            // A negative size with a non-negative index is reported through failArgument, and null
            // is returned if that call comes back.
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

        @JvmStatic
        fun failUnless(message: String, condition: Boolean) {
            if (condition) {
                return
            }
            // This only reports the message and does not throw.
            DebugLog.report(message)
        }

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
            return DefaultingMap(linkedHashMap, provider)
        }

        // Reuses the node held by a dispatching continuation when it can be claimed, else creates a new one.
        @JvmStatic
        fun claimCompletion(continuation: Continuation<*>): FutureNode? {
            if (continuation !is DispatchingContinuation) {
                // A continuation that is not a DispatchingContinuation always gets a fresh node
                // with mode 1, and claim failures fall through to mode 2 at the end.
                return FutureNode(1, continuation)
            }
            val claimed = ClaimMarkers.reusableClaimed
            val offset = DispatchingContinuation.stateOffset
            lateinit var unsafe: Unsafe
            var claimedNode: FutureNode? = null
            var node: FutureNode? = null
            // A null state is replaced by the claimed marker, and a new node is built below. A
            // FutureNode is taken with a compare-and-swap that is retried while the field still
            // holds it. If it changed, the whole state is re-read. The claimed marker or a
            // Throwable is also just re-read, and any other value fails as inconsistent.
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
                if (state !== claimed && state !is Throwable) {
                    StateChecks.failInconsistent(state, "Inconsistent state ")
                    return null
                }
            }
            // A reused node that completed with a cancel cause is released instead of reused, so
            // the caller gets a fresh node. Otherwise its decision and state are reset before it
            // is handed back.
            if (node != null) {
                val nodeOffset = FutureNode.stateOffset
                val nodeState = unsafe.getObjectVolatile(node, nodeOffset)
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
            return FutureNode(2, continuation)
        }

        @JvmStatic
        fun requestAdAndWait(task: TimeoutTask, factory: SegmentFactory): Any? {
            val handle = DelayResolver.resolve(task.continuation.context).invokeOnTimeout(task.timeMillis, task, task.context)
            WeatherRenderer.registerHandler(task, true, ErrorForwarder(handle))
            return AppUtils2.startBlock(task, false, task, factory)
        }

        @JvmStatic
        suspend fun withTimeoutOrNull(timeMillis: Long, factory: SegmentFactory): Any? {
            // A zero or negative timeout returns null at once without running the factory.
            if (timeMillis <= 0L) {
                return null
            }
            var timeoutTask: TimeoutTask? = null
            try {
                return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val task = TimeoutTask(timeMillis, continuation)
                    timeoutTask = task
                    requestAdAndWait(task, factory)
                }
            } catch (e: CoroutineCancellation) {
                // Identity comparison means only the cancellation raised by this call's own task
                // becomes null. A cancellation from an outer timeout or any other cause is
                // rethrown.
                if (e.task !== timeoutTask) {
                    throw e
                }
                return null
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                // A negative size is reported as an argument failure rather than as an index
                // error.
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
        fun hashInt(i: Int): Int {
            // The multiplications run in Long and are truncated to Int, which equals Int
            // multiplication with wraparound, and 0 always hashes to 0.
            return (Integer.rotateLeft((-862048943L * i).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun isNotContinuation(b: Byte): Boolean {
            // In UTF-8, continuation bytes are 0x80..0xBF, which is -128..-65 as a signed byte, so
            // anything above -65 is not one.
            return b > -65
        }
    }
}
