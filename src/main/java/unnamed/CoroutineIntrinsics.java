package unnamed;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RemoteViews;

import app.Widget.Widgets.W9.W9;

import com.google.android.gms.ads.nonagon.signalgeneration.zzv;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/**
 * Static helpers; the widget animation state below is shared process-wide through static fields.
 */
public abstract class CoroutineIntrinsics {

	public static List singletonList(Object obj) {
		List list = Collections.singletonList(obj);
		list.getClass();
		return list;
	}

	/**
	 * Returns c itself when it is not a ContinuationImpl or when intercepted() yields null.
	 */
	public static Continuation interceptContinuation(Continuation c) {
		ContinuationImpl src = c instanceof ContinuationImpl ? (ContinuationImpl)c : null;
		Continuation result = src != null ? src.intercepted() : null;
		return result != null ? result : c;
	}

	/**
	 * Capacity covers expectedSize at the default 0.75 load factor, e.g. 12 gives 12/0.75+1 = 17.
	 * Below 3 it is size+1, and from 2^30 up it is Integer.MAX_VALUE, so the float math cannot
	 * overflow.
	 */
	public static <E extends Object> HashSet<E> newHashSetWithExpectedSize(int expectedSize) {
		int c;
		if (expectedSize < 3) {
			ExceptionReporter.checkNonnegative(expectedSize, "expectedSize");
			c = expectedSize + 1;
		} else {
			c = expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0f) : 2147483647;
		}

