// Members moved unchanged from src/main/java/unnamed/AppUtils2.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;
import android.widget.Toast;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W8.W8;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers of several unrelated kinds: closing resources without losing an earlier error,
 * building serial and enum descriptors, running a coroutine block at once in its scope, scanning
 * WAV chunk headers, logging ad-request messages, wrapping lists and decoding a downscaled
 * adaptive icon bitmap. The only shared state is two static final instances created when the class
 * loads. The WAV helpers both start by peeking a chunk header from the input they are given. The
 * icon decoder needs a stream that can be rewound between its bounds pass and its full decode.
 */
final class AppUtils2 {
	/**
	 * Created once when the class loads and shared by every user of the class, like the instance
	 * below.
	 */
	public static final ByteWrapper byteWrapper = new ByteWrapper((byte) 16);
	public static final ElementKey elementKey = new ElementKey((byte) 21);
	/**
	 * Closes closeable after a block has finished and does nothing for null. When th is non-null,
	 * a failure from close is attached to th as suppressed, so the first error is kept. When th is
	 * null, a close failure propagates.
	 */
	public static final void closeFinally(Closeable closeable, Throwable th) {
		try {
			if (closeable != null) {
				// With no earlier error, close runs unguarded, so its exception reaches the outer
				// catch and is rethrown.
				if (th == null) {
					closeable.close();
				} else {
					try {
						closeable.close();
					} catch (Throwable th2) {
						// The close failure is recorded on th instead of thrown, and this method
						// then returns normally.
						ExceptionReporter.addSuppressed(th, th2);
					}
				}
			}
		} catch (Throwable e) {
			// Rethrown unchecked, so callers need not declare IOException.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Builds a descriptor for any kind except the class kind, and blank names are rejected. The
	 * element count is read after builderAction has run, so the action must add every element.
	 */
	public static final DispatchContent buildSerialDescriptor(String str, ExceptionReporter kind, TypeDescriptor[] typeParameters, x50 builderAction) {
		// The blank check runs first, so a blank name combined with the class kind reports the
		// blank-name message.
		if (!StringUtils.isBlank(str)) {
			if (!kind.equals(SerialKinds.classKind)) {
				SerialClassBuilder builder = new SerialClassBuilder(str);
				builderAction.invoke(builder);
				// The element count is taken from the builder's name list after the action has
				// run, and the builder itself is handed to the descriptor with the type parameters
				// as a list.
				return new DispatchContent(str, kind, builder.elementNames.size(), ArrayUtils.toList(typeParameters), builder);
			}
			TypeCheckAdapter.failIllegalArgumentWithMessage("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
			return null;
		}
		TypeCheckAdapter.failIllegalArgumentWithMessage("Blank serial names are prohibited");
		return null;
	}

	/**
	 * Runs block at once with value and scope. Returns its result, or the suspended marker when
	 * the block suspended or the scope did not accept the result.
	 */
	public static final Object resumeCoroutine(CoroutineScopeBase scope, boolean ignoreCancellation, Object value, SegmentFactory block) {
		Object result;
		try {
			// Lets the checked cancellation exception be caught below.
			if (false) {
				throw (CoroutineCancelException) null;
			}
			// Blocks that are not ContinuationBase go through runWithContinuation. Others must
			// take exactly two arguments before they are invoked directly.
			if (!(block instanceof ContinuationBase)) {
				// The block receives value and scope in that order on both paths.
				result = MiscUtils.runWithContinuation(block, value, scope);
			} else {
				ArityChecks.checkArity(2, block);
				result = block.invoke(value, scope);
			}
		} catch (CoroutineCancelException e) {
			// Cancellation completes the scope with the wrapped cause before that cause is
			// rethrown.
			Throwable th2 = e.wrappedCause;
			// The scope is completed first, so it ends in a failed state even though the cause
			// then escapes this call.
			scope.completeWithState(new Failure(th2, false));
			throw sneakyThrow(th2);
		} catch (Throwable th3) {
			// Any other throwable becomes a Failure result instead of escaping.
			result = new Failure(th3, false);
		}
		// Both the block's result and the scope's returned state are compared by identity against
		// this marker.
		wn suspended = wn.COROUTINE_SUSPENDED;
		if (result != suspended) {
			// The block's value or its Failure wrapper is offered to the scope, and what the scope
			// returns, not result, is what this method goes on to report.
			Object state = scope.tryCompleteWithState(result);
			// A state equal to nq3.c is handled like suspension and returns the suspended marker.
			if (state != nq3.c) {
				// Runs only when the scope accepted the result, before the state is unwrapped or
				// rethrown.
				scope.afterUndispatchedCompletion();
				if (state instanceof Failure) {
					// When the failure is the scope's own cancellation and cancellation is not
					// ignored, the block's own result wins: it is rethrown if it failed and
					// returned otherwise.
					if (!ignoreCancellation) {
						Throwable th = ((Failure) state).cause;
						if (th instanceof CoroutineCancellation && ((CoroutineCancellation) th).coroutine == scope) {
							if (result instanceof Failure) {
								throw sneakyThrow(((Failure) result).cause);
							}
							return result;
						}
					}
					// Every other failure state is rethrown.
					throw sneakyThrow(((Failure) state).cause);
				}
				// Non-failure states pass through nq3.x before being returned.
				return nq3.x(state);
			}
		}
		return suspended;
	}

	/**
	 * Only two header chunk ids are accepted. The 4 bytes after the header are then read as the
	 * form type, and only one value passes.
	 */
	public static boolean isWavHeader(dl2 extractorInput) throws IOException {
		// An 8-byte buffer is passed to peek, whose returned header supplies the chunk id tested
		// below.
		ai4 parsableByteArray = new ai4(8);
		int i = BillingCallback.peek(extractorInput, parsableByteArray).chunkId;
		if (i == 1380533830 || i == 1380333108) {
			// The next 4 bytes are read into the start of the same buffer, so the header bytes
			// there are overwritten.
			extractorInput.i(parsableByteArray.a, 0, 4);
			// Rewinds the buffer to 0 so b() reads the 4 bytes just filled.
			parsableByteArray.D(0);
			int k = parsableByteArray.b();
			if (k == 1463899717) {
				return true;
			}
			Clock2.warn("WavHeaderReader", "Unsupported form type: " + k);
			return false;
		}
		// Any other chunk id returns false without logging, while a wrong form type is logged
		// before false is returned.
		return false;
	}

	/**
	 * The name at each position comes from strArr, falling back to the constant's name when the
	 * array is shorter or holds null. Annotations are optional per position in the same way.
	 */
	public static EnumDescriptorImpl buildEnumDescriptor(String str, Enum[] values, String[] strArr, Annotation[][] annotationArr) {
		// The builder is sized to the constant count, so entries of strArr or annotationArr beyond
		// that count are never read.
		EnumBuilder yadsEnumBuilder = new EnumBuilder(str, values.length);
		int i = 0;
		// i is the position shared by values, strArr and annotationArr, and it advances once per
		// constant.
		for (Enum entry : values) {
			int i2 = i + 1;
			String str2 = (String) ArrayUtils.getOrNull(i, strArr);
			if (str2 == null) {
				str2 = entry.name();
			}
			yadsEnumBuilder.addElement(str2, false);
			Annotation[] annotationArr2 = (Annotation[]) ArrayUtils.getOrNull(i, annotationArr);
			if (annotationArr2 != null) {
				for (Annotation annotation : annotationArr2) {
					// Annotations go to the builder's current element, the one just added. Its
					// list is created lazily with capacity 1.
					List list = yadsEnumBuilder.elementAnnotations[yadsEnumBuilder.elementIndex];
					if (list == null) {
						list = new ArrayList(1);
						yadsEnumBuilder.elementAnnotations[yadsEnumBuilder.elementIndex] = list;
					}
					list.add(annotation);
				}
			}
			i = i2;
		}
		// Element positions in the descriptor follow the order of values.
		return new EnumDescriptorImpl(str, values, yadsEnumBuilder);
	}

	/**
	 * Neither branch reads the list's elements; only ListUtils.isRandomAccess inspects the list
	 * before it is handed on with function.
	 */
	public static AbstractList wrapList(List list, q45 function) {
		// The wrapper type is chosen by whether the list supports random access.
		if (ListUtils.isRandomAccess(list)) {
			return new ReadOnlyListWrapper(list, function);
		}
		return new ReadOnlyListImpl(list, function);
	}

	/**
	 * Skips chunks until one with id i is found and returns its header. A skip covers the 8 header
	 * bytes plus the payload, plus one pad byte when the size is odd: size 5 skips 14.
	 */
	public static BillingCallback findWavChunk(int i, dl2 extractorInput, ai4 parsableByteArray) throws IOException {
		// The first header is peeked before the loop, and every skip is followed by a fresh peek,
		// so each test sees the header at the current position.
		BillingCallback header = BillingCallback.peek(extractorInput, parsableByteArray);
		// The loop has no limit of its own and ends only when the id matches or a call throws.
		while (true) {
			int i2 = header.chunkId;
			if (i2 != i) {
				ChoiceBinder.appendAndLog(new StringBuilder(String.valueOf(i2).length() + 28), "Ignoring unknown WAV chunk: ", i2, "WavHeaderReader");
				// j is a long so the range check below can see totals past int range; size 4 gives
				// 12, size 7 gives 16.
				long j = 8 + header.size;
				if ((header.size & 1) != 0) {
					j = 9 + header.size;
				}
				// Skips beyond int range cannot be passed on and fail instead.
				if (j > 2147483647L) {
					throw pw2.b("Chunk is too large (~2GB+) to skip; id: " + i2);
				}
				// After the range check the cast to int keeps j's exact value.
				extractorInput.zzf((int) j);
				header = BillingCallback.peek(extractorInput, parsableByteArray);
			} else {
				return header;
			}
		}
	}

	/**
	 * Throws a pw2 built from str when condition is false; otherwise does nothing.
	 */
	public static void requireOrThrow(String str, boolean condition) throws pw2 {
		if (!condition) {
			throw pw2.a(null, str);
		}
	}

	/**
	 * Drains only the remaining elements and leaves the iterator exhausted.
	 */
	public static ArrayList collectIterator(ByteIteratorBase iterator) {
		ArrayList arrayList = new ArrayList();
		while (iterator.hasNext()) {
			arrayList.add(iterator.next());
		}
		return arrayList;
	}

	/**
	 * Logs either a test-device note or a hint carrying this device's id string for registering it
	 * as a test device.
	 */
	public static void logTestDeviceMessage(Context context, boolean isTestDevice) {
		if (isTestDevice) {
			zzo.zzh("This request is sent from a test device.");
			return;
		}
		// zzay.zza() is called only for its effect; its return value is discarded.
		zzay.zza();
		String deviceHash = zzf.zzF(context);
		// Capacity is the id length plus 102, sized for the fixed text around it.
		zzo.zzh(StringAppender.appendAll(new StringBuilder(String.valueOf(deviceHash).length() + 102), "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"", deviceHash, "\")) to get test ads on this device."));
	}

	/**
	 * Every code is logged twice, once as a message carrying the code and once through zze.zzb
	 * with str and th.
	 */
	public static void logAdLoadError(int i, String str, Throwable th) {
		// Capacity is the decimal length of i plus 20 for the prefix, so i = 3 gives 21.
		zzo.zzh(TextConcat.prefixWithInt(i, "Ad failed to load : ", new StringBuilder(String.valueOf(i).length() + 20)));
		zze.zzb(str, th);
		// Error code 3 is logged but not passed to the final report.
		if (i == 3) {
			return;
		}
		zzt.zzh().g(str, th);
	}

	/**
	 * Decodes twice from one stream: a bounds-only pass, then a full decode after rewind. The
	 * sample size doubles until both sides, rounded up, fit within twice the icon size capped at
	 * 1024. Example: 4000x3000 with icon 288 gives a limit of 576, so sample 8 yields 500x375.
	 */
	public static Bitmap decodeAdaptiveIcon(InputStream in, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		// The wrapper stream is closed on every exit from the try, including the throws below.
		try (AdaptiveIconStream stream = new AdaptiveIconStream(in, context)) {
			BitmapFactory.decodeStream(stream, null, options);
			// Read errors from the bounds pass are kept on the stream and rethrown here.
			IOException ioException = stream.readError;
			if (ioException != null) throw ioException;
			int width = options.outWidth;
			int height = options.outHeight;
			// A failed bounds decode leaves the sizes non-positive and is rejected here, before
			// any sample size is worked out.
			if (width <= 0 || height <= 0) throw new IllegalStateException("Invalid adaptive icon image");
			int iconSize = AppUtils2.getLargeIconSize(context);
			int inSampleSize = 1;
			// Width and height were already checked, so this branch fails only when
			// getLargeIconSize returns zero or less.
			if (width > 0 && height > 0 && iconSize > 0) {
				long maxSize = Math.min(1024, iconSize) * 2L;
				// Each side is divided rounding up: with icon 600 the limit is 1200, and width
				// 2500 gives 2500 at sample 1, 1250 at 2 and 625 at 4, where the loop stops.
				while ((width + (long) inSampleSize - 1) / inSampleSize > maxSize || (height + (long) inSampleSize - 1) / inSampleSize > maxSize) {
					// Doubling stops at 2^30 so the int cannot overflow.
					if (inSampleSize != 1073741824) {
						inSampleSize *= 2;
						continue;
					}
					break;
				}
			} else {
				throw new IllegalArgumentException("Invalid adaptive icon dimensions");
			}
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			// Density scaling is off, so the output size depends only on inSampleSize.
			options.inScaled = false;
			// The full decode asks for four bytes per pixel.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// The full decode must start from the beginning of the data.
			stream.rewind();
			Bitmap result = BitmapFactory.decodeStream(stream, null, options);
			// A null result from the second pass is treated as an invalid image instead of being
			// returned.
			if (result == null) throw new IllegalStateException("Invalid adaptive icon image");
			return result;
		} catch (IOException e) {
			// Any IOException in the try, including one from closing the stream, is passed to
			// failWithCause; the IllegalStateException and IllegalArgumentException thrown above
			// are not caught here.
			TypeCheckAdapter.failWithCause("Cannot read adaptive icon", e);
			return null;
		}
	}

}
