/*
 * Static helpers for set hashing and equality, a UTF-8 byte test, argument checks and
 * parent-directory creation, plus the state and maths of the W9 widget's scrolling wheel.
 * fillPosition maps an item index and the wheel's turn to screen rows, using the shared offsetY,
 * scaleY, scaleDistance and maxY, which callers must set first. animateToIndex and stopAnimation
 * own the single shared animator and the animating flag. bindConfigClicks and bindNullCityClicks
 * wire the widget's three tap areas to broadcasts for W9.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RemoteViews;

import app.Widget.Widgets.W9.W9;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Static helpers; the widget animation state below is shared process-wide through static fields.
 */
public abstract class MiscUtils {

	/**
	 * Returns an immutable one-element list; obj may be null.
	 */
	public static List singletonList(Object obj) {
		List list = Collections.singletonList(obj);
		list.getClass();
		return list;
	}

	/* Widget constants */
	public static volatile boolean animating = false;
	/**
	 * Only one animator runs at a time: animateToIndex cancels the previous one before replacing
	 * it, and stopAnimation clears it.
	 */
	public static volatile ValueAnimator animator = null;
	/**
	 * maxY is the lowest visible row, and fillPosition rejects items whose top lies below it.
	 * offsetY and scaleY place an angle at row offsetY + sin(angle) * scaleY, and scaleDistance
	 * divides an item's row span to give its size.
	 */
	public static int maxY;
	public static double offsetY;
	public static double scaleY;
	public static double scaleDistance;
	/**
	 * Both values are degrees, since fillPosition passes angles built from them to toRadians.
	 */
	public static double arcWidth = 13;
	public static double stepAngle = 22;
	/* Widget constants */

	public static void ensureParentDirs(File f) throws IOException {
		// Resolves relative paths and ".." first, so the real parent is created.
		File canonicalFile = f.getCanonicalFile();
		File parent = canonicalFile.getParentFile();
		// A file at the filesystem root has no parent, and then nothing is created.
		if (parent != null) {
			// The mkdirs result is not checked; isDirectory also accepts a directory that already
			// existed.
			parent.mkdirs();
			if (!parent.isDirectory()) {
				// 39 is the length of the fixed message prefix.
				throw new IOException((new StringBuilder(39 + String.valueOf(f).length())).append("Unable to create parent directories of ").append(f).toString());
			}
		}
	}

