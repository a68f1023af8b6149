/*
 * Static Android helpers plus one small instance clock: file-directory lookup with a retry,
 * guarded URL launching, SDK-level checks, fixed integer lookup tables, a list-or-single-value
 * accumulator, and icon-size calculation. The two widget binders share four view ids and send
 * broadcasts whose action strings end in the widget id. bindWidgetActions only edits the
 * RemoteViews, so its caller must push them. bindWidgetButtons undoes that binding, routes every
 * tap to one action and pushes the update itself. Failures inside both binders are swallowed,
 * including OutOfMemoryError.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W8.W8;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;

public final class AppUtils2 {
	public static final Object lock = new Object();
	public static final byte[] headerMaskA = {0, 0, 0, 0, 16, 0, Byte.MIN_VALUE, 0, 0, -86, 0, 56, -101, 113};
	public static final byte[] headerMaskB = {0, 0, 33, 7, -45, 17, -122, 68, -56, -63, -54, 0, 0, 0};
	public static Boolean cachedFlag;
	/**
	 * Set once by the constructor; zero selects the nanosecond clock in getElapsedNanos and any
	 * other value selects the millisecond clock.
	 */
	public final byte clockKind;

	public AppUtils2(byte kind) {
		this.clockKind = kind;
	}

	/**
	 * Tries getFilesDir twice. A null result is retried once after a 100 ms sleep that blocks the
	 * calling thread, so avoid the main thread. Returns null only when both calls give null, and
	 * callers must handle that.
	 */
	public static File getFilesDirSafely(Context context) {
		File externalFilesDir = context.getFilesDir();
		if (externalFilesDir != null) {
			return externalFilesDir;
		}
		SystemClock.sleep(100L);
		File externalFilesDir2 = context.getFilesDir();
		if (externalFilesDir2 != null) {
			return externalFilesDir2;
		}
		DebugLog.log("getFilesDir returned null twice.");
		return null;
	}

	public static void openUrlSafely(Activity activity, String str) {
		// Null, empty or whitespace-only input does nothing; the text is trimmed before any prefix
		// check.
		if (activity != null && str != null && !str.trim().isEmpty()) {
			String replaceFirst = str.trim();
			if (replaceFirst.startsWith("http://")) {
				replaceFirst = "https://" + replaceFirst.substring(7);
			}
			// Only https and mailto links are launched; any other scheme is dropped with no
			// feedback.
			if (replaceFirst.startsWith("https://") || replaceFirst.startsWith("mailto:")) {
				try {
					activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(replaceFirst)));
				} catch (ActivityNotFoundException e) {
					// Shown only when no app handles the VIEW intent; 1 is Toast.LENGTH_LONG.
					Toast.makeText(activity, activity.getString(ResourceIds.stringId("key_reload")), 1).show();
				}
			}
		}
	}

	public static boolean supportsOreo() {
		return Build.VERSION.SDK_INT >= 26;
	}

	public static boolean supportsApi30() {
		return Build.VERSION.SDK_INT >= 30;
	}

	/**
	 * Always returns nanoseconds. The fallback clock has only millisecond resolution, so 1500 ms
	 * becomes 1500000000.
	 */
	public final long getElapsedNanos() {
		switch (this.clockKind) {
			case 0:
				return SystemClock.elapsedRealtimeNanos();
			default:
				return SystemClock.elapsedRealtime() * 1000000;
		}
	}

	/**
	 * Fixed lookup from an id to a constant. Ids 20 and 30 are checked before the switch, and any
	 * unlisted id, such as 13, returns -2147483647.
	 */
	public static int getBitrateForId(int i) {
		if (i == 20) {
			return 63750;
		}
		if (i == 30) {
			return 2250000;
		}
		switch (i) {
			case 5:
				return 80000;
			case 6:
				return 768000;
			case 7:
				return 192000;
			case 8:
				return 2250000;
			case 9:
				return 40000;
			case 10:
				return 100000;
			case 11:
				return 16000;
			case 12:
				return 7000;
			case 14:
				return 3062500;
			case 15:
				return 8000;
			case 16:
				return 256000;
			case 17:
				return 336000;
			case 18:
				return 768000;
			default:
				return -2147483647;
		}
	}

	/**
	 * Stores one value bare and two or more in an ArrayList. With null it returns the element
	 * itself, with an ArrayList it adds in place and returns the same list, and with any other
	 * single value it builds a new list holding both. Callers must keep the returned object.
	 */
	public static final Object appendToList(Object list, Object element) {
		if (list == null) {
			return element;
		}
		if (list instanceof ArrayList) {
			((ArrayList) list).add(element);
			return list;
		}
		ArrayList arrayList = new ArrayList(4);
		arrayList.add(list);
		arrayList.add(element);
		return arrayList;
	}

	public static int getLargeIconSize(Context context) {
		Resources resources = context.getResources();
		// Starts from 64 dp converted to pixels and never below 1. For example, density 2.0 gives
		// 128.
		long max = Math.max(1, Math.round(resources.getDisplayMetrics().density * 64.0f));
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		if (activityManager != null) {
			max = Math.max(max, activityManager.getLauncherLargeIconSize());
		}
		// Each platform notification-icon dimension that exists can only raise the size; one that
		// is missing or fails to load is skipped.
		for (String str : new String[]{"notification_large_icon_width", "notification_large_icon_height"}) {
			int identifier = resources.getIdentifier(str, "dimen", "android");
			if (identifier != 0) {
				try {
					max = Math.max(max, resources.getDimensionPixelSize(identifier));
				} catch (Resources.NotFoundException e) {
					// ignore
				}
			}
		}
		// Scales the largest size by 1.5, rounding up, and caps it at 1024. For example, 192
		// becomes (576 + 1) / 2 = 288, and 700 becomes 1024.
		return (int) Math.min(1024L, ((max * 3) + 1) / 2);
	}

	/**
	 * Maps 0 through 5 to 2, 3, 4, 5, 6, 7 in that order; any other input, including negatives,
	 * gives 0.
	 */
	public static int mapPositionToCode(int i) {
		if (i == 0) {
			return 2;
		}
		if (i == 1) {
			return 3;
		}
		if (i == 2) {
			return 4;
		}
		if (i == 3) {
			return 5;
		}
		if (i != 4) {
			return i != 5 ? 0 : 7;
		}
		return 6;
	}

	/**
	 * Gives each of the four views a border and its own broadcast action with the widget id
	 * appended. All four use request code 0, so only their actions keep the PendingIntents apart;
	 * FLAG_UPDATE_CURRENT refreshes an existing match. A failure part-way leaves the earlier views
	 * bound.
	 */
	public static void bindWidgetActions(Context context, int i, RemoteViews remoteViews) {
		try {
			int f = ResourceIds.viewId(context, "image_lu");
			int f2 = ResourceIds.viewId(context, "image_ru");
			int f3 = ResourceIds.viewId(context, "image_d");
			int f4 = ResourceIds.viewId(context, "image_m");
			Intent intent = new Intent(context, W8.class);
			intent.setAction("com.deluxeware.weathernow.actionconfig_" + i);
			PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			remoteViews.setInt(f, "setBackgroundResource", ResourceIds.drawableId(context, "widget_item_border_all"));
			remoteViews.setOnClickPendingIntent(f, broadcast);

			Intent intent2 = new Intent(context, W8.class);
			intent2.setAction("com.deluxeware.weathernow.actionrightup_" + i);
			PendingIntent broadcast2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			remoteViews.setInt(f2, "setBackgroundResource", ResourceIds.drawableId(context, "widget_item_border_all"));
			remoteViews.setOnClickPendingIntent(f2, broadcast2);

			Intent intent3 = new Intent(context, W8.class);
			intent3.setAction("com.deluxeware.weathernow.actiondown_" + i);
			PendingIntent broadcast3 = PendingIntent.getBroadcast(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			remoteViews.setInt(f3, "setBackgroundResource", ResourceIds.drawableId(context, "widget_item_border_all"));
			remoteViews.setOnClickPendingIntent(f3, broadcast3);

			Intent intent4 = new Intent(context, W8.class);
			intent4.setAction("com.deluxeware.weathernow.actionmedium_" + i);
			PendingIntent broadcast4 = PendingIntent.getBroadcast(context, 0, intent4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			remoteViews.setInt(f4, "setBackgroundResource", ResourceIds.drawableId(context, "widget_item_border_all"));
			remoteViews.setOnClickPendingIntent(f4, broadcast4);
		} catch (OutOfMemoryError | Exception ignored) {
		}
	}

	/**
	 * Clears the four handlers and background resources, which removes the borders set by
	 * bindWidgetActions. It then points all four views at one shared action and applies the stored
	 * alpha when settings exist. updateAppWidget is reached only when AppWidgetManager is
	 * available and no step throws.
	 */
	public static void bindWidgetButtons(Context context, int widgetId, RemoteViews remoteViews) {
		try {
			int f = ResourceIds.viewId(context, "image_lu");
			int f2 = ResourceIds.viewId(context, "image_ru");
			int f3 = ResourceIds.viewId(context, "image_d");
			int f4 = ResourceIds.viewId(context, "image_m");

			ResourceIds.layoutId(context, "app_widget_8");
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			if (appWidgetManager != null) {
				remoteViews.setOnClickPendingIntent(f, null);
				remoteViews.setOnClickPendingIntent(f2, null);
				remoteViews.setOnClickPendingIntent(f3, null);
				remoteViews.setOnClickPendingIntent(f4, null);

				remoteViews.setInt(f, "setBackgroundResource", 0);
				remoteViews.setInt(f2, "setBackgroundResource", 0);
				remoteViews.setInt(f3, "setBackgroundResource", 0);
				remoteViews.setInt(f4, "setBackgroundResource", 0);

				Intent intent = new Intent(context, W8.class);
				intent.setAction("com.deluxeware.weathernow.actionnullcity_" + widgetId);
				PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				remoteViews.setOnClickPendingIntent(f, broadcast);
				remoteViews.setOnClickPendingIntent(f2, broadcast);
				remoteViews.setOnClickPendingIntent(f3, broadcast);
				remoteViews.setOnClickPendingIntent(f4, broadcast);

				MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widgetId);
				if (widgetItem != null) {
					remoteViews.setInt(ResourceIds.viewId(context, "bg"), "setAlpha", widgetItem.getAlpha());
				}

				appWidgetManager.updateAppWidget(widgetId, remoteViews);
			}
		} catch (OutOfMemoryError | Exception ignored) {
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure makes this cast unchecked, so the original throwable is rethrown
		// unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
