/*
 * Static helpers for a weather view: loading typefaces with a per-style cache, drawing a row of
 * eight wind columns onto a canvas, mapping day and night icon names, lenient message formatting,
 * and small numeric checks. drawForecastOverlay is the drawing entry point: it computes a shared
 * column offset and calls drawWindArrow and then drawTemperatureText for columns 0 to 7, which all
 * read the same CityItem. typefaceCache is shared by getCachedTypeface and getThinTypeface, both
 * synchronized on the companion object. formatMessage depends on lenientToString so that a failing
 * toString cannot abort message building.
 */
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

import app.Data.CityItem

import java.io.IOException
import java.lang.reflect.Field
import java.math.BigDecimal
import java.util.HashMap
import java.util.logging.Level
import java.util.logging.Logger

abstract class FontLoader {

    companion object {
        @JvmStatic
        fun lenientToString(o: Any?): String {
            if (o == null) {
                return "null"
            } else {
                try {
                    return o!!.toString()
                } catch (ex: Exception) {
                    val string = StringBuilder().apply {
                        append(o!!::class.java!!.getName())
                        append('@')
                        append(Integer.toHexString(System.identityHashCode(o)))
                    }.toString()
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $string", ex)
                    return "<" + string + " threw " + ex::class.java!!.getName() + ">"
                }

            }
        }

        @JvmStatic
        fun checkNumberLength(s: String) {
            if (s.length > 10000) {
                val prefix = s.substring(0, 30)
                throw NumberFormatException("Number string too large: $prefix...")
            }
        }

        @JvmStatic
        fun packBytes(i0: Byte, i1: Byte, i2: Byte, i3: Byte): Int {
            return (i0.toInt() shl 24
                    or (i1.toInt() and 255 shl 16)
                    or (i2.toInt() and 255 shl 8)
                    or (i3.toInt() and 255))
        }

        @JvmStatic
        fun drawForecastOverlay(context: Context, src: Bitmap?, canvas: Canvas, scale: Float, item: CityItem, top: Float) {
            if (src != null) {
                try {
                    // Today's index must be at least 1 for a yesterday entry to exist. When the
                    // setting allows it, the offset of 1 makes column 0 show forecast index 1
                    // instead of 0.
                    val hasYesterday = !SettingsStore.isNoYesterday(context) && CityNames.getTodayIndex(context, WeatherAppUtils.getCurrentCity(context), true) - 1 >= 0
                    val offset = if (hasYesterday) 1 else 0
                    // sunSymbol and rainSymbol are loaded once and then reused across calls.
                    if (sunSymbol === null) {
                        sunSymbol = WeatherRenderer.getDrawable(context, ResourceIds.getDrawableId(context, "___48s"))
                    }
                    if (rainSymbol === null) {
                        rainSymbol = WeatherRenderer.getDrawable(context, ResourceIds.getDrawableId(context, "___48r"))
                    }
                    // drawTemperatureText overwrites this paint's color, typeface and size for
                    // each label. Only the anti-alias, fill style and center alignment set here
                    // carry through to the drawn text.
                    val tp = Paint()
                    tp.isAntiAlias = true
                    tp.style = Paint.Style.FILL
                    WidgetUtils2.applyTextShadow(tp, scale)
                    tp.typeface = getCachedTypeface(context, 0)
                    tp.textAlign = Paint.Align.CENTER
                    tp.color = Color.parseColor("#cdf3ff")
                    tp.textSize = 11.0f * scale
                    // All eight arrows are drawn before any label, so the labels paint over the
                    // arrows wherever they overlap.
                    drawWindArrow(offset, 0, context, canvas, item, scale, top)
                    drawWindArrow(offset, 1, context, canvas, item, scale, top)
                    drawWindArrow(offset, 2, context, canvas, item, scale, top)
                    drawWindArrow(offset, 3, context, canvas, item, scale, top)
                    drawWindArrow(offset, 4, context, canvas, item, scale, top)
                    drawWindArrow(offset, 5, context, canvas, item, scale, top)
                    drawWindArrow(offset, 6, context, canvas, item, scale, top)
                    drawWindArrow(offset, 7, context, canvas, item, scale, top)
                    drawTemperatureText(offset, 0, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 1, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 2, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 3, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 4, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 5, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 6, context, canvas, item, scale, tp, top)
                    drawTemperatureText(offset, 7, context, canvas, item, scale, tp, top)
                } catch (t: Exception) {
                } catch (oom: OutOfMemoryError) {
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun getCachedTypeface(context: Context, style: Int): Typeface? {
            val s = if (style >= 0 && style < 8) style else 0
            if (typefaceCache[s] == null) {
                typefaceCache[s] = loadTypeface(context, s)
            }

            return typefaceCache[s]
        }

        @JvmStatic
        fun getBoldFont(context: Context): Typeface? {
            return getCachedTypeface(context, 6)
        }

        @JvmStatic
        @Synchronized
        fun getThinTypeface(context: Context): Typeface? {
            if (typefaceCache[5] != null) {
                return typefaceCache[5]
            } else {
                try {
                    val tf = Typeface.createFromAsset(context.assets, "fonts/mf.ttf")
                    typefaceCache[5] = tf
                    return tf
                } catch (e: Exception) {
                    e.message
                } catch (oom: OutOfMemoryError) {
                    oom.message
                }

                // This system fallback is not cached, so the asset load is tried again on every
                // call until it succeeds.
                return Typeface.create("sans-serif-thin", 0)
            }
        }

        @JvmStatic
        fun getLightFont(context: Context): Typeface? {
            return getCachedTypeface(context, 1)
        }

        @JvmStatic
        fun getRegularFont(context: Context): Typeface? {
            return getCachedTypeface(context, 0)
        }

        @JvmStatic
        fun loadTypeface(context: Context, style: Int): Typeface {
            var typeface = Typeface.create("sans-serif", 0)
            val assetPath: String
            val systemFamily: String
            when (style) {
                1 -> {
                    assetPath = "fonts/light.ttf"
                    systemFamily = "sans-serif-light"
                }
                3 -> {
                    assetPath = "fonts/thin.ttf"
                    systemFamily = "sans-serif-thin"
                }
                4 -> {
                    assetPath = "fonts/medium.ttf"
                    systemFamily = "sans-serif-medium"
                }
                6 -> {
                    assetPath = "fonts/bold.ttf"
                    systemFamily = "sans-serif-bold"
                }
                // Style 7 has its own asset but falls back to the same system family as style 6.
                7 -> {
                    assetPath = "fonts/black.ttf"
                    systemFamily = "sans-serif-bold"
                }
                else -> {
                    assetPath = "fonts/regular.ttf"
                    systemFamily = "sans-serif"
                }
            }
            try {
                typeface = Typeface.createFromAsset(context.assets, assetPath)
            } catch (t: Exception) {
                try {
                    typeface = Typeface.create(systemFamily, 0)
                } catch (e: Exception) {
                } catch (oom: OutOfMemoryError) {
                }
            } catch (t: OutOfMemoryError) {
                try {
                    typeface = Typeface.create(systemFamily, 0)
                } catch (e: Exception) {
                } catch (oom: OutOfMemoryError) {
                }
            }
            return typeface
        }

        @JvmStatic
        fun roundToStep(value: Int, base: Int, step: Int): Int {

            if(step < 0) {
                if (value > base) {
                    val inc = -step
                    // Kotlin's % keeps the sign of the dividend, so each negative remainder is
                    // shifted up by the step to land in 0 until step.
                    var v = value % inc
                    if (value % inc < 0) {
                        v = value % inc + -step
                    }

                    var b = base % (-step)
                    if (base % (-step) < 0) {
                        b = base % (-step) + -step
                    }

                    var m = (v - b) % (-step)
                    if ((v - b) % (-step) < 0) {
                        m = (v - b) % (-step) + -step
                    }

                    return base + m
                }

            } else {
                if (step > 0) {
                    if (value < base) {
                        var m = base % step
                        if (base % step < 0) {
                            m = base % step + step
                        }

                        var v = value % step
                        if (value % step < 0) {
                            v = value % step + step
                        }

                        var n = (m - v) % step
                        if ((m - v) % step < 0) {
                            n = (m - v) % step + step
                        }

                        return base - n
                    }

                } else {
                    // A zero step is reported through TypeCheckAdapter. The 0 below is returned
                    // only if that call returns normally.
                    TypeCheckAdapter.failIllegalArgumentWithMessage("Step is zero.")
                    return 0
                }
            }
            return base

        }

        @JvmStatic
        fun parseBigDecimal(s: String): BigDecimal {
            checkNumberLength(s)
            val decimal = BigDecimal(s)
            return if (Math.abs(decimal.scale().toLong()) >= 10000L) {
                throw NumberFormatException(
                    "Number has unsupported scale: ".plus(
                    s
                )
                )
            } else {
                decimal
            }
        }

        @JvmStatic
        fun drawWindArrow(offset: Int, idx: Int, context: Context, canvas: Canvas, item: CityItem, scale: Float, top: Float) {
            val colW = (324.0f * scale) / 8.0f
            val half = (12.0f * scale) / 2.0f
            val x = 6.0f * scale + (colW / 2.0f + idx.toFloat() * colW)
            val y = (top + 6.5f) * scale
            var iconId = ResourceIds.getDrawableId(context, "wind")
            val fcIndex = idx + offset
            val value = CityNames.getWindStep(item, fcIndex)
            val color = Clock2.colorForWindSpeed(value)
            if (value == 0) {
                // A wind step of 0 swaps in the wind_zero icon but keeps the color from
                // colorForWindSpeed.
                iconId = ResourceIds.getDrawableId(context, "wind_zero")
            }
            val forecast = item.get_forecast_15()
            var direction = 0
            if (forecast != null && forecast.size > fcIndex) {
                try {
                    // A missing or non-numeric wind_dir leaves the direction at 0. A null value
                    // becomes the string "null" and fails to parse.
                    direction = Integer.parseInt("" + ((forecast[fcIndex] as HashMap<*, *>)["wind_dir"] as String?))
                } catch (e: Exception) {
                }
            }
            // The arrow points where the wind blows to
            direction += 180
            // Translating and then rotating puts the origin at the column center. This lets the
            // 12*scale square icon, bounded at plus or minus half, rotate about its own middle.
            canvas.translate(x, y)
            canvas.rotate(direction.toFloat())
            val drawable = WeatherRenderer.getDrawable(context, iconId)
            if (drawable != null) {
                val low = (-half).toInt()
                val high = half.toInt()
                drawable.setBounds(low, low, high, high)
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                drawable.draw(canvas)
            }
            // The rotation is undone before the translation, in reverse order, to return the
            // canvas to its previous matrix. Later columns depend on that, because their positions
            // are absolute.
            canvas.rotate((-direction).toFloat())
            canvas.translate(-x, -y)
        }

        @JvmStatic
        fun drawTemperatureText(offset: Int, idx: Int, context: Context, canvas: Canvas, item: CityItem, scale: Float, tp: Paint, top: Float) {
            val colW = (324.0f * scale) / 8.0f
            val x = 6.0f * scale + (idx.toFloat() * colW + colW / 2.0f)
            val fcIndex = idx + offset
            val value = CityNames.getWindStep(item, fcIndex)
            val color = Clock2.colorForWindSpeed(value)
            val tf = getCachedTypeface(context, 0)
            tp.color = color
            tp.typeface = tf
            tp.textSize = 12.5f * scale
            val label = CityNames.getDayWindSpeed(fcIndex, context, item)
            val tr = Rect()
            // The shadow is cleared while the text bounds are measured, then applied again before
            // drawing.
            tp.clearShadowLayer()
            tp.getTextBounds(label, 0, label.length, tr)
            WidgetUtils2.applyTextShadow(tp, scale)
            canvas.drawText(label, x, (top + 24.0f) * scale, tp)
        }

        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            // ':' and 'g' are the characters just after '9' and 'f', so these are half-open
            // ranges. For example, 'b' gives 98 - 87 = 11 and 'F' gives 70 - 55 = 15.
            if ('0' <= c && c < ':') {
                return c.code - 48
            } else if ('a' <= c && c < 'g') {
                return c.code - 87
            } else if ('A' <= c && c < 'G') {
                return c.code - 55
            } else {
                throw IllegalArgumentException("Unexpected hex digit: " + c)
            }
        }

        @JvmStatic
        fun nightToDayIcon(icon: String): String {
            return when {
                icon.equals("night_c", ignoreCase = true) || icon.equals("night_clear", ignoreCase = true) -> "sunny"
                icon.equals("night_high_clouds", ignoreCase = true)                                             -> "high_clouds"
                icon.equals("night_mc", ignoreCase = true)                                                      -> "mostly_cloudy"
                icon.equals("night_mostly_clear", ignoreCase = true)                                            -> "mostly_sunny"
                icon.equals("night_mostly_cloudy", ignoreCase = true)                                           -> "cloudy"
                icon.equals("night_partly_cloudy", ignoreCase = true)                                           -> "partly_cloudy"
                icon.equals("night_sprinkles", ignoreCase = true)                                               -> "sprinkles"
                icon.equals("night_thunderstorms", ignoreCase = true)                                           -> "tstorms"
                else                                                                                            -> icon
            }
        }

        @JvmStatic
        fun dayToNightIcon(icon: String): String {
            return when {
                icon.equals("cloudy", ignoreCase = true)           -> "night_mostly_cloudy"
                icon.equals("early_fog", ignoreCase = true)        -> "cw_no_report_icon"
                icon.equals("high_clouds", ignoreCase = true)      -> "night_high_clouds"
                icon.equals("mostly_cloudy", ignoreCase = true)    -> "night_mostly_cloudy"
                icon.equals("mostly_sunny", ignoreCase = true)     -> "night_mostly_clear"
                icon.equals("partly_cloudy", ignoreCase = true)    -> "night_partly_cloudy"
                icon.equals("passing_clouds", ignoreCase = true)   -> "night_high_clouds"
                icon.equals("sandstorm", ignoreCase = true)        -> "cw_no_report_icon"
                icon.equals("showers", ignoreCase = true)
                    || icon.equals("sprinkles", ignoreCase = true) -> "night_sprinkles"
                icon.equals("sunny", ignoreCase = true)            -> "night_clear"
                icon.equals("tstorms", ignoreCase = true)          -> "night_thunderstorms"
                else                                               -> icon
            }
        }

        @JvmStatic
        fun appendFormatted(builder: StringBuilder, o: Any?, x: Function1<Any?, Any?>?) {
            appendFormattedChecked(builder, o, x)
        }

        @Throws(IOException::class)
        private fun appendFormattedChecked(builder: StringBuilder, o: Any?, x: Function1<Any?, Any?>?) {
            if (x != null) {
                builder.append(x.invoke(o) as CharSequence?)
                return
            }
            if (o == null || o is CharSequence) {
                builder.append(o as CharSequence?)
                return
            }
            if (o is Char) {
                builder.append(o)
                return
            }
            builder.append(o.toString())
        }

        @JvmStatic
        fun shouldDrawOverlay(context: Context, item: CityItem): Boolean {
            if (!WeatherAppUtils.isLocationCity(item)) {
                if (SettingsStore.getTempProvider(context) != 0) return false
            } else {
                WeatherAppUtils.isLocationCity(item)
                if (SettingsStore.getTempProvider(context) != 0) return false
            }
            return true
        }

        // Drawable-Caches
        @JvmField
        var sunSymbol: Drawable? = null
        @JvmField
        var rainSymbol: Drawable? = null

        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        @JvmField
        var viewFlagsFieldFetched = false
        @JvmField
        val typefaceCache = arrayOfNulls<Typeface>(8)

        @JvmStatic
        fun clampToInt(l: Long): Int {
            return when {
                l > 2147483647L -> 2147483647
                l < -2147483648L -> -2147483648
                else -> l.toInt()
            }
        }

        @JvmStatic
        fun formatMessage(s: String, vararg args: Any?): String {
            val size = args.size
            // Capacity is reserved for 16 characters per argument beyond the template length, as
            // an estimate only.
            var appendable = StringBuilder(s.length + (size * 16))
            var i = 0
            var i2 = 0
            while (true) {
                var i3 = -1
                if (i >= args.size) {
                    break
                }
                i3 = s.indexOf("%s", i2)
                // Once no placeholder is left, the rest of the template is copied and the
                // remaining arguments go into the bracketed tail.
                if (i3 != -1) {
                    appendable.append(s, i2, i3)
                    appendable.append(lenientToString(args[i]))
                    i2 = i3 + 2
                    i++
                } else {
                    appendable.append(s, i2, s.length)
                    var i4 = i
                    if (i4 < args.size) {
                        var str = " ["
                        while (true) {
                            appendable.append(str)
                            appendable.append(lenientToString(args[i4]))
                            i4++
                            if (i4 >= args.size) {
                                break
                            }
                            str = ", "
                        }
                        appendable.append(']')
                    }
                    return appendable.toString()
                }
            }
            // This point is reached when every argument has filled a placeholder. The template
            // text after the last used "%s" is copied as is.
            appendable.append(s, i2, s.length)
            var i42 = i
            if (i42 < args.size) {
                var str2 = " ["
                while (true) {
                    appendable.append(str2)
                    appendable.append(lenientToString(args[i42]))
                    i42++
                    if (i42 >= args.size) {
                        break
                    }
                    str2 = ", "
                }
                appendable.append(']')
            }
            return appendable.toString()
        }
    }
}
