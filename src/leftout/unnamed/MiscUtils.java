// Members moved unchanged from src/main/java/unnamed/CoroutineIntrinsics.java (now MiscUtils.java): unreached library internals (see README)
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
 * Collects unrelated helpers. Almost all are static, the four static fields are created once when
 * the class is initialized, and only the two buildClient overloads need an instance.
 */
final class MiscUtils {
	/**
	 * Returns c itself when it is not a ContinuationImpl or when intercepted() yields null.
	 */
	public static Continuation interceptContinuation(Continuation c) {
		// The instanceof guard means any Continuation that is not a ContinuationImpl, including
		// null, gives a null src instead of a ClassCastException.
		ContinuationImpl src = c instanceof ContinuationImpl ? (ContinuationImpl)c : null;
		Continuation result = src != null ? src.intercepted() : null;
		// intercepted() is called once, and a null result falls back to c, so a non-null c always
		// yields a non-null continuation.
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
			// Negative sizes are below 3, so this branch is the only place they can arrive and the
			// only one that checks them. If the check passes, 0, 1 and 2 give capacities 1, 2 and
			// 3.
			ExceptionReporter.checkNonnegative(expectedSize, "expectedSize");
			c = expectedSize + 1;
		} else {
			// The int cast truncates the float result. For example, 1000 gives 1000 / 0.75 + 1 =
			// 1334.33, so the capacity is 1334.
			c = expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0f) : 2147483647;
		}

		// The value is only the starting capacity, and the set still grows if more than
		// expectedSize elements are added.
		return new HashSet<>(c);
	}

	/**
	 * All four objects are built once at class initialization and shared by every caller. Their
	 * byte, int and string arguments go to their own classes unchanged.
	 */
	public static final SharedHandler sharedHandler = new SharedHandler((byte) 2);
	public static final AdsFlag csiServerFlag = new AdsFlag("gads:sdk_csi_server", 4, "https://csi.gstatic.com/csi");
	public static final AdsComponent adsComponent = new AdsComponent((byte) 19);
	public static final AdsRequestComponent requestComponent = new AdsRequestComponent((byte) 14);

	static public ValueTable markValid(ValueTable table) {
		// trim and frozen act on the caller's table, so that table is trimmed and frozen even when
		// the shared EMPTY instance is returned in its place.
		table.trim();
		table.frozen = true;
		// A table with no entries is replaced by the shared EMPTY instance.
		return table.size > 0 ? table : ValueTable.EMPTY;
	}

	public static ValueTable createDefault() {
		// Each call returns a new table built with 10, so no two callers share one.
		return new ValueTable(10);
	}

	/**
	 * Returns true when at least one element left set. set is changed in place, and collection is
	 * only read.
	 */
	public static boolean removeAllFrom(BackedSet set, Collection collection) {
		boolean flag = false;
		// getClass() throws NullPointerException for a null collection before set is touched.
		collection.getClass();
		// For a CountedCollection only its distinct elements are used.
		if (collection instanceof CountedCollection) {
			collection = ((CountedCollection)collection).elementSet();
		}
		boolean flag1;
		// When the other side is a larger Set, walking this set and removing through its iterator
		// costs fewer lookups than removing each element of the collection.
		if (collection instanceof Set && collection.size() > set.size()) {
			// flag1 copies flag at the top of every pass, so when hasNext fails and the loop
			// breaks, it already holds whether anything was removed. For example, removals on
			// passes 1 and 3 of 4 leave it true.
			flag1 = flag;
			Iterator itertor = set.iterator();
			do {
				flag1 = flag;
				if (!itertor.hasNext()) {
					break;
				}
				// Removal goes through the iterator, because changing set in any other way while
				// it is being iterated is not allowed by standard iterators.
				if (collection.contains(itertor.next())) {
					itertor.remove();
					flag = true;
				}
			}
			while (true);
		} else {
			for (Iterator itertor1 = collection.iterator(); itertor1.hasNext();) {
				Object obj = itertor1.next();
				// The non-short-circuit | keeps calling remove after the first success. A value
				// that appears twice in collection is removed once, and the second call just
				// returns false.
				flag = set.remove(obj) | flag;
			}

			return flag;
		}
		return flag1;
	}

	public static CombinedSetView createSetView(Set set, SetSnapshot other) {
		// set is checked before other, each check with its own label, set1 or set2. Both are then
		// passed to the view as given.
		Checks.checkNotNull(set, "set1");
		Checks.checkNotNull(other, "set2");
		return new CombinedSetView(set, other);
	}

	/**
	 * Filtering an existing filtered view combines both filters over the underlying set instead of
	 * stacking views. Sorted input stays sorted.
	 */
	public static FilteredSetView filterSet(Set set, ElementFilter filter) {
		// The sorted test comes first, so a sorted filtered view gives a sorted result. The
		// unsorted FilteredSetView branch below is reached only for other sets.
		if (set instanceof SortedSet) {
			SortedSet sortedSet = (SortedSet) set;
			if (sortedSet instanceof FilteredSetView) {
				FilteredSetView filtered = (FilteredSetView) sortedSet;
				ElementFilter existing = filtered.predicate;
				CombinedFilter combined = new CombinedFilter(Arrays.asList(new ElementFilter[]{existing, filter}));
				// This cast requires a sorted filtered view to wrap a SortedSet, or it throws
				// ClassCastException. The existing predicate is listed before the new filter.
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
		// A null set fails every instanceof test above, so requireNonNull here is where it throws
		// NullPointerException.
		return new FilteredSetView(Objects.requireNonNull(set), filter);
	}

	/**
	 * Always throws UnsupportedOperationException. The listener overload only delegates here, so
	 * both overloads always throw.
	 */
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
				// The result is allocated only after the first pass has summed every length, so
				// nothing is built when the size limit is hit.
				byte[] result = new byte[length];
				int offset = 0;
				// Parts are copied in argument order, with offset advancing by each length. For
				// example, {1, 2}, {} and {3} give {1, 2, 3}, and the empty part copies nothing.
				for (byte[] part : vals) {
					int partLength = part.length;
					System.arraycopy((Object)part, 0, (Object)result, offset, partLength);
					offset += partLength;
				}
				return result;
			}
			// A null element throws NullPointerException here. A call with no arrays goes straight
			// to an empty result.
			int nextLength = vals[index].length;
			// Written this way so the running total cannot overflow int before the check.
			if (length <= Integer.MAX_VALUE - nextLength) {
				length += nextLength;
				index++;
			} else {
				// Reached when adding nextLength would pass Integer.MAX_VALUE. The null return
				// only follows if throwSecurityException returns.
				Logger2.throwSecurityException("exceeded size limit");
				return null;
			}
		}
	}

	public static void checkNoNulls(int count, Object[] elements) {
		// elements needs at least count entries, or indexing throws
		// ArrayIndexOutOfBoundsException. A count of 0 checks nothing.
		for (int i = 0; i < count; i++) {
			if (elements[i] == null) {
				// For example, index 12 has 2 digits, so the builder starts with room for 11
				// characters, the full text "at index 12".
				int length = String.valueOf(i).length();
				// Only the first count entries are checked, and the first null found is reported.
				// 9 is the length of "at index ".
				TypeCheckAdapter.throwNullPointer(StringFormat.appendIndex(i, "at index ", new StringBuilder(length + 9)));
				// The break matters only if throwNullPointer returns normally.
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
		// The wrapper built above, not completion itself, is passed as the continuation argument,
		// and receiver goes first.
		return ((Function2)function).invoke(receiver, continuation);
	}

	public static Continuation createContinuation(Continuation receiver, Continuation completion, Function2 function) {
		// getClass() throws NullPointerException for a null function before anything is built.
		function.getClass();
		// Functions that are already continuation implementations build their own continuation.
		if (function instanceof BaseContinuationImpl) {
			return ((BaseContinuationImpl)function).create(receiver, completion);
		}
		// The same identity test against EmptyCoroutineContext.INSTANCE as in runWithContinuation
		// picks the wrapper. Only the non-empty branch passes the context along.
		CoroutineContext context = completion.getContext();
		return context == EmptyCoroutineContext.INSTANCE
				? new pd0(completion, receiver, function)
				: new qd0(completion, context, function, receiver);
	}

	/**
	 * Only AbstractPolymorphicSerializer strategies go through the JSON element path. Every other
	 * strategy decodes straight from the decoder at the end.
	 */
	public static Object decodeBody(JsonDecoder decoder, DeserializationStrategy strategy) {
		if (strategy instanceof AbstractPolymorphicSerializer) {
			Json json = decoder.getJson();
			JsonConfiguration configuration = json.configuration;
			SerialDescriptor descriptor = strategy.getDescriptor();
			// The key is looked up from the strategy's descriptor before the body is read.
			String discriminator = getDiscriminator(decoder.getJson(), descriptor);
			// decodeJsonElement reads the whole value, so the decoder has already moved past it
			// before any type check below.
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

	/**
	 * Both arguments must be non-null, because getClass() throws NullPointerException before the
	 * annotations are read.
	 */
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
		// Reached when no annotation matches, including when the annotation list is empty.
		return json.configuration.classDiscriminator;
	}

	public static byte[] xorBlock(byte[] input, int offset, byte[] key) {
		// Needs offset+16 <= input.length, e.g. offset at most 16 for a 32-byte input. key needs
		// at least 16 bytes.
		if (input.length - 16 >= offset) {
			// The result is always a new 16-byte array, whatever the input length. Only
			// input[offset] through input[offset + 15] are read.
			byte[] output = new byte[16];
			for (int i = 0; i < 16; i++) {
				// key is indexed without a check, so a key shorter than 16 bytes throws
				// ArrayIndexOutOfBoundsException partway through the loop.
				output[i] = (byte) (input[offset + i] ^ key[i]);
			}
			return output;
		}
		// The null return only follows if throwIllegalArgument returns.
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
		// Relative get and put use each buffer's current position. For example, a at position 3
		// and b at position 0 pair a[3] with b[0], and the result goes to dest's position.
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
			// The listener is added to the wrapped future r, not to future itself.
			CallbackFuture r = FutureUtils.wrap(future);
			AdSession adSession = new AdSession();

			adSession.data = data;
			adSession.handle = tracker;
			// A new session is made on each call and carries the request data, the tracker and z
			// to the task.
			adSession.active = z;

			// The task receives both the wrapped future and the session and is handed to the
			// shared default executor.
			r.addListener(new PostBitmapTask(r, adSession, (byte) 0), AdExecutors.defaultExecutor);
		}
	}

	/**
	 * Uses the same flag gate and wrapping as attachListener, but the task gets a Reader2 built
	 * from the tracker instead of a session.
	 */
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
		// Subtracting one lets the ternary below test 0 and 1 directly.
		int _Ok = zzv.zzg(consentState) - 1;
		// Results 1 and 2 from zzv.zzg give 7, and every other value gives 23.
		return _Ok != 0 ? (_Ok != 1 ? 23 : 7) : 7;
	}


	public static void reportException(WrappedObject wrapper, Throwable th, String message) {
		// The wrapper must unwrap to a Context, or the cast throws ClassCastException.
		CrashReporter reporter = CrashReporter.getInstance((Context) ObjectUnwrapper.unwrap(wrapper));

		// The sample rate comes from a flag and is passed as a float.
		Double rate = (Double) AdsSamplingFlags.exceptionSampleRate.get();

		// The flag must hold a Double, and a null value throws NullPointerException on floatValue.
		reporter.report(th, message, rate.floatValue());
	}
}