	/**
	 * The sum is order-independent and wraps on int overflow; null elements count as 0.
	 */
	public static int combineHashCodes(Set<?> set) {
		Iterator<?> iterator = set.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			Object o = iterator.next();
			i += o != null ? o.hashCode() : 0;
		}
		return i;
	}

	/**
	 * Computes the same result as combineHashCodes; an empty set gives 0.
	 */
	public static int sumHashCodes(Set<?> set) {
		Iterator<?> iterator = set.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			Object o = iterator.next();
			// ~~ cancels out, so this is plain wrapping addition.
			i = ~~(i + (o == null ? 0 : o.hashCode()));
		}
		return i;
	}

	/**
	 * Identity is checked first, then any Set is compared, whatever its implementation.
	 */
	public static boolean setEquals(Set<?> set, Object obj) {
		if (set == obj) {
			return true;
		}
		if (obj instanceof Set) {
			Set set1 = (Set<?>)obj;
			try {
				int size = set.size();
				int size1 = set1.size();
				// Equal sizes plus containsAll means equal. An NPE or ClassCastException from
				// containsAll, such as on null or foreign elements, counts as not equal.
				return size == size1 && set.containsAll(set1);
			}
			catch (NullPointerException nullpointer) {
				return false;
			}
			catch (ClassCastException classcastexception) {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean isUtf8Boundary(byte b) {
		// Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so this is true for ASCII
		// and lead bytes only.
		return b > (byte)-65;
	}

	/**
	 * Fills pos for item i of the wheel turned by delta degrees and returns whether the item lies
	 * on the visible part. Example with stepAngle 22 and arcWidth 13: i=1 and delta=0 give angle
	 * 22, an arc from 15.5 to 28.5 degrees and alpha 1 - sin 44°, about 0.31.
	 */
	public static boolean fillPosition(int i, ItemPosition pos, double delta) {
		// Angle in degrees, e.g. i=2, delta=-10 gives 34. Only angles strictly between -90 and 90
		// can be shown.
		double angle = i * stepAngle + delta;
		if (angle >= 90 || angle <= -90) {
			pos.visible = false;
			return false;
		}

		//
		// Start position
		//

		double startAngle = angle - arcWidth / 2D;
		if (startAngle > 90) {
			pos.visible = false;
			return false;
		}
		double endAngle = angle + arcWidth / 2D;
		if (endAngle < -90) {
			pos.visible = false;
			return false;
		}

		double startVector = Math.sin(WeatherRenderer.toRadians(startAngle));
		double endVector = Math.sin(WeatherRenderer.toRadians(endAngle));

		//
		// Position : sin
		//

		double positionVector = Math.sin(WeatherRenderer.toRadians(angle));
		double toolPosition = offsetY + positionVector * scaleY;

		//
		// Top cut
		//

		double top = offsetY + startVector * scaleY;
		double bottom = offsetY + endVector * scaleY;

		// Vertical extent of the arc, scaled by scaleDistance.
		double toolSize = Math.abs(bottom - top) / scaleDistance;

		//
		// Degree
		//

		double margin = angle * 2;

		// The fade follows twice the angle, capped at 60 degrees, so beyond 30 degrees from the
		// centre alpha stays at 1 - sin 60°, about 0.13. For example, angle -10 gives margin -20
		// and alpha about 0.66.
		if (margin < -60D)
			margin = -60D;

		if (margin > 60D)
			margin = 60D;

		margin = Math.abs(Math.sin(WeatherRenderer.toRadians(margin)));

		double alpha = 1.0 - margin;

		// An item whose centre falls exactly on row 0 is drawn fully opaque.
		if (toolPosition == 0)
			alpha = 1;

		//
		// Cut
		//

		if (bottom < 0) {
			// Here the arc ends above row 0. This exit, and the maxY exit below, return false
			// without touching pos.
			return false;
		}

		if (top > maxY) {
			return false;
		}

		pos.visible = true;

		// Rows are truncated toward zero, while size and alpha stay fractional.
		pos.top = (int) top;
		pos.bottom = (int) bottom;
		pos.size = toolSize;
		pos.alpha = alpha;

		pos.position = (int) toolPosition;

		return true;
	}

	/**
	 * Starts a new shared animator from the wheel's current angle to the angle of item index. It
	 * sets the animating, busy and ConnectivityUtils.active flags; stopAnimation clears animating
	 * and ConnectivityUtils.active.
	 */
	public static void animateToIndex(final int index) {
		// Negative indexes are ignored and leave all state untouched.
		if (index < 0) return;

		animating = true;

		double _index = index;

		//
		// Value animator
		//

		double v = Math.abs(index - Math.abs(Math.round(DisplayAnimator.currentPosition / stepAngle)));

		final float from = (float) DisplayAnimator.currentPosition;
		// Item index moves the wheel by stepAngle per item in the negative direction, e.g. index 5
		// targets -110.
		final float to = (float) (-_index * stepAngle);

		// The duration is 150 ms per item crossed. From currentPosition -44 (item 2) to index 5, v
		// is 3, giving 450 ms; the same item gives 0.
		final int duration = (int) (v * 150.0);

		final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

		AppFlags.setBusy(true);
		ConnectivityUtils.active = true;

		// Listeners are removed before cancel so the old animator's end listener does not fire.
		if (animator != null && animator.isRunning()) {
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}

		animator = ValueAnimator.ofFloat(from, to);
		animator.setInterpolator(interpolator);

		animator.removeAllUpdateListeners();
		animator.removeAllListeners();

		// A fresh update listener (kind 2) and an end listener given the target angle are attached
		// on every call.
		animator.addUpdateListener(new AnimatorUpdateHandler((byte) 2));
		animator.addListener(new SunAnimationEndListener(to));

		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Cancels any running wheel animation so that its listeners do not fire, and clears the
	 * animating and ConnectivityUtils.active flags. With nothing running, it only clears the
	 * flags.
	 */
	public static void stopAnimation() {
		animating = false;

		if (animator != null && animator.isRunning()) {
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}

		ConnectivityUtils.active = false;
	}

	/**
	 * The message is formatted only on failure. A template that does not match its arguments makes
	 * String.format throw instead.
	 */
	public static void checkArgument(boolean b, String errorMessageTemplate, Object... args) {
		if (!b) {
			throw new IllegalArgumentException(String.format(errorMessageTemplate, args));
		} else {
			return;
		}
	}

	/**
	 * Updates the clock views, then binds the three tap areas of configured widget i to broadcasts
	 * for W9 and sets their borders. Any exception or OutOfMemoryError silently stops the binding
	 * part-way. Unlike bindNullCityClicks, this method does not push the update; the caller
	 * applies remoteViews.
	 */
	public static void bindConfigClicks(Context context, int i, RemoteViews remoteViews) {
		WidgetHelper.updateClockViews(context, i, remoteViews, 336.0F, 229.0F, 9);
		try {
			// The three intents share request code 0 but differ in action, so each gets its own
			// PendingIntent; the widget id appended to the action also keeps widgets apart.
			int fieldId = ResourceIds.getId(context, "image_lu");
			int fieldId2 = ResourceIds.getId(context, "image_ru");
			int fieldId3 = ResourceIds.getId(context, "image_d");
			// Left
			PendingIntent service = PendingIntent.getBroadcast(context, 0,
					new Intent(context, W9.class)
							.setAction("com.deluxeware.weathernow.actionconfig_" + i),
					201326592);

			remoteViews.setInt(fieldId, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_left"));
			remoteViews.setOnClickPendingIntent(fieldId, service);
			// Right
			PendingIntent service2 = PendingIntent.getBroadcast(context, 0,
					new Intent(context, W9.class)
							.setAction("com.deluxeware.weathernow.actionrightup_" + i),
					201326592);

			remoteViews.setInt(fieldId2, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
			remoteViews.setOnClickPendingIntent(fieldId2, service2);
			// More
			PendingIntent service3 = PendingIntent.getBroadcast(context, 0,
					new Intent(context, W9.class)
							.setAction("com.deluxeware.weathernow.actiondown_" + i),
					201326592);

			remoteViews.setInt(fieldId3, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
			remoteViews.setOnClickPendingIntent(fieldId3, service3);
		} catch (OutOfMemoryError | Exception unused) {
		}
	}

	/**
	 * Used when no city is set: all three tap areas lose their borders and send the same null-city
	 * broadcast for widget i. Failures are swallowed, as in bindConfigClicks.
	 */
	public static void bindNullCityClicks(Context context, int i, RemoteViews remoteViews) {
		try {
			int fieldId = ResourceIds.getId(context, "image_lu");
			int fieldId2 = ResourceIds.getId(context, "image_ru");
			int fieldId3 = ResourceIds.getId(context, "image_d");
			int layoutId = ResourceIds.getLayout(context, "app_widget_9");
			AppWidgetManager instance = AppWidgetManager.getInstance(context);
			if (instance != null) {
				// Old handlers and backgrounds are cleared before the shared handler is set.
				remoteViews.setOnClickPendingIntent(fieldId, null);
				remoteViews.setOnClickPendingIntent(fieldId2, null);
				remoteViews.setOnClickPendingIntent(fieldId3, null);
				remoteViews.setInt(fieldId, "setBackgroundResource", 0);
				remoteViews.setInt(fieldId2, "setBackgroundResource", 0);
				remoteViews.setInt(fieldId3, "setBackgroundResource", 0);
				// All three areas open the same action
				PendingIntent service = PendingIntent.getBroadcast(context, 0,
						new Intent(context, W9.class)
								.setAction("com.deluxeware.weathernow.actionnullcity_" + i),
						201326592);
				remoteViews.setOnClickPendingIntent(fieldId, service);
				remoteViews.setOnClickPendingIntent(fieldId2, service);
				remoteViews.setOnClickPendingIntent(fieldId3, service);
				// This method pushes the update itself; nothing happens when no manager is
				// available.
				instance.updateAppWidget(i, remoteViews);
			}
		} catch (OutOfMemoryError | Exception unused) {
		}
	}
}