		return new HashSet<>(c);
	}

	public static final SharedHandler sharedHandler = new SharedHandler((byte) 2);
	public static final AdsFlag csiServerFlag = new AdsFlag("gads:sdk_csi_server", 4, "https://csi.gstatic.com/csi");
	public static final AdsComponent adsComponent = new AdsComponent((byte) 19);
	public static final AdsRequestComponent requestComponent = new AdsRequestComponent((byte) 14);

	/* Widget constants */
	public static volatile boolean animating = false;
	public static volatile ValueAnimator animator = null;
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

	static public ValueTable markValid(ValueTable table) {
		table.trim();
		table.frozen = true;
		// A table with no entries is replaced by the shared EMPTY instance.
		return table.size > 0 ? table : ValueTable.EMPTY;
	}

	public static ValueTable createDefault() {
		return new ValueTable(10);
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

	public static boolean removeAllFrom(BackedSet set, Collection collection) {
		boolean flag = false;
		collection.getClass();
		// For a CountedCollection only its distinct elements are used.
		if (collection instanceof CountedCollection) {
			collection = ((CountedCollection)collection).elementSet();
		}
		boolean flag1;
		// When the other side is a larger Set, walking this set and removing through its iterator
		// costs fewer lookups than removing each element of the collection.
		if (collection instanceof Set && collection.size() > set.size()) {
			flag1 = flag;
			Iterator itertor = set.iterator();
			do {
				flag1 = flag;
				if (!itertor.hasNext()) {
					break;
				}
				if (collection.contains(itertor.next())) {
					itertor.remove();
					flag = true;
				}
			}
			while (true);
		} else {
			for (Iterator itertor1 = collection.iterator(); itertor1.hasNext();) {
				Object obj = itertor1.next();
				flag = set.remove(obj) | flag;
			}

			return flag;
		}
		return flag1;
	}

	public static CombinedSetView createSetView(Set set, SetSnapshot other) {
		Checks.checkNotNull(set, "set1");
		Checks.checkNotNull(other, "set2");
		return new CombinedSetView(set, other);
	}

	/**
	 * Filtering an existing filtered view combines both filters over the underlying set instead of
	 * stacking views. Sorted input stays sorted.
	 */
	public static FilteredSetView filterSet(Set set, ElementFilter filter) {
		if (set instanceof SortedSet) {
			SortedSet sortedSet = (SortedSet) set;
			if (sortedSet instanceof FilteredSetView) {
				FilteredSetView filtered = (FilteredSetView) sortedSet;
				ElementFilter existing = filtered.predicate;
				CombinedFilter combined = new CombinedFilter(Arrays.asList(new ElementFilter[]{existing, filter}));
				return new FilteredSortedSetView((SortedSet) filtered.unfiltered, combined);
			}
			return new FilteredSortedSetView(sortedSet, filter);
		}
		if (set instanceof FilteredSetView) {
			FilteredSetView filtered = (FilteredSetView) set;
			ElementFilter existing = filtered.predicate;
			CombinedFilter combined = new CombinedFilter(Arrays.asList(new ElementFilter[]{existing, filter}));
			return new FilteredSetView((Set) filtered.unfiltered, combined);
		}
		return new FilteredSetView(Objects.requireNonNull(set), filter);
	}

	public static boolean isUtf8Boundary(byte b) {
		// Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so this is true for ASCII
		// and lead bytes only.
		return b > (byte)-65;
	}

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

		if (margin < -60D)
			margin = -60D;

		if (margin > 60D)
			margin = 60D;

		margin = Math.abs(Math.sin(WeatherRenderer.toRadians(margin)));

		double alpha = 1.0 - margin;

		if (toolPosition == 0)
			alpha = 1;

		//
		// Cut
		//

		if (bottom < 0) {
			return false;
		}

		if (top > maxY) {
			return false;
		}

		pos.visible = true;

		pos.top = (int) top;
		pos.bottom = (int) bottom;
		pos.size = toolSize;
		pos.alpha = alpha;

		pos.position = (int) toolPosition;

		return true;
	}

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

		final int duration = (int) (v * 150.0);

		final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

		AppFlags.setBusy(true);
		ConnectivityUtils.scrolling = true;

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

		animator.addUpdateListener(new AnimatorUpdateHandler((byte) 2));
		animator.addListener(new SunAnimationEndListener(to));

		animator.setDuration(duration);
		animator.start();
	}

	public static void stopAnimation() {
		animating = false;

		if (animator != null && animator.isRunning()) {
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}

		ConnectivityUtils.scrolling = false;
	}

	public static void checkArgument(boolean b, String errorMessageTemplate, Object... args) {
		if (!b) {
			throw new IllegalArgumentException(String.format(errorMessageTemplate, args));
		} else {
			return;
		}
	}

	public ServiceClient buildClient(Context context, Looper handler, AppConfigHolder config, Object obj, ClientContext callbacks, ClientContext failureListener) {
		throw new UnsupportedOperationException("buildClient must be implemented");
	}

	/**
	 * Both listeners must also be ClientContext instances, or these casts throw.
	 */
	public ServiceClient buildClient(Context context, Looper handler, AppConfigHolder config, Object obj, ConnectionListener callbacks, ConnectionFailureListener failureListener) {
		return buildClient(context, handler, config, obj, (ClientContext)callbacks, (ClientContext)failureListener);
	}

	public static byte[] concatArrays(byte[]... vals) {
		int index = 0;
		int length = 0;
		while (true) {
			int i = vals.length;
			if (index >= i) {
				byte[] result = new byte[length];
				int offset = 0;
				for (byte[] part : vals) {
					int partLength = part.length;
					System.arraycopy((Object)part, 0, (Object)result, offset, partLength);
					offset += partLength;
				}
				return result;
			}
			int nextLength = vals[index].length;
			// Written this way so the running total cannot overflow int before the check.
			if (length <= Integer.MAX_VALUE - nextLength) {
				length += nextLength;
				index++;
			} else {
				Logger2.throwSecurityException("exceeded size limit");
				return null;
			}
		}
	}

	public static void checkNoNulls(int count, Object[] elements) {
		for (int i = 0; i < count; i++) {
			if (elements[i] == null) {
				int length = String.valueOf(i).length();
				// Only the first count entries are checked, and the first null found is reported.
				// 9 is the length of "at index ".
				TypeCheckAdapter.throwNullPointer(StringFormat.appendIndex(i, "at index ", new StringBuilder(length + 9)));
				break;
			}
		}
	}

	public static Object runWithContinuation(Function2 function, Object receiver, Continuation completion) {
		CoroutineContext context = completion.getContext();
		// The wrapper type depends only on whether completion carries the empty context.
		BaseContinuationImpl continuation = context == EmptyCoroutineContext.INSTANCE
				? new rd0(completion)
				: new sd0(completion, context);
		xn1.c(2, function);
		return ((Function2)function).invoke(receiver, continuation);
	}

	public static Continuation createContinuation(Continuation receiver, Continuation completion, Function2 function) {
		function.getClass();
		// Functions that are already continuation implementations build their own continuation.
		if (function instanceof BaseContinuationImpl) {
			return ((BaseContinuationImpl)function).create(receiver, completion);
		}
		CoroutineContext context = completion.getContext();
		return context == EmptyCoroutineContext.INSTANCE
				? new pd0(completion, receiver, function)
				: new qd0(completion, context, function, receiver);
	}

	public static Object decodeBody(JsonDecoder decoder, DeserializationStrategy strategy) {
		if (strategy instanceof AbstractPolymorphicSerializer) {
			Json json = decoder.getJson();
			JsonConfiguration configuration = json.configuration;
			SerialDescriptor descriptor = strategy.getDescriptor();
			String discriminator = getDiscriminator(decoder.getJson(), descriptor);
			JsonElement element = decoder.decodeJsonElement();
			SerialDescriptor descriptor2 = strategy.getDescriptor();
			// The polymorphic form must be a JSON object; anything else fails with offset -1.
			if (element instanceof JsonObject) {
				JsonElement value = (JsonElement) ((JsonObject)element).get(discriminator);
				if (value != null) {
					InlineClassDescriptor unquotedDescriptor = JsonElementKt.jsonUnquotedLiteralDescriptor;
					// A discriminator field that is present must be a primitive.
					if ((value instanceof JsonPrimitive ? (JsonPrimitive) value : null) == null) {
						NumberLogger.fail(Reflection.getOrCreateKotlinClass(value.getClass()), " is not a JsonPrimitive", "Element ");
						return null;
					}
				}
				StringFormat.failPolymorphic(strategy);
				throw null;
			}
			throw JsonExceptionsKt.JsonDecodingException(-1,
					"Expected " + Reflection.getOrCreateKotlinClass(JsonObject.class) + " as the serialized body of "
					+ descriptor2.getSerialName() + ", but had " + Reflection.getOrCreateKotlinClass(element.getClass()));
		} else {
			return strategy.deserialize(decoder);
		}
	}

	public final static String getDiscriminator(Json json, SerialDescriptor descriptor) {
		json.getClass();
		descriptor.getClass();
		List<Annotation> annotations = (List<Annotation>) descriptor.getAnnotations();
		for (Annotation annotation : annotations) {
			// The first discriminator annotation on the descriptor overrides the configured
			// default.
			if (annotation instanceof JsonClassDiscriminator) {
				return ((JsonClassDiscriminator) annotation).discriminator();
			}
		}
		return json.configuration.classDiscriminator;
	}

	public static byte[] xorBlock(byte[] input, int offset, byte[] key) {
		// Needs offset+16 <= input.length, e.g. offset at most 16 for a 32-byte input. key needs
		// at least 16 bytes.
		if (input.length - 16 >= offset) {
			byte[] output = new byte[16];
			for (int i = 0; i < 16; i++) {
				output[i] = (byte) (input[offset + i] ^ key[i]);
			}
			return output;
		}
		TypeCheckAdapter.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
		return null;
	}

	public static void xorBuffers(ByteBuffer dest, ByteBuffer aByteBuffer, ByteBuffer bByteBuffer, int length) {
		// All bounds are checked before writing, so no buffer moves on failure. On success each of
		// the three advances by length.
		if (length < 0 || aByteBuffer.remaining() < length || bByteBuffer.remaining() < length || dest.remaining() < length) {
			TypeCheckAdapter.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
			return;
		}
		for (int i = 0; i < length; i++) {
			dest.put((byte) (aByteBuffer.get() ^ bByteBuffer.get()));
		}
	}

	public static void attachListener(
			CallbackFuture future,
			AdRequestData data,
			AdTracker tracker,
			boolean z) {
		// When the flag is off, nothing is attached.
		if (((Boolean) AdsFlags.listenerEnabled.get()).booleanValue()) {
			CallbackFuture r = FutureUtils.wrap(future);
			AdSession adSession = new AdSession();

			adSession.data = data;
			adSession.handle = tracker;
			adSession.active = z;

			r.addListener(new PostBitmapTask(r, adSession, (byte) 0), AdExecutors.defaultExecutor);
		}
	}

	public static void attachListenerWithFlag(
			CallbackFuture future,
			AdTracker tracker) {
		if (((Boolean) AdsFlags.listenerEnabled.get()).booleanValue()) {
			CallbackFuture r = FutureUtils.wrap(future);
			Reader2 rn = new Reader2(tracker, (byte) 6);
			r.addListener(new PostBitmapTask(r, rn, (byte) 0),
					AdExecutors.defaultExecutor);
		}
	}

	public static int mapResultCode(ConsentState consentState) {
		int _Ok = zzv.zzg(consentState) - 1;
		// Results 1 and 2 from zzv.zzg give 7, and every other value gives 23.
		return _Ok != 0 ? (_Ok != 1 ? 23 : 7) : 7;
	}

	public static void bindConfigClicks(Context context, int i, RemoteViews remoteViews) {
		WidgetHelper.applyScaling(context, i, remoteViews, 336.0F, 229.0F, 9);
		try {
			int fieldId = ResourceIds.getId(context, "image_lu");
			int fieldId2 = ResourceIds.getId(context, "image_ru");
			int fieldId3 = ResourceIds.getId(context, "image_d");
			// Left
			PendingIntent service = PendingIntent.getBroadcast(context, 0,
					new Intent(context, W9.class)
							.setAction("com.example.weatherwidget.actionconfig_" + i),
					201326592);

			remoteViews.setInt(fieldId, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_left"));
			remoteViews.setOnClickPendingIntent(fieldId, service);
			// Right
			PendingIntent service2 = PendingIntent.getBroadcast(context, 0,
					new Intent(context, W9.class)
							.setAction("com.example.weatherwidget.actionrightup_" + i),
					201326592);

			remoteViews.setInt(fieldId2, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
			remoteViews.setOnClickPendingIntent(fieldId2, service2);
			// More
			PendingIntent service3 = PendingIntent.getBroadcast(context, 0,
					new Intent(context, W9.class)
							.setAction("com.example.weatherwidget.actiondown_" + i),
					201326592);

			remoteViews.setInt(fieldId3, "setBackgroundResource", ResourceIds.getDrawable(context, "widget_item_border_right"));
			remoteViews.setOnClickPendingIntent(fieldId3, service3);
		} catch (OutOfMemoryError | Exception unused) {
		}
	}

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
								.setAction("com.example.weatherwidget.actionnullcity_" + i),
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

	public static void reportException(WrappedObject wrapper, Throwable th, String message) {
		CrashReporter reporter = CrashReporter.getInstance((Context) ObjectUnwrapper.unwrap(wrapper));

		// The sample rate comes from a flag and is passed as a float.
		Double rate = (Double) AdsSamplingFlags.exceptionSampleRate.get();

		reporter.report(th, message, rate.floatValue());
	}
}
