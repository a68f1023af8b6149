/*
 * Gathers static helpers for widget drawing and weather sharing: rendering widget and error
 * bitmaps, copying an OpenGL frame into a Bitmap, mapping index values to colors, and building
 * share text and images. The share path runs from saveShareImage, which writes a JPEG to the cache
 * and returns a FileProvider Uri, into shareWeather, which calls buildShareText and opens a
 * chooser. Device feature checks and the share flag live in companion fields, where null means the
 * feature has not been checked yet. Instances hold only a kind byte; for kind 15, toString yields
 * a Base64 serialized map that decodeHashMap can read back.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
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

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.Buffer
import java.nio.IntBuffer

import javax.microedition.khronos.opengles.GL10

/**
 * Subclasses choose their behavior through kind; only the value 15 changes toString in the code
 * here.
 */
abstract class BitmapUtils(val kind: Byte) {

    /**
     * Subclasses may override this to supply the map that toString serializes for kind 15; the
     * default maps the keys 0 and 1 to 0L.
     */
    open fun buildDefaultMap(): HashMap<Any, Any> {
        return HashMap<Any, Any>().apply {
            put(0, 0L)
            put(1, 0L)
        }
    }

    /**
     * For kind 15 the map from buildDefaultMap is written with Java serialization and Base64
     * encoded, so decodeHashMap can restore it; an IOException leaves encoded null and the result
     * is an empty string.
     */
    override fun toString(): String = when (kind.toInt()) {
        15 -> {
            var encoded: String? = null
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(buildDefaultMap())
                objectOutputStream.close()
                encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0)
            } catch (e: IOException) {
            }
            encoded ?: ""
        }
        else -> super.toString()
    }

    /**
     * The fields below are process-wide, so a value cached by one caller is seen by every later
     * caller.
     */
    companion object {
        /**
         * Nullable feature flags act as lazy caches: null means the package manager has not been
         * asked yet.
         */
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
        /**
         * Set to true by buildShareText only after it has assembled text for a city.
         */
        @JvmField
        var shareTextBuilt: Boolean = false

        @JvmField
        val markerBytes: ByteArray = byteArrayOf(-75, 0, 60, 0, 1, 4)

        @JvmStatic
        fun decodeHashMap(encoded: String?): HashMap<*, *>? {
            return try {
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
                // The scale turns the design size of 336 units into pixels; with a scale of 2, the
                // text area is 672 by 266 pixels.
                val scale = WidgetProviderBase.getWidgetScale(context, 336f)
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
                    string = ArrowState.formatText(context, label)
                    textPaint.textSize = textSize
                }
                if (showSubscription) {
                    val label = context.resources.getString(ResourceIds.getStringId(context, "key_widget_sub"))
                    string = ArrowState.formatText(context, label)
                    textPaint.textSize = textSize
                }
                if (showReload) {
                    val label = context.resources.getString(ResourceIds.getStringId(context, "key_reload"))
                    string = ArrowState.formatText(context, label)
                    textPaint.textSize = textSize
                }
                // Wrapping width leaves a 10-unit margin, so at scale 2 the text wraps at 662
                // pixels.
                val layout = StaticLayout(
                    string, textPaint, width - (scale * 10.0f).toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f,
                    1.0f, false
                )
                val layoutHeight = layout.height
                val layoutWidth = layout.width
                canvas.save()
                // Offsets by half the free space on each axis, so the laid-out block sits in the
                // middle of the area.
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
        fun colorForAqi(i: Int): Int = when {
            i in 0..50 -> "#289500"
            i in 51..100 -> "#F7E400"
            i in 101..150 -> "#F85900"
            i in 151..200 -> "#D80010"
            i in 201..300 -> "#6B49C8"
            i >= 301 -> "#830000"
            else -> "#289500"
        }.let { Color.parseColor(it) }

        @JvmStatic
        fun colorForKp(i: Int): Int = when (i) {
            // Values 0 to 3 share one color, and anything above 4 or below 0 gets the last color.
            // kpMarkerName follows the same split.
            0, 1, 2, 3 -> Color.parseColor("#1f9200")
            4 -> Color.parseColor("#f19900")
            else -> Color.parseColor("#920000")
        }

        @JvmStatic
        fun kpMarkerName(i: Int): String = when (i) {
            0, 1, 2, 3 -> "info_kp_bar_beg_g" + ""
            4 -> "info_kp_bar_beg_y" + ""
            else -> "info_kp_bar_beg_r" + ""
        }

        @JvmStatic
        fun colorForScore(score: Float): Int = when {
            score >= 0.0f && score < 100.0f -> Color.parseColor("#D80010")
            score >= 101.0f && score < 220.0f -> Color.parseColor("#F85900")
            score >= 221.0f && score < 300.0f -> Color.parseColor("#D2C100")
            else -> Color.parseColor("#289500")
        }

        @JvmStatic
        fun hasServicesUpdater(context: Context): Boolean {
            servicesUpdaterFeature = servicesUpdaterFeature ?: context.packageManager.let {
                it.hasSystemFeature("com.google.android.feature.services_updater") &&
                    it.hasSystemFeature("cn.google.services")
            }
            return servicesUpdaterFeature!!
        }

        @JvmStatic
        fun hasGoogleFeature(context: Context): Boolean {
            cnGoogleFeature = cnGoogleFeature ?: context.packageManager.hasSystemFeature("cn.google")
            return cnGoogleFeature!!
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
                // The buffer wraps pixels directly, so glReadPixels fills that array, and the loop
                // below reads from it.
                intBuffer = IntBuffer.wrap(pixels)
                (intBuffer as Buffer).position(0)
            } catch (e: OutOfMemoryError) {
            }
            try {
                gl.glReadPixels(0, 0, width, height, 6408, 5121, intBuffer)
                // Flip the rows vertically and swap the red and blue channels.
                for (row in 0 until height) {
                    val sourceOffset = row * width
                    // Row 0 of the read lands in the last row of the output; with height 4, source
                    // row 1 goes to target row 2.
                    val targetOffset = (height - row - 1) * width
                    for (column in 0 until width) {
                        val pixel = pixels!![sourceOffset + column]
                        // Bits 16 to 23 move to bits 0 to 7 and bits 0 to 7 move to 16 to 23,
                        // while the other two bytes pass through unchanged.
                        flipped!![targetOffset + column] =
                            ((pixel shr 16) and 255) or ((pixel shl 16) and 16711680) or (pixel and -16711936)
                    }
                }
            } catch (e2: Exception) {
                return null
            }
            return Bitmap.createBitmap(flipped!!, width, height, Bitmap.Config.ARGB_8888)
        }

        @JvmStatic
        fun renderWidgetBitmap(app: W5_Config): Bitmap? {
            try {
                val widgetState = WidgetConfigActivity.activeInstance
                val city = app.findSelectedCity()
                if (city == null) {
                    return renderErrorBitmap(app, false, false, false)
                }
                val widgetScale = WidgetProviderBase.getWidgetScale(app, 336f)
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
            val city = WeatherAppUtils.getCurrentCity(activity)
            if (city == null) return ""
            // A temperature setting of 0 selects Celsius; any other value selects Fahrenheit.
            val unit = if (SettingsStore.getTemp(activity) == 0) "°C" else "°F"
            val name = city.get_Name(activity)
            val temperature = CityNames.getTemperature(activity, city, false)
            // Create current weather info line 1
            var text = "$name " + WeatherRenderer.formatTemp(activity, temperature) + unit + System.getProperty("line.separator")

            // Create current weather info line 2
            val comfort = WeatherRenderer.formatTemp(activity, city.get_Current_Comfort())
            if (!comfort.equals("--", ignoreCase = true)) {
                text += "" + resources.getString(ResourceIds.getStringId(activity, "key_comfort")) + " " + comfort + unit + System.getProperty("line.separator")
            }

            // Create current weather info line 3
            val wind = Clock2.formatWindSpeed(activity, city.get_Current_Wind())
            if (!wind.equals("--", ignoreCase = true)) {
                text += "" + resources.getString(ResourceIds.getStringId(activity, "key_Wind")) + " " + city.get_Current_Wind_Vector() + " " + wind + " " + Clock2.getSpeedUnit(activity, false) + System.getProperty("line.separator")
            }
            var precipitation = "--"
            try {
                val hourText = ArrowState.getTimePart(3, WeatherApp.activity(), city)
                val hour = if (!hourText.equals("--", ignoreCase = true)) Integer.parseInt(hourText) else 0

                // Count the hours from the current forecast hour up to the next local hour.
                var currentHour = CityNames.getCurrentHour(WeatherApp.activity(), city)
                // Wraps at midnight, so an hour of 23 gives a next hour of 0.
                val nextHour = (hour + 1) % 24
                var startIndex = 0
                // Counts hourly steps from the forecast's current hour to the next local hour;
                // with a current hour of 13 and a local hour of 14, the target is 15 and
                // startIndex ends at 2.
                while (currentHour != nextHour) {
                    startIndex++
                    currentHour++
                    currentHour %= 24
                }

                val forecast = city.get_forecast_48()
                if (forecast != null && forecast.size > 0) {
                    val probability = forecast[startIndex]["precip_prob"]
                    // A missing value, "0", "-" and "--" all count as no precipitation, so the
                    // line is left out.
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
                    // ClipData carries the Uri alongside the extra, so the flag added next grants
                    // the receiving app access to it.
                    intent.clipData = ClipData.newUri(context.contentResolver, "Weather image", uri)
                    intent.addFlags(1)
                    intent.type = "image/jpeg"
                } else {
                    intent.type = "text/plain"
                }
                // The flag is set before the chooser opens, whether or not the user completes the
                // share.
                AppFlags.textShared = true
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
                if (directory.isDirectory || directory.mkdirs()) {
                    directory.listFiles()?.let { files ->
                        val cutoffTime = System.currentTimeMillis() - 86_400_000L
                        files.filter { it.isFile && it.name.startsWith("weather-share-") && it.lastModified() < cutoffTime }
                            .forEach { it.delete() }
                    }
                    // createTempFile adds a unique part between prefix and suffix, so repeated
                    // shares never overwrite each other.
                    file = File.createTempFile("weather-share-", ".jpg", directory)
                    FileOutputStream(file).use { output ->
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)) {
                            throw IOException("Image encoding failed")
                        }
                    }
                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                } else null
            } catch (e: IOException) {
                // Removes a partly written file so a failed share leaves nothing behind; file is
                // still null if the failure came before creation.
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
        fun hashInt(i: Int): Int {
            return (Integer.rotateLeft((-862048943L * i).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun isNotContinuation(b: Byte): Boolean {
            return b > -65
        }
    }
}
