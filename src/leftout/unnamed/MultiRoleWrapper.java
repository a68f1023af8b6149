// Members moved unchanged from src/main/java/unnamed/MultiRoleWrapper.java: unreached library internals (see README)
package unnamed;

import android.app.Application;
import android.content.ClipDescription;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.work.OverwritingInputMerger;
import androidx.work.impl.WorkDatabase_Impl;

import app.Data.CityItem;
import app.Screens.Items.BarCities;
import app.WeatherApp;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzfw;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap$_EL;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// implements clause moved with the members that implement it (all library roles)
final class MultiRoleWrapper implements SectionPayloadReader, InputContentInfoImpl, RemoteCallHandler, OverlayShowListener, InstanceProvider, MediationAdLoadCallback, Provider2, WebViewLoadListener, AdSourceHolder, ResultConsumer, RequestFunction, EntryPoolCache, AdPreloader {
    /**
     * The long argument in both constants is Long.MIN_VALUE + 1, the same unset sentinel that
     * consume tests. The two constants differ only in their first argument.
     */
    public static final RetryDecision DONT_RETRY = new RetryDecision(2, -9223372036854775807L);
    public static final RetryDecision DONT_RETRY_FATAL = new RetryDecision(3, -9223372036854775807L);

    /**
     * Delegating to the byte constructor allocates the three 10-limb arrays that mixPoints then
     * overwrites.
     */
    public MultiRoleWrapper(FieldHolder kf) {
        this((byte) 23);
        mixPoints(kf, this);
    }

    public MultiRoleWrapper(KeyTemplateProto e, HexBytes d, PrefixType f) {
        // In every constructor, kind records which role the instance plays, and primary, secondary
        // and tertiary hold that role's objects. Each method casts the slots to the types its role
        // stores, so calling it on an instance built for another role throws ClassCastException.
        // Here secondary is the template, primary the looked-up key type and tertiary the prefix
        // type.
        kind = 0;
        this.secondary = e;
        this.primary = d;
        this.tertiary = f;
    }

    /**
     * For kind 10 one node serves as both head and tail of the list toString walks. Any other kind
     * builds a format for MPEG-TS carrying the given sample MIME type.
     */
    public MultiRoleWrapper(String d, byte b) {
        kind = b;
        if (b == 10) {
            this.primary = d;
            // Both slots point at the head node, whose value is never printed, because toString
            // starts from the node after it.
            this.secondary = this.tertiary = new ValueNode((byte) 28, false);
        } else {
            // Only the container and sample MIME types are set. init later announces this format
            // to the track output, and consume replaces it when the subsample offset changes.
            TrackFormatBuilder qe = new TrackFormatBuilder();
            qe.setContainerMimeType("video/mp2t");
            qe.setSampleMimeType(d);
            this.primary = new TrackFormat(qe);
        }
    }

    public MultiRoleWrapper(Context context, OnH5AdsEventListener e) {
        // Both arguments are null-checked before they are stored, and every construction calls
        // AdFlags.initialize with this context.
        kind = 11;
        CommonUtils.checkNotNull(context);
        CommonUtils.checkNotNull(e);
        this.primary = context;
        this.secondary = e;
        AdFlags.initialize(context);
    }

    /**
     * Keeps the application context, not the caller's, so no short-lived context is held. A null
     * context stores a fallback in secondary instead.
     */
    public MultiRoleWrapper(Context context) {
        // When a context is given, secondary is left unset for this kind, so it holds the fallback
        // only when context was null.
        kind = 28;
        this.primary = (context != null) ? context.getApplicationContext() : null;
        if (context == null) {
            this.secondary = ContextDefaults.FALLBACK;
        }
    }

    /**
     * maxEntries only sizes the initial capacity of the pool map. The pool count is limited by
     * maxPools in cacheEntry.
     */
    public MultiRoleWrapper(PoolConfig e) {
        kind = 20;
        // primary maps each PoolKey to its EntryPool. The map tolerates concurrent access, yet
        // hasCapacity and cacheEntry still lock on this for their multi-step work.
        this.primary = new ConcurrentHashMap<>(e.maxEntries);
        this.secondary = e;
        // tertiary holds the counters that cacheEntry updates and logPoolStats prints.
        this.tertiary = new PoolStats();
    }

    public MultiRoleWrapper(Context context, MetricsReporter d) {
        kind = 21;
        // -1 marks that no telemetry failure has been recorded yet.
        tertiary = new AtomicLong(-1L);
        TelemetryOptions uj = new TelemetryOptions("measurement:api");
        // The telemetry client in secondary is what reportEvent logs through, and primary keeps
        // the reporter whose clock it touches.
        secondary = new TelemetryClient(context, TelemetryClient.API, uj, ApiSettings.DEFAULT);

        this.primary = d;
    }

    public MultiRoleWrapper(WorkDatabase_Impl d) {
        // Serves the SystemIdInfo queries. primary is the database, secondary the insert adapter
        // used by insertSystemIdInfo, and tertiary the cached delete statement used by
        // deleteSystemIdInfo.
        kind = 5;
        this.primary = d;
        secondary = new SystemIdInsertAdapter(d, (byte) 2);
        tertiary = new SystemIdDeleteStatement(d, (byte) 0);
    }

    /**
     * Starts a fresh work request whose id is a random UUID and whose tags start with the worker
     * class name.
     */
    public MultiRoleWrapper(Class workerClass) {
        kind = 4;
        HashSet tags = new HashSet<>();
        // tertiary and tags are the same set object, so the add below also changes the stored
        // tags.
        tertiary = tags;
        primary = UUID.randomUUID();
        // The spec id is the string form of the UUID in primary, so both name the same request
        // until prepareWorkSpec issues a new UUID.
        secondary = new WorkSpecRecord(((UUID) primary).toString(), workerClass.getName());

        tags.add(workerClass.getName());
        ((WorkSpecRecord) secondary).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    // default moved from the switch (b) of MultiRoleWrapper(byte); nothing constructs MultiRoleWrapper(byte)
    /**
     * Kind 7 shares one immutable empty list in both slots. Any kind not listed builds a
     * single-thread loader executor.
     */
    public MultiRoleWrapper(byte b) {
        kind = b;
        switch (b) {
            default: {
                String deviceInfo = PlatformUtil.DEVICE_DEBUG_INFO;
                ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:Loader:ProgressiveMediaPeriod", (byte) 1));
                // Backed by a single-thread executor, so tasks given to this loader run one at a
                // time in submission order.
                primary = new LoaderExecutor(service, (byte) 1);
                return;
            }
        }
    }

    /**
     * The name must be written before the callback binder, in the order the remote side reads
     * them.
     */
    @Override
    public void accept(Object client, Object completion) {
        // completion must be a TaskCompletionSource and client a RemoteServiceClient, or these
        // casts throw ClassCastException.
        TaskCompletionSource source = (TaskCompletionSource) completion;
        RemoteProxyBase service = (RemoteServiceProxy) ((RemoteServiceClient) client).getService();
        // The callback pairs the sink stored in primary with the mapper in tertiary. secondary
        // holds the name written below.
        TaskResultCallback callback = new TaskResultCallback((ResultSink) this.primary, (ResultMapper) this.tertiary);
        String name = (String) this.secondary;
        Parcel parcel = service.obtainData();
        parcel.writeString(name);
        ParcelHelper.writeBinder(parcel, callback);
        // Code 28 is passed as given. The name and the callback are the only values written into
        // the parcel here.
        service.transact(parcel, 28);
    }


    // Inverts Z by exponentiation, then encodes Y with the sign of X in the top bit.
    public byte[] computePublicKeyBytes() {
        // Every temporary is a new 10-limb array, so primary, secondary and tertiary, the X, Y and
        // Z limbs, are only read and never overwritten.
        long[] zInverse = new long[10];
        long[] x = new long[10];
        long[] y = new long[10];
        long[] z2 = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2To5 = new long[10];
        long[] z2To10 = new long[10];
        long[] z2To20 = new long[10];
        long[] z2To50 = new long[10];
        long[] z2To100 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];

        // The chain below raises z to 2^255 - 21. That is z^(p-2) for p = 2^255 - 19, so by
        // Fermat's little theorem the product is z^-1 mod p. Every squaring run must keep its
        // exact length or the exponent comes out wrong.
        long[] z = (long[]) this.tertiary;
        // z2 = z^2, then the next two squarings give t1 = z^4 and t0 = z^8.
        WeatherRenderer.squareField(z2, z);
        WeatherRenderer.squareField(t1, z2);
        WeatherRenderer.squareField(t0, t1);
        // z9 = z^8 * z = z^9.
        WeatherRenderer.multiplyField(z9, t0, z);
        // z11 = z^9 * z^2 = z^11, which is kept until the very last multiply.
        WeatherRenderer.multiplyField(z11, z9, z2);
        // t0 = (z^11)^2 = z^22.
        WeatherRenderer.squareField(t0, z11);
        // z^22 * z^9 = z^31 = z^(2^5 - 1), the first all-ones exponent the later runs build on.
        WeatherRenderer.multiplyField(z2To5, t0, z9);
        // For example, five squarings of z^31 give z^(31 * 32) = z^992, and multiplying by z^31
        // then gives z^1023 = z^(2^10 - 1).
        WeatherRenderer.squareField(t0, z2To5);
        WeatherRenderer.squareField(t1, t0);
        WeatherRenderer.squareField(t0, t1);
        WeatherRenderer.squareField(t1, t0);
        WeatherRenderer.squareField(t0, t1);
        // Five squarings shift the exponent left by 5, and multiplying by z^(2^5 - 1) fills the
        // low bits, giving 2^10 - 1.
        WeatherRenderer.multiplyField(z2To10, t0, z2To5);
        // After these two squarings, t1 = z^(4 * (2^10 - 1)), ready for the loop's eight more.
        WeatherRenderer.squareField(t0, z2To10);
        WeatherRenderer.squareField(t1, t0);
        int i = 2;
        // Two squarings before the loop plus four loop passes of two make ten, so the next product
        // is z^(2^20 - 1).
        for (int j = 2; j < 10; j += 2) {
            // Each pass squares twice, from t1 into t0 and back, so the running power ends in t1
            // where the multiply below reads it.
            WeatherRenderer.squareField(t0, t1);
            WeatherRenderer.squareField(t1, t0);
        }
        // z2To20 = z^(2^20 - 1).
        WeatherRenderer.multiplyField(z2To20, t1, z2To10);
        WeatherRenderer.squareField(t0, z2To20);
        WeatherRenderer.squareField(t1, t0);
        // 2 + 9 * 2 = 20 squarings, then a multiply by z^(2^20 - 1), which gives 2^40 - 1.
        for (int j = 2; j < 20; j += 2) {
            WeatherRenderer.squareField(t0, t1);
            WeatherRenderer.squareField(t1, t0);
        }
        // t0 = z^(2^40 - 1). This power only feeds the next run and is not saved.
        WeatherRenderer.multiplyField(t0, t1, z2To20);
        WeatherRenderer.squareField(t1, t0);
        WeatherRenderer.squareField(t0, t1);
        // 2 + 4 * 2 = 10 more squarings, then a multiply by z^(2^10 - 1), which gives 2^50 - 1.
        for (int j = 2; j < 10; j += 2) {
            WeatherRenderer.squareField(t1, t0);
            WeatherRenderer.squareField(t0, t1);
        }
        // z2To50 = z^(2^50 - 1), which is needed again for the 2^250 step.
        WeatherRenderer.multiplyField(z2To50, t0, z2To10);
        WeatherRenderer.squareField(t0, z2To50);
        WeatherRenderer.squareField(t1, t0);
        // 50 squarings, then a multiply, which gives 2^100 - 1.
        for (int j = 2; j < 50; j += 2) {
            WeatherRenderer.squareField(t0, t1);
            WeatherRenderer.squareField(t1, t0);
        }
        // z2To100 = z^(2^100 - 1).
        WeatherRenderer.multiplyField(z2To100, t1, z2To50);
        WeatherRenderer.squareField(t1, z2To100);
        WeatherRenderer.squareField(t0, t1);
        // 100 squarings, then a multiply, which gives 2^200 - 1.
        for (int j = 2; j < 100; j += 2) {
            // Here the first square of each pair writes t1, so the run ends in t0, which is what
            // the multiply below reads.
            WeatherRenderer.squareField(t1, t0);
            WeatherRenderer.squareField(t0, t1);
        }
        // t1 = z^(2^200 - 1).
        WeatherRenderer.multiplyField(t1, t0, z2To100);
        WeatherRenderer.squareField(t0, t1);
        WeatherRenderer.squareField(t1, t0);
        // i has kept its starting value of 2 until now, so this run is 2 + 24 * 2 = 50 squarings
        // and yields 2^250 - 1 after the multiply.
        for (; i < 50; i += 2) {
            WeatherRenderer.squareField(t0, t1);
            WeatherRenderer.squareField(t1, t0);
        }
        // t0 = z^(2^250 - 1).
        WeatherRenderer.multiplyField(t0, t1, z2To50);
        // Five squarings give 2^255 - 32, and multiplying by z^11 brings the exponent to 2^255 -
        // 21.
        WeatherRenderer.squareField(t1, t0);
        WeatherRenderer.squareField(t0, t1);
        WeatherRenderer.squareField(t1, t0);
        WeatherRenderer.squareField(t0, t1);
        WeatherRenderer.squareField(t1, t0);
        // zInverse = z^(2^255 - 21), the inverse of z modulo 2^255 - 19.
        WeatherRenderer.multiplyField(zInverse, t1, z11);
        // Dividing the projective X and Y by Z gives the affine coordinates used in the encoding.
        WeatherRenderer.multiplyField(x, (long[]) this.primary, zInverse);
        // y = Y / Z, in the same way as x on the line above.
        WeatherRenderer.multiplyField(y, (long[]) this.secondary, zInverse);
        byte[] pko = WeatherRenderer.toBytes(y);
        // y is below 2^255, so bit 7 of the last little-endian byte is always free to hold the low
        // bit of x.
        pko[31] ^= (WeatherRenderer.toBytes(x)[0] & 1) << 7;
        return pko;
    }

    /**
     * Writes into target's existing 10-limb arrays in place. target must already own three arrays,
     * which is why the FieldHolder constructor first runs the kind-23 allocator. Each output limb
     * set is the product of two point fields, so target must not share arrays with point or kf.t.
     */
    public static void mixPoints(FieldHolder kf, MultiRoleWrapper target) {
        // kf.point must be a MultiRoleWrapper whose three slots hold long[] limbs, and kf.t must
        // be a long[] of the same 10-limb form.
        MultiRoleWrapper point = (MultiRoleWrapper) kf.point;
        long[] targetX = (long[]) target.primary;
        long[] pointX = (long[]) point.primary;
        long[] t = (long[]) kf.t;
        // Computes X' = X * t here, then Y' = Y * Z and Z' = Z * t. The point's own Z scales Y,
        // while t scales X and Z.
        WeatherRenderer.multiplyField(targetX, pointX, t);
        long[] targetY = (long[]) target.secondary;
        long[] pointY = (long[]) point.secondary;
        long[] pointZ = (long[]) point.tertiary;
        WeatherRenderer.multiplyField(targetY, pointY, pointZ);
        WeatherRenderer.multiplyField((long[]) target.tertiary, pointZ, t);
    }

    /**
     * The prefix enum is stored as an int from 2 to 7 in this order. fromProto subtracts 2 to map
     * back, so both tables must change together. For example, RAW gives 4 here and index 2 there.
     */
    public static MultiRoleWrapper create(String keyTypeUrl, PrefixType prefixType, ByteStringValue variant)
            throws GeneralSecurityException {
        ProtoBuilder keyTemplateBuilder = KeyTemplateProto.newBuilder();

        // copyOnWrite runs before every setter so the builder never mutates an instance it has
        // already shared.
        keyTemplateBuilder.copyOnWrite();
        ((KeyTemplateProto) keyTemplateBuilder.instance).setTypeUrl(keyTypeUrl);

        int i;
        // Each test compares by reference against one constant. A null prefixType matches none of
        // them, reaches the else and throws NullPointerException when name is read.
        if (prefixType == PrefixType.TINK) {
            i = 2;

        } else if (prefixType == PrefixType.LEGACY) {
            i = 3;
        } else if (prefixType == PrefixType.RAW) {
            i = 4;
        } else if (prefixType == PrefixType.CRUNCHY) {
            i = 5;
        } else if (prefixType == PrefixType.WITH_ID_REQUIREMENT) {
            i = 6;
        } else if (prefixType == PrefixType.UNRECOGNIZED) {
            i = 7;
        } else {
            // The message uses the constant's name field, so it names the value that matched no
            // branch.
            throw new GeneralSecurityException("Unknown OutputPrefixType ".concat(prefixType.name));
        }

        keyTemplateBuilder.copyOnWrite();
        ((KeyTemplateProto) keyTemplateBuilder.instance).setOutputPrefixType(i);
        keyTemplateBuilder.copyOnWrite();
        ((KeyTemplateProto) keyTemplateBuilder.instance).setValue(variant);
        // Going through fromProto means the type URL is looked up in KeyTypeRegistry exactly as
        // for a stored template, and the stored int maps back to the same PrefixType.
        return fromProto((KeyTemplateProto) keyTemplateBuilder.build());
    }

    public static MultiRoleWrapper fromProto(KeyTemplateProto proto) throws GeneralSecurityException {
        // The type lookup runs before the prefix value is checked.
        HexBytes key = KeyTypeRegistry.lookup(proto.getTypeUrl());
        // For example, a stored 7 gives 5, UNRECOGNIZED, while a stored 0 gives -2 and the
        // exception message names -2.
        int prefixIndex = proto.getOutputPrefixType() - 2;
        PrefixType outputPrefixType;
        // Any stored value outside 2..7 throws, naming the offset value, not the raw one.
        switch (prefixIndex) {
            case 0:
                outputPrefixType = PrefixType.TINK;
                break;
            case 1:
                outputPrefixType = PrefixType.LEGACY;
                break;
            case 2:
                outputPrefixType = PrefixType.RAW;
                break;
            case 3:
                outputPrefixType = PrefixType.CRUNCHY;
                break;
            case 4:
                outputPrefixType = PrefixType.WITH_ID_REQUIREMENT;
                break;
            case 5:
                outputPrefixType = PrefixType.UNRECOGNIZED;
                break;
            default:
                throw new GeneralSecurityException("Unknown OutputPrefixType " + Integer.toString(prefixIndex));
        }
        return new MultiRoleWrapper(proto, key, outputPrefixType);
    }


    /**
     * Every validation failure logs and returns null instead of throwing. tertiary, the ID, must
     * be non-null exactly when the parameters require one.
     */
    public AesGcmKey buildKey() {
        // Missing parameters or key material return null before any size or ID check runs.
        if (this.primary == null || this.secondary == null) {
            Logger2.logError("Cannot build without parameters and/or key material");
            return null;
        }
        int keySize = ((AesGcmParams) this.primary).keySizeBytes;
        // The key size is compared in bytes, so a 16-byte parameter set rejects 32 bytes of key
        // material.
        int keySizeBytes = ((HexBytes) ((SecretBytes) this.secondary).value).bytes.length;
        if (keySize != keySizeBytes) {
            Logger2.logError("Key size mismatch");
            return null;
        }
        if (((AesGcmParams) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger2.logError("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((AesGcmParams) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger2.logError("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        AesGcmVariant variant = ((AesGcmParams) this.primary).variant;
        HexBytes cryptoFormat;
        // Only NO_PREFIX, CRUNCHY and TINK are accepted here. Any other variant returns null.
        if (variant == AesGcmVariant.NO_PREFIX) {
            // NO_PREFIX never reads tertiary. The other two variants pass it to their prefix
            // helpers.
            cryptoFormat = OutputPrefixes.EMPTY;
        } else if (variant == AesGcmVariant.CRUNCHY) {
            cryptoFormat = OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (variant == AesGcmVariant.TINK) {
            cryptoFormat = OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
            DebugLog.log("Unknown AesGcmParameters.Variant: " + variant);
            return null;
        }
        return new AesGcmKey((AesGcmParams) this.primary, (SecretBytes) this.secondary, cryptoFormat, (Integer) this.tertiary);
    }

    /**
     * Same rules as buildKey, except that the LEGACY and CRUNCHY variants share the legacy prefix.
     */
    public HmacKey buildHmacKey() {
        if (this.primary == null || this.secondary == null) {
            Logger2.logError("Cannot build without parameters and/or key material");
            return null;
        }
        int keySizeBytes = ((HmacParams) this.primary).keySizeBytes;
        // For example, a 32-byte parameter set with 16 bytes of secret logs the mismatch and
        // returns null.
        int keySizeBytes2 = ((HexBytes) ((SecretBytes) this.secondary).value).bytes.length;
        if (keySizeBytes != keySizeBytes2) {
            Logger2.logError("Key size mismatch");
            return null;
        }
        if (((HmacParams) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger2.logError("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((HmacParams) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger2.logError("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        HmacVariant hmacVaraint = ((HmacParams) this.primary).variant;
        HexBytes cryptoFormat;
        if (hmacVaraint == HmacVariant.NO_PREFIX) {
            cryptoFormat = OutputPrefixes.EMPTY;
        } else if (hmacVaraint == HmacVariant.LEGACY || hmacVaraint == HmacVariant.CRUNCHY) {
            cryptoFormat = OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (hmacVaraint == HmacVariant.TINK) {
            cryptoFormat = OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
            DebugLog.log("Unknown HmacParameters.Variant: " + hmacVaraint);
            return null;
        }
        return new HmacKey((HmacParams) this.primary, (SecretBytes) this.secondary, cryptoFormat, (Integer) this.tertiary);
    }

    public RsaSsaPssPublicKey buildRsaKey() throws GeneralSecurityException {
        // For this builder, primary holds the parameters, secondary the modulus and tertiary the
        // optional ID.
        if (this.primary == null) {
            Logger2.logError("Cannot build without parameters");
            return null;
        }
        BigInteger modulus = (BigInteger) this.secondary;
        if (modulus == null) {
            Logger2.logError("Cannot build without modulus");
            return null;
        }
        // bitLength counts the actual bits, so a 2048-bit setting needs a modulus whose top bit is
        // set. A size mismatch throws, while the other checks return null.
        int modulusSizeFromKey = modulus.bitLength();
        int modulusSizeFromParams = ((RsaSsaPssParams) this.primary).modulusSizeBits;
        if (modulusSizeFromKey != modulusSizeFromParams) {
            // For example, a 2047-bit modulus against 2048-bit parameters throws "Got modulus size
            // 2047, but parameters requires modulus size 2048".
            StringBuilder sb = new StringBuilder();
            sb.append("Got modulus size ");
            sb.append(modulusSizeFromKey);
            sb.append(", but parameters requires modulus size ");
            sb.append(modulusSizeFromParams);
            throw new GeneralSecurityException(sb.toString());
        }
        if (((RsaSsaPssParams) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger2.logError("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((RsaSsaPssParams) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger2.logError("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        RsaSsaPssVariant signatureVariant = ((RsaSsaPssParams) this.primary).variant;
        HexBytes outputPrefixType;
        // Unlike buildKey, LEGACY is accepted alongside CRUNCHY, and both use the legacy prefix.
        if (signatureVariant == RsaSsaPssVariant.NO_PREFIX) {
            outputPrefixType = OutputPrefixes.EMPTY;
        } else if (signatureVariant == RsaSsaPssVariant.LEGACY || signatureVariant == RsaSsaPssVariant.CRUNCHY) {
            outputPrefixType = OutputPrefixes.legacyPrefix((Integer) this.tertiary);
        } else if (signatureVariant == RsaSsaPssVariant.TINK) {
            outputPrefixType = OutputPrefixes.tinkPrefix((Integer) this.tertiary);
        } else {
            DebugLog.log("Unknown RsaSsaPssParameters.Variant: " + signatureVariant);
            return null;
        }
        RsaSsaPssParams parameters = (RsaSsaPssParams) this.primary;
        BigInteger modulus2 = (BigInteger) this.secondary;
        Integer bigInteger = (Integer) this.tertiary;
        return new RsaSsaPssPublicKey(parameters, modulus2, outputPrefixType, bigInteger);
    }


    /**
     * A key with no pool counts as having room. Pruning before counting keeps expired entries from
     * using up capacity. The comparison runs outside the lock on values captured inside it.
     */
    public boolean hasCapacity(PoolKey key) {
        int size;
        int maxEntries;
        // Locks on this, the monitor of the synchronized cacheEntry, so no entry is added to the
        // pool while it is pruned and counted here.
        synchronized (this) {
            EntryPool pool = (EntryPool) ((ConcurrentHashMap) this.primary).get(key);
            if (pool == null) {
                return true;
            }
            PoolConfig config = (PoolConfig) this.secondary;
            pool.prune();
            size = pool.entries.size();
            maxEntries = config.maxEntries;
        }
        // For example, 4 live entries with maxEntries 5 return true, and 5 return false.
        return size < maxEntries;
    }


    /**
     * Logs only when no failure is recorded (-1) or the last one is more than 1800000 ms, that is
     * 30 minutes, old. The failure listener receives the time of this attempt.
     */
    public synchronized void reportEvent(int statusCode, int latencyMs, long startTimeMs, long endTimeMs) {
        ((MetricsReporter) this.primary).clock.getClass();
        // elapsedRealtime counts from boot and keeps running during sleep, so the 30-minute window
        // does not move with wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        AtomicLong lastFailure = (AtomicLong) this.tertiary;
        // For example, a failure recorded at 1000 ms blocks logging until now passes 1801000 ms.
        if (lastFailure.get() == -1L || now - lastFailure.get() > 1800000L) {
            TelemetryClient client = (TelemetryClient) this.secondary;
            // One invocation per call carries the status, latency and start and end times. The
            // other values are passed as given.
            List invocations = Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301, statusCode, 0, startTimeMs, endTimeMs, null, null, 0, latencyMs)});
            client.log(new TelemetryData(0, invocations)).addOnFailureListener(new TelemetryFailureListener(this, now, (byte) 8));
        }
    }


    /**
     * The AtomicBoolean flips only once, so the provider is inserted at index 0 on the first call
     * with non-empty keyIds and never again. A call with an empty set neither registers it nor
     * consumes the flag.
     */
    public void putInCache(SerializedMessage message, Set keyIds, String keyName) {
        if (!keyIds.isEmpty() && !((AtomicBoolean) this.primary).getAndSet(true)) {
            // Double-checked creation. The inner null test stops two threads that both saw null
            // from building two registries.
            if (ProviderRegistry.instance == null) {
                synchronized (ProviderRegistry.class) {
                    if (ProviderRegistry.instance == null) {
                        ProviderRegistry.instance = new ProviderRegistry((byte) 0);
                    }
                }
            }

            ProviderRegistry registry = ProviderRegistry.instance;
            // Index 0 puts this provider ahead of every provider already registered.
            DefaultProvider provider = new DefaultProvider((byte) 25);
            ((CopyOnWriteArrayList) registry.providers).add(0, provider);
        }

        // Serialized once. The same array goes into the name map and into every CacheEntry created
        // below.
        byte[] bytes = message.toByteArray();
        // secondary maps each key name to its latest bytes, and tertiary maps each key id to the
        // entries for that id.
        ConcurrentHashMap byName = (ConcurrentHashMap) this.secondary;
        // From API 24 the desugared compute merges atomically. Older versions retry with
        // putIfAbsent and replace until the stored value equals bytes or a compare-and-replace
        // succeeds.
        if (Build.VERSION.SDK_INT >= 24) {
            ConcurrentMap$_EL.compute(byName, keyName, new ByteArrayMerger(bytes));
        } else {
            byte[] existing = (byte[]) byName.putIfAbsent(keyName, bytes);
            if (existing != null) {
                // For example, if another thread stored equal bytes first, Arrays.equals ends the
                // loop with no write. If it stored different bytes, replace fails and the value is
                // read again.
                for (; !Arrays.equals(existing, bytes) && !byName.replace(keyName, existing, bytes); existing = (byte[]) byName.get(keyName)) {}
            }
        }

        // The label lets a successful compareAndSet jump from inside the nested loops straight to
        // the next id.
        entries:
        for (String id : (Set<String>) keyIds) {
            // Each id maps to an AtomicReference holding either one CacheEntry or an array of them
            // kept sorted by key name. Only the first writer for an id installs the reference.
            AtomicReference reference = (AtomicReference) ((ConcurrentHashMap) this.tertiary)
                    .putIfAbsent(id, new AtomicReference<>(new CacheEntry(keyName, bytes)));
            // null means this call installed the new reference for the id, so there is nothing to
            // merge.
            if (reference != null) {
                while (true) {
                    // Read again on every retry, so after a lost race the update is rebuilt from
                    // the value that won.
                    Object current = reference.get();
                    CacheEntry[] updated;
                    if (current instanceof CacheEntry) {
                        CacheEntry single = (CacheEntry) current;
                        // An entry with the same key name is updated in place, so no new array is
                        // needed and the loop ends.
                        if (keyName.equals(single.key)) {
                            // update changes the existing entry in place, so readers holding the
                            // reference see the new bytes and no swap is needed.
                            single.update(bytes);
                            break;
                        }

                        CacheEntry added = new CacheEntry(keyName, bytes);
                        // Two entries are stored in key order, so a later binarySearch over the
                        // array holds.
                        if (keyName.compareTo(single.key) < 0) {
                            updated = new CacheEntry[]{added, single};
                        } else {
                            updated = new CacheEntry[]{single, added};
                        }
                    } else {
                        CacheEntry[] sorted = (CacheEntry[]) current;
                        // binarySearch compares each CacheEntry with the String keyName through
                        // the entry's compareTo. CacheEntry must therefore accept a String there,
                        // and the array must stay sorted by key.
                        int position = Arrays.binarySearch(sorted, keyName);
                        if (position >= 0) {
                            sorted[position].update(bytes);
                            break;
                        }

                        // A miss returns -(insertion point) - 1, so ~position recovers the slot.
                        // For example, -3 gives 2: entries 0 and 1 stay, the rest shift right by
                        // one.
                        int insertAt = ~position;
                        // For example, length 3 and insertAt 1 give newLength 4 and tail 2: entry
                        // 0 stays at 0, entries 1 and 2 move to 2 and 3, and slot 1 takes the new
                        // entry.
                        int length = sorted.length;
                        int newLength = length + 1;
                        int tail = length - insertAt;
                        // Inserting at the end needs only a grow-by-one copy. Otherwise the prefix
                        // and the tail are copied around the new slot.
                        if (tail == 0) {
                            // copyOf leaves the last slot null, and the line after this branch
                            // fills it.
                            updated = Arrays.copyOf(sorted, newLength);
                        } else {
                            // A new array is built instead of changing sorted, so threads still
                            // reading the old array never see a half-made insert.
                            updated = new CacheEntry[newLength];
                            System.arraycopy(sorted, 0, updated, 0, insertAt);
                            System.arraycopy(sorted, insertAt, updated, insertAt + 1, tail);
                        }

                        updated[insertAt] = new CacheEntry(keyName, bytes);
                    }

                    // On a successful swap the code moves to the next id. If another thread
                    // replaced the value, the outer loop rereads it and rebuilds from the new
                    // state, so no concurrent insert is lost.
                    do {
                        // compareAndSet compares by reference, so it fails once another thread has
                        // stored any new object, even one with equal contents.
                        if (reference.compareAndSet(current, updated)) {
                            continue entries;
                        }
                    } while (reference.get() == current);
                }
            }
        }
    }

    /**
     * A null id binds SQL NULL, and work_spec_id = NULL matches no row, so the result is null.
     * Only the first matching row is read.
     */
    public SystemIdRecord getSystemIdInfo(String workSpecId) {
        BaseDatabase database = (WorkDatabase_Impl) this.primary;
        // The query selects both columns under aliases, and its single ? is bound at index 1
        // below.
        QueryStatement statement = QueryStatement.acquire(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }

        database.assertNotSuspendingTransaction();
        SystemIdRecord record = null;
        Cursor cursor = database.query(statement, null);

        try {
            // Column indexes are found by the alias names in the SELECT, not by position.
            int workSpecIdColumn = WidgetHelper3.getColumnIndexSafe(cursor, "work_spec_id");
            int systemIdColumn = WidgetHelper3.getColumnIndexSafe(cursor, "system_id");
            if (cursor.moveToFirst()) {
                String id = cursor.getString(workSpecIdColumn);
                int systemId = cursor.getInt(systemIdColumn);
                record = new SystemIdRecord(id, systemId);
            }
        } finally {
            // The cursor is closed and the statement released even when reading the row throws.
            cursor.close();
            statement.release();
        }

        return record;
    }


    /**
     * If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
     * back.
     */
    public void insertSystemIdInfo(SystemIdRecord record) {
        BaseDatabase database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            ((SystemIdInsertAdapter) this.secondary).insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Unlike getSystemIdInfo, which acquires a query on each call, this reuses the cached delete
     * statement from tertiary and hands its handle back when done.
     */
    public void deleteSystemIdInfo(String str) {
        BaseDatabase database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        CachedStatement statement = (SystemIdDeleteStatement) this.tertiary;
        StatementHandle handle = statement.acquire();
        if (str == null) {
            ((BindableStatement) handle).bindNull(1);
        } else {
            ((BindableStatement) handle).bindString(1, str);
        }

        // Parameters are bound before the transaction starts. The handle goes back to the cached
        // statement only after the transaction ends.
        database.beginTransaction();

        try {
            ExecutableStatement executable = (ExecutableStatement) handle;
            // If executeUpdateDelete throws, the transaction is never marked successful, and
            // endTransaction rolls the delete back.
            executable.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(handle);
        }
    }

    /**
     * Returns a snapshot of the current id, spec and tags, then gives this builder a new UUID and
     * a copied spec, so a further build does not reuse the id or change the returned spec. The tag
     * set and content URI triggers stay shared with the snapshot.
     */
    public WorkRequestSnapshot prepareWorkSpec() {
        UUID id = (UUID) this.primary;
        WorkSpecRecord spec = (WorkSpecRecord) this.secondary;
        HashSet tags = (HashSet) this.tertiary;
        // The snapshot holds the current id, spec and tags objects themselves. The copy made
        // below, not the snapshot, is what this builder changes afterwards.
        WorkRequestSnapshot snapshot = new WorkRequestSnapshot();
        snapshot.id = id;
        snapshot.spec = spec;
        snapshot.tags = tags;
        ConstraintSet constraints = spec.constraints;
        // Content URI triggers count only from API 24. Expedited work accepts network and storage
        // constraints only, and anything else fails here.
        int unsupported = Build.VERSION.SDK_INT >= 24 && constraints.contentUriTriggers.triggers.size() > 0
                || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle ? 1 : 0;
        if (((WorkSpecRecord) this.secondary).expedited && unsupported != 0) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Expedited jobs only support network and storage constraints");
            // The null return only follows if the failure call returns. In that case primary and
            // secondary keep their old values.
            return null;
        }

        // A new id is issued only after the expedited check passes.
        this.primary = UUID.randomUUID();
        WorkSpecRecord source = (WorkSpecRecord) this.secondary;
        WorkSpecRecord copy = new WorkSpecRecord();
        // These defaults are all overwritten by the source values below. Only the new id set
        // afterwards differs from the source.
        copy.state = 1;
        copy.output = copy.input = WorkData.EMPTY;
        copy.constraints = ConstraintSet.NONE;
        copy.backoffPolicy = 1;
        copy.backoffDelayDuration = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = 1;
        copy.id = source.id;
        copy.workerClassName = source.workerClassName;
        copy.state = source.state;
        copy.inputMergerClassName = source.inputMergerClassName;
        // Input and output are wrapped in new WorkData objects, so the copy does not hold the
        // snapshot's data objects.
        copy.input = new WorkData(source.input);
        copy.output = new WorkData(source.output);
        copy.initialDelay = source.initialDelay;
        copy.intervalDuration = source.intervalDuration;
        copy.flexDuration = source.flexDuration;
        ConstraintSet sourceConstraints = source.constraints;
        // The network type and the four flags come from the source, but both trigger delays stay
        // at -1 whatever the source holds.
        ConstraintSet constraintsCopy = new ConstraintSet(0);
        constraintsCopy.requiredNetworkType = 1;
        constraintsCopy.triggerContentUpdateDelay = -1L;
        constraintsCopy.triggerMaxContentDelay = -1L;
        constraintsCopy.contentUriTriggers = new ContentUriTriggers();
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers;
        copy.constraints = constraintsCopy;
        copy.runAttemptCount = source.runAttemptCount;
        copy.backoffPolicy = source.backoffPolicy;
        copy.backoffDelayDuration = source.backoffDelayDuration;
        copy.periodStartTime = source.periodStartTime;
        copy.minimumRetentionDuration = source.minimumRetentionDuration;
        copy.scheduleRequestedAt = source.scheduleRequestedAt;
        copy.expedited = source.expedited;
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
        this.secondary = copy;
        // Set last, from the UUID made above, replacing the source id copied earlier, so the next
        // build uses the new id.
        copy.id = ((UUID) this.primary).toString();
        return snapshot;
    }


    /**
     * Reads tertiary under the instance lock, the same lock loadAd holds when it clears it, and
     * returns null when no response info is held.
     */
    public synchronized String getResponseId() {
        String none = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ResponseInfoHolder holder = (ResponseInfoHolder) this.tertiary;
            return holder != null ? holder.responseId : none;
        } catch (RemoteException e) {
            int logLevel = zze.zza;
            zzo.zzl("#007 Could not call remote method.", e);
            return null;
        }
    }

    public synchronized String getRemoteStatus() {
        String none = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ResponseInfoHolder holder = (ResponseInfoHolder) this.tertiary;
            return holder != null ? holder.responseId : none;
        } catch (RemoteException e) {
            int logLevel = zze.zza;
            zzo.zzl("#007 Could not call remote method.", e);
            return null;
        }
    }

    /**
     * Must run before consume, because it stores the corrector in secondary and the track output
     * in tertiary, and consume reads both.
     */
    @Override
    public void init(TimestampCorrector corrector, ExtractorSink sink, TrackIdSource idSource) {
        this.secondary = corrector;
        // generateNewId runs before checkInitialized, and both run before trackId is read for the
        // track request.
        idSource.generateNewId();
        idSource.checkInitialized();
        SampleOutput output = sink.track(idSource.trackId, 5);
        this.tertiary = output;
        // The format built in the constructor is announced before any sample is written.
        output.format((TrackFormat) this.primary);
    }

    /**
     * A sample is written only once both the timestamp and the offset are known. Until then the
     * data is dropped, because the sentinel Long.MIN_VALUE + 1 marks an unset value.
     */
    @Override
    public void consume(ParsableBytes data) {
        ((TimestampCorrector) this.secondary).getClass();
        String deviceInfo = PlatformUtil.DEVICE_DEBUG_INFO;
        TimestampCorrector corrector = (TimestampCorrector) this.secondary;
        long timestampUs;
        // The corrector's fields are read under its own lock so the raw timestamp and offset come
        // from one consistent state.
        synchronized (corrector) {
            long lastRaw = corrector.lastRawTimestampUs;
            // For example, a last raw timestamp of 1000000 us and an offset of 500 us give 1000500
            // us. With no raw timestamp yet, firstSampleTimestampUs is used instead.
            timestampUs = lastRaw != -9223372036854775807L ? lastRaw + corrector.offsetUs : corrector.firstSampleTimestampUs();
        }

        long offsetUs = ((TimestampCorrector) this.secondary).getOffsetUs();
        if (timestampUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            TrackFormat format = (TrackFormat) this.primary;
            // A changed offset is sent as a new format before the sample, so the output always
            // sees the format that applies to it.
            if (offsetUs != format.subsampleOffsetUs) {
                // Copies the current format and changes only subsampleOffsetUs.
                TrackFormatBuilder builder = new TrackFormatBuilder(format);
                builder.subsampleOffsetUs = offsetUs;
                TrackFormat updated = new TrackFormat(builder);
                // Stored, so the next sample compares against the new offset and no repeat format
                // is sent.
                this.primary = updated;
                ((SampleOutput) this.tertiary).format(updated);
            }

            // All remaining bytes form a single sample.
            int size = data.bytesLeft();
            ((SampleOutput) this.tertiary).sampleData(size, data);
            ((SampleOutput) this.tertiary).sampleMetadata(timestampUs, 1, size, 0, null);
        }
    }

    /**
     * Returns false until the config holder has a state, then follows that state's active flag.
     */
    public synchronized boolean isEnabled() {
        LoadState state = (LoadState) ((AppConfigHolder) this.primary).state;
        return state != null && state.active;
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    @Override
    public void requestPermission() {
    }

    /**
     * With REPORT_VIDEO_WEBVIEW_ERRORS off, a failed load is completed as if it succeeded. Only
     * with the flag on does it fail with code 1.
     */
    @Override
    public void onLoadFinished(boolean success, int errorCode, String description, String failingUrl) {
        NativeVideoLoader loader = (NativeVideoLoader) this.primary;
        AdWebView webView = (AdWebView) this.secondary;
        LoadResult result = (LoadResult) this.tertiary;
        // getClass() throws NullPointerException for a null loader before config is read.
        loader.getClass();
        LoadConfig config = loader.config;
        FlagKey flag = AdFlags.REPORT_VIDEO_WEBVIEW_ERRORS;
        // In this branch the video options are applied only on success, and a failed load reports
        // the error without them.
        if ((Boolean) zzba.zzc().a(flag)) {
            if (success) {
                zzfw options = config.videoOptions;
                if (options != null && webView.getVideoController() != null) {
                    webView.getVideoController().setVideoOptions(options);
                }

                result.complete();
                return;
            }

            // 64 and 15 are the literal lengths added around the values, so the capacity is a
            // sizing hint only.
            int capacity = String.valueOf(errorCode).length() + 64 + String.valueOf(description).length() + 15 + String.valueOf(failingUrl).length();
            // For example, code -2 and description timeout give a message that starts with "Native
            // Video WebView failed to load. Error code: -2, Description: timeout".
            String message = StringAppender.appendTail(new StringBuilder(capacity).append("Native Video WebView failed to load. Error code: ").append(errorCode)
                    .append(", Description: ").append(description), ", Failing URL: ", failingUrl);
            result.fail(new AdLoadError(1, message));
            return;
        }

        zzfw options = config.videoOptions;
        if (options != null && webView.getVideoController() != null) {
            webView.getVideoController().setVideoOptions(options);
        }

        result.complete();
    }

    @Override
    public Uri getContentUri() {
        return (Uri) this.primary;
    }

    /**
     * getSource and getDescription both read secondary with different casts, so at most one of
     * them works on a given instance.
     */
    @Override
    public AdSource getSource() {
        return (AdSource) this.secondary;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) this.tertiary;
    }

    /**
     * The overlay info comes from the provider in primary, and the listener from the holder in
     * tertiary.
     */
    @Override
    public void showOverlay(boolean shown, Context context, AdViewHandle view) {
        // Any failure while showing the overlay is ignored.
        try {
            zzt.zzb();
            zzn.zza(context, (AdOverlayInfoParcel) ((OverlayInfoProvider) this.primary).get(), true, (OverlayListener) ((OverlayHolder) this.tertiary).listener);
        } catch (Exception e) {}
    }

    @Override
    public Object get() {
        // Each call builds a new engine with fresh clocks and freshly provided collaborators.
        WallClock wallClock = new WallClock((byte) 11);
        UptimeTimer uptimeTimer = new UptimeTimer((byte) 9);
        EventScheduler scheduler = (EventScheduler) ((EventSchedulerProvider) this.primary).get();
        EventUploader uploader = (EventUploader) ((EventUploaderProvider) this.secondary).get();
        WorkBootstrapper bootstrapper = (WorkBootstrapper) ((WorkBootstrapperProvider) this.tertiary).get();
        return new TransportEngine(wallClock, uptimeTimer, scheduler, uploader, bootstrapper);
    }

    /**
     * Stamps the entry, creates its pool on demand and evicts one pool first when maxPools is
     * reached. The entry is dropped silently if its pool is full, yet entriesAdded still counts
     * it.
     */
    public synchronized void cacheEntry(PoolKey key, PoolEntry entry) {
        // Runs under the instance lock, so it never interleaves with hasCapacity or with another
        // cacheEntry on this object.
        ConcurrentHashMap pools = (ConcurrentHashMap) this.primary;
        EntryPool pool = (EntryPool) pools.get(key);
        ((SystemClockWrapper) zzt.zzk()).getClass();
        // The entry gets its time stamp even when its pool is full and it is dropped below.
        entry.timestamp = System.currentTimeMillis();
        if (pool == null) {
            PoolConfig config = (PoolConfig) this.secondary;
            // ttlSeconds is converted to milliseconds, so 300 becomes 300000.
            pool = new EntryPool(config.maxEntries, config.ttlSeconds * 1000);
            // Eviction runs only when the map holds exactly maxPools pools. For example, with
            // maxPools 3 and three pools, a fourth key evicts one first.
            if (pools.size() == config.maxPools) {
                int strategy = config.evictionStrategy;
                // Shifts strategies 1, 2 and 3 to 0, 1 and 2 for the branch tests below. A
                // strategy above 3 matches no branch and removes no pool.
                int strategyIndex = strategy - 1;
                PoolKey victim = null;
                // Strategy 0 throws a NullPointerException. Strategies 1, 2 and 3 evict the pool
                // with the oldest creation time, the oldest last access, or the fewest accesses.
                // Ties keep the first pool found.
                if (strategy == 0) {
                    throw null;
                }
                // minTime is the running minimum for both time-based scans.
                long minTime = Long.MAX_VALUE;
                if (strategyIndex != 0) {
                    if (strategyIndex != 1) {
                        if (strategyIndex == 2) {
                            int minAccesses = Integer.MAX_VALUE;
                            for (Map.Entry poolEntry : (Set<Map.Entry>) pools.entrySet()) {
                                if (((EntryPool) poolEntry.getValue()).accessStats.accesses < minAccesses) {
                                    minAccesses = ((EntryPool) poolEntry.getValue()).accessStats.accesses;
                                    victim = (PoolKey) poolEntry.getKey();
                                }
                            }
                            if (victim != null) {
                                pools.remove(victim);
                            }
                        }
                    } else {
                        for (Map.Entry poolEntry : (Set<Map.Entry>) pools.entrySet()) {
                            if (((EntryPool) poolEntry.getValue()).accessStats.lastAccessed < minTime) {
                                minTime = ((EntryPool) poolEntry.getValue()).accessStats.lastAccessed;
                                victim = (PoolKey) poolEntry.getKey();
                            }
                        }
                        if (victim != null) {
                            pools.remove(victim);
                        }
                    }
                } else {
                    for (Map.Entry poolEntry : (Set<Map.Entry>) pools.entrySet()) {
                        if (((EntryPool) poolEntry.getValue()).accessStats.created < minTime) {
                            minTime = ((EntryPool) poolEntry.getValue()).accessStats.created;
                            victim = (PoolKey) poolEntry.getKey();
                        }
                    }
                    if (victim != null) {
                        pools.remove(victim);
                    }
                }
                // poolsRemoved is counted even when no victim was found.
                PoolStats stats = (PoolStats) this.tertiary;
                stats.poolsRemoved++;
                ((PoolEventFlags) stats.flags).poolRemoved = true;
            }
            // The new pool is added after any eviction, so the map is back at maxPools.
            pools.put(key, pool);
            PoolStats stats = (PoolStats) this.tertiary;
            stats.poolsCreated++;
            ((PoolEventFlags) stats.flags).poolCreated = true;
        }

        // Access stats are updated on every call, for a new pool as well as an existing one.
        PoolAccessStats access = pool.accessStats;
        ((SystemClockWrapper) zzt.zzk()).getClass();
        access.lastAccessed = System.currentTimeMillis();
        access.accesses++;
        pool.prune();
        LinkedList entries = pool.entries;
        // For example, a pool of capacity 2 that already holds two unexpired entries drops the new
        // one. Pruning first lets an expired entry free its slot.
        if (entries.size() != pool.capacity) {
            entries.add(entry);
        }

        PoolStats stats = (PoolStats) this.tertiary;
        stats.entriesAdded++;
        PoolEventFlags flags = (PoolEventFlags) stats.flags;
        // The flags and per-pool events are copied, then reset, so each logged event reports only
        // what changed since the previous entry was added.
        PoolEventFlags flagsSnapshot = flags.clone();
        flags.poolCreated = false;
        flags.poolRemoved = false;
        EntryEvents events = pool.accessStats.events;
        EntryEvents eventsSnapshot = events.clone();
        events.changed = false;
        events.count = 0;
        // The event is built inside out: the flags go into the pool event, and the pool event into
        // the ad event.
        ProtoBuilder eventBuilder = AdEventProto.newBuilder();
        ProtoBuilder poolEventBuilder = PoolEventProto.newBuilder();
        poolEventBuilder.copyOnWrite();
        ((PoolEventProto) poolEventBuilder.instance).markPoolEvent();
        ProtoBuilder flagsBuilder = PoolFlagsProto.newBuilder();
        boolean poolCreated = flagsSnapshot.poolCreated;
        flagsBuilder.copyOnWrite();
        ((PoolFlagsProto) flagsBuilder.instance).setPoolCreated(poolCreated);
        boolean poolRemoved = flagsSnapshot.poolRemoved;
        flagsBuilder.copyOnWrite();
        ((PoolFlagsProto) flagsBuilder.instance).setPoolRemoved(poolRemoved);
        int entryCount = eventsSnapshot.count;
        flagsBuilder.copyOnWrite();
        ((PoolFlagsProto) flagsBuilder.instance).setEntryCount(entryCount);
        poolEventBuilder.copyOnWrite();
        ((PoolEventProto) poolEventBuilder.instance).setFlags((PoolFlagsProto) flagsBuilder.build());
        eventBuilder.copyOnWrite();
        ((AdEventProto) eventBuilder.instance).setPoolEvent((PoolEventProto) poolEventBuilder.build());
        AdEventProto event = (AdEventProto) eventBuilder.build();
        entry.adSource.zza().f.L(event);
        // Logging runs after the entry is added and the event is sent, so the printout already
        // includes this entry.
        logPoolStats();
    }

    /**
     * Prints one line per pool: [O] for each unexpired entry and [ ] for each free slot up to
     * maxEntries. Numbered empty lines fill up to maxPools. Pools are pruned while printing.
     */
    public void logPoolStats() {
        FlagKey flag = AdFlags.POOL_LOGGING_ENABLED;
        if ((Boolean) zzba.zzc().a(flag)) {
            StringBuilder builder = new StringBuilder();
            PoolConfig config = (PoolConfig) this.secondary;
            builder.append(config.name);
            builder.append(" PoolCollection");
            PoolStats stats = (PoolStats) this.tertiary;
            // Each counter goes on its own tab-indented line, for example "\tEntries added: 3".
            builder.append("\n\tPool does not exist: " + stats.poolMissing + "\n\tNew pools created: " + stats.poolsCreated + "\n\tPools removed: "
                    + stats.poolsRemoved + "\n\tEntries added: " + stats.entriesAdded + "\n\tNo entries retrieved: " + stats.noEntriesRetrieved + "\n");
            int index = 0;
            // The loop iterates the live ConcurrentHashMap, which does not throw on concurrent
            // changes, so a pool added or removed meanwhile may or may not be listed.
            for (Map.Entry entry : (Set<Map.Entry>) ((ConcurrentHashMap) this.primary).entrySet()) {
                index++;
                builder.append(index);
                builder.append(". ");
                builder.append(entry.getValue());
                builder.append("#");
                builder.append(((PoolKey) entry.getKey()).hashCode());
                builder.append("    ");
                int filled = 0;
                // prune runs on every pass, so the count is checked again after each [O] is
                // printed.
                while (true) {
                    EntryPool pool = (EntryPool) entry.getValue();
                    pool.prune();
                    if (filled >= pool.entries.size()) {
                        break;
                    }
                    builder.append("[O]");
                    filled++;
                }
                EntryPool pool = (EntryPool) entry.getValue();
                pool.prune();
                // For example, 2 live entries with maxEntries 5 print [O][O][ ][ ][ ].
                for (int size = pool.entries.size(); size < config.maxEntries; size++) {
                    builder.append("[ ]");
                }
                builder.append("\n");
                PoolAccessStats access = ((EntryPool) entry.getValue()).accessStats;
                builder.append("Created: " + access.created + " Last accessed: " + access.lastAccessed + " Accesses: " + access.accesses
                        + "\nEntries retrieved: Valid: " + access.validRetrieved + " Stale: " + access.staleRetrieved);
                builder.append("\n");
            }
            // For example, two pools with maxPools 4 add the empty lines "3." and "4.".
            while (index < config.maxPools) {
                index++;
                builder.append(index);
                builder.append(".\n");
            }
            String report = builder.toString();
            int logLevel = zze.zza;
            zzo.zzd(report);
        }
    }

    /**
     * Clears the previous result before starting, so a late read does not see the last load's
     * data.
     */
    public synchronized void loadAd(zzm request, int adUnitIndexInArray) {
        // The result is cleared under the instance lock, the same lock getResponseId holds while
        // reading it.
        this.tertiary = null;
        PreloadCallback loadCallback = new PreloadCallback(adUnitIndexInArray);
        CallbackAdapter eventCallback = new CallbackAdapter(this);
        String adUnit = (String) this.secondary;
        ((AppConfigHolder) this.primary).loadAd(request, adUnit, loadCallback, eventCallback);
    }

    @Override
    public void dispatch(Object target) {
        // Kind 15 forwards an ad event. Every other kind sends a message on the held channel.
        switch (this.kind) {
            case 15:
                ((AdEventTarget) target).onAdEvent((AdEventInfo) this.primary, (String) this.secondary, (String) this.tertiary);
                return;
            default: {
                Channel channel = (Channel) ((ChannelHolder) this.primary).channel;
                ((ChannelListener) target).onMessage(0, channel, (MessagePayload) this.secondary, (MessageCallback) this.tertiary);
                return;
            }
        }
    }

    /**
     * Kind 12 handles an interscroller ad and every other kind an app-open ad, so the argument's
     * type must match kind or the cast throws.
     */
    @Override
    public Object onSuccess(Object opar) {
        switch (this.kind) {
            case 12: {
                MediationCallbackProxy callback = (MediationCallbackProxy) this.primary;
                MediationInterscrollerAd interscrollerAd = (MediationInterscrollerAd) opar;

                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((InterscrollerAdHolder) this.tertiary).ad = interscrollerAd;
                    callback.onAdLoaded();
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }

                // A handle wrapping the same callback is returned even if onAdLoaded threw.
                return new CallbackAdapter(callback, (byte) 17);
            }
            default: {
                AppOpenCallbackProxy callback = (AppOpenCallbackProxy) this.primary;
                MediationAppOpenAd appOpenAd = (MediationAppOpenAd) opar;
                AdapterHandle handle;
                // A null ad is reported as a failure and yields a null handle, since an adapter
                // should call onFailure instead.
                if (appOpenAd == null) {
                    zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    handle = null;

                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        callback.onFailureMessage("Adapter returned null.");
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ((AppOpenAdHolder) this.tertiary).ad = appOpenAd;
                        callback.onAdLoaded();
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }

                    // Unlike the interscroller case, the handle wraps the callback proxy from
                    // secondary, not the one in primary.
                    MediationCallbackProxy adapterCallback = (MediationCallbackProxy) this.secondary;
                    handle = new AdapterHandle(adapterCallback, (byte) 17);
                }

                return handle;
            }
        }
    }


    /**
     * Follows 3xx redirects in a loop, opening and always disconnecting one connection per hop.
     * Only 2xx returns normally unless RETURN_RESPONSE_ON_ERROR is on. body must be non-null
     * because its length is read unconditionally.
     */
    public AdResponse performRequest(AdRequestSpec request) throws AdRequestException {
        String requestUrl = request.url;
        int timeoutMillis = request.timeoutMillis;
        HashMap headers = request.headers;
        byte[] body = request.body;
        String contentType = request.contentType;
        ((SystemClockWrapper) zzt.zzk()).getClass();
        // One start time serves both the success latency and the error latency.
        long startTime = SystemClock.elapsedRealtime();
        try {
            AdResponse response = new AdResponse();
            // A blocked request or an error response returned below carries these defaults
            // wherever later steps have not overwritten them.
            response.statusCode = 0;
            response.headers = new HashMap<>();
            response.body = "";
            response.latencyMs = -1L;
            FlagKey blockFlag = AdFlags.BLOCK_TEST_REQUESTS;
            // A blocked test request returns status 410 at once, with no connection, empty headers
            // and latency -1.
            if ((Boolean) zzba.zzc().a(blockFlag) && zzay.zze()) {
                response.statusCode = 410;
                return response;
            }
            String sdkVersion = (String) this.secondary;
            // 13 is the length of "SDK version: ", so the builder needs no regrowth. The 39 below
            // is likewise the length of its literal prefix.
            int versionLength = String.valueOf(sdkVersion).length() + 13;
            String versionMessage = new StringBuilder(versionLength).append("SDK version: ").append(sdkVersion).toString();
            int logLevel = zze.zza;
            zzo.zzh(versionMessage);
            int requestLength = String.valueOf(requestUrl).length() + 39;
            zzo.zzd(new StringBuilder(requestLength).append("AdRequestServiceImpl: Sending request: ").append(requestUrl).toString());
            // A malformed URL throws MalformedURLException, an IOException, which the outer catch
            // turns into an AdRequestException.
            URL url = new URL(requestUrl);
            // Created outside the loop, so headers from every redirect hop are merged. A repeated
            // name appends its values to the earlier list.
            HashMap responseHeaders = new HashMap<>();
            int redirects = 0;
            while (true) {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // tertiary holds an optional method name. null keeps HttpURLConnection's default
                // method.
                String method = (String) this.tertiary;
                if (method != null) {
                    connection.setRequestMethod(method);
                }
                try {
                    try {
                        zzt.zzc().zzb((Context) this.primary, sdkVersion, false, connection, false, timeoutMillis);
                        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                            // addRequestProperty adds to any value already set for that name. The
                            // Content-Type below uses setRequestProperty and replaces any earlier
                            // value.
                            connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                        if (!TextUtils.isEmpty(contentType)) {
                            connection.setRequestProperty("Content-Type", contentType);
                        }
                        zzl requestLogger = new zzl(null);
                        // A failure in request logging is logged and reported but does not stop
                        // the request.
                        try {
                            requestLogger.zza(connection, body);
                        } catch (Throwable e) {
                            zzo.zzg("Network request logging failed.", e);
                            zzt.zzh().g("HttpRequestFunction.logAdRequest", e);
                        }
                        // Fixed-length streaming is set only for a non-empty body, before
                        // getOutputStream. An empty body sends no output at all.
                        int length = body.length;
                        if (length > 0) {
                            connection.setDoOutput(true);
                            connection.setFixedLengthStreamingMode(length);
                            BufferedOutputStream stream = null;
                            try {
                                stream = new BufferedOutputStream(connection.getOutputStream());
                                stream.write(body);
                            } finally {
                                StreamUtils.close(stream);
                            }
                        }
                        int responseCode = connection.getResponseCode();
                        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                            String key = entry.getKey();
                            List value = entry.getValue();
                            // The status line arrives under a null key, which HashMap accepts, so
                            // it is merged like any header. A header seen on a redirect and again
                            // on the final reply ends up in one list.
                            if (responseHeaders.containsKey(key)) {
                                ((List) responseHeaders.get(key)).addAll(value);
                                continue;
                            }
                            responseHeaders.put(key, new ArrayList<>(value));
                        }
                        requestLogger.zzc(connection, responseCode);
                        response.statusCode = responseCode;
                        response.headers = responseHeaders;
                        response.body = "";
                        // Only 2xx reads a body. 3xx and other codes keep the empty body set
                        // above.
                        if (responseCode >= 200 && responseCode < 300) {
                            InputStreamReader reader = null;
                            String responseBody;
                            try {
                                // Without an explicit charset, InputStreamReader uses the platform
                                // default charset.
                                reader = new InputStreamReader(connection.getInputStream());
                                zzt.zzc();
                                // Starts with room for 8192 chars and reads 2048 at a time until
                                // end of stream.
                                StringBuilder builder = new StringBuilder(8192);
                                char[] buffer = new char[2048];
                                while (true) {
                                    int read = reader.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    builder.append(buffer, 0, read);
                                }
                                responseBody = builder.toString();
                            } finally {
                                StreamUtils.close(reader);
                            }
                            requestLogger.zze(responseBody);
                            response.body = responseBody;
                            // An empty 2xx body counts as failure code 3 unless
                            // ALLOW_EMPTY_RESPONSE is set. With RETURN_RESPONSE_ON_ERROR the
                            // caller still gets the response with an empty body.
                            if (TextUtils.isEmpty(responseBody)) {
                                FlagKey emptyFlag = AdFlags.ALLOW_EMPTY_RESPONSE;
                                if (!(Boolean) zzba.zzc().a(emptyFlag)) {
                                    throw new AdRequestException(3);
                                }
                            }
                            ((SystemClockWrapper) zzt.zzk()).getClass();
                            // The latency covers every hop, from before the first connection to
                            // the end of the final read.
                            response.latencyMs = SystemClock.elapsedRealtime() - startTime;
                            return response;
                        }
                        // Each hop replaces url and raises the count. The request fails once the
                        // count exceeds MAX_REDIRECTS, so with a limit of 2 the third redirect
                        // throws.
                        if (responseCode >= 300 && responseCode < 400) {
                            String location = connection.getHeaderField("Location");
                            if (TextUtils.isEmpty(location)) {
                                zzo.zzi("No location header to follow redirect.");
                                throw new AdRequestException(1, "No location header to follow redirect");
                            }
                            FlagKey uriFlag = AdFlags.PARSE_REDIRECT_AS_URI;
                            if ((Boolean) zzba.zzc().a(uriFlag)) {
                                try {
                                    url = new URI(location).toURL();
                                } catch (URISyntaxException e) {
                                    String message = e.getMessage();
                                    throw new AdRequestException(message, e);
                                }
                            } else {
                                url = new URL(location);
                            }
                            int nextRedirects = redirects + 1;
                            FlagKey maxRedirects = AdFlags.MAX_REDIRECTS;
                            if (nextRedirects > ((Integer) zzba.zzc().a(maxRedirects)).intValue()) {
                                zzo.zzi("Too many redirects.");
                                throw new AdRequestException(1, "Too many redirects");
                            }
                            redirects = nextRedirects;
                        } else {
                            // Any code outside 2xx and 3xx, including 1xx, 4xx and 5xx, ends the
                            // request with failure code 1.
                            int errorLength = String.valueOf(responseCode).length() + 35;
                            zzo.zzi(new StringBuilder(errorLength).append("Received error HTTP response code: ")
                                    .append(responseCode).toString());
                            int messageLength = String.valueOf(responseCode).length() + 35;
                            String message = new StringBuilder(messageLength).append("Received error HTTP response code: ")
                                    .append(responseCode).toString();
                            throw new AdRequestException(1, message);
                        }
                    } catch (AdRequestException e) {
                        // With this flag on, errors become a returned response that carries the
                        // last status code, the headers gathered so far and the elapsed latency.
                        FlagKey errorFlag = AdFlags.RETURN_RESPONSE_ON_ERROR;
                        if (!(Boolean) zzba.zzc().a(errorFlag)) {
                            // Rethrown unchanged when the flag is off, and the finally still
                            // disconnects.
                            throw e;
                        }
                        ((SystemClockWrapper) zzt.zzk()).getClass();
                        response.latencyMs = SystemClock.elapsedRealtime() - startTime;
                        return response;
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text null.
            String reason = String.valueOf(e.getMessage());
            int logLevel = zze.zza;
            String message = "Error while connecting to ad server: ".concat(reason);
            zzo.zzi(message);
            throw new AdRequestException(message, e);
        }
    }

    /**
     * The argument must be an AdRequestSpec, and it is handed to performRequest unchanged.
     */
    @Override
    public Object apply(Object request) throws AdRequestException {
        return performRequest((AdRequestSpec) request);
    }

    // case 10 moved from toString()'s switch (this.kind); nothing constructs kind 10
    /**
     * For kind 10 prints name{v1, v2}, skipping the head node. An array value is unwrapped from
     * deepToString, so int[]{1, 2} prints as [1, 2], not as an identity string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 10: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.primary);
                builder.append('{');
                ValueNode node = (ValueNode) ((ValueNode) this.secondary).next;

                String separator = "";
                while (node != null) {
                    Object value = node.value;
                    builder.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the value in a one-element Object[] lets deepToString format
                        // primitive arrays too. int[]{1, 2} gives "[[1, 2]]", and the substring
                        // drops the first and last characters.
                        String text = Arrays.deepToString(new Object[]{value});
                        builder.append(text, 1, text.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    node = (ValueNode) node.next;
                    // The separator starts empty, so the first value has no leading comma.
                    separator = ", ";
                }

                return builder.append('}').toString();
            }
        }
    }

    @Override
    public Object provide() {
        TimeSource timeSource = (TimeSource) ((LazyProvider) this.primary).provide();
        Application application = (Application) ((ApplicationModule) this.secondary).application;
        // The background executor is null-checked before it is passed to the new source.
        TaskExecutor executor = TaskExecutors.BACKGROUND;
        Checks.checkNotNull(executor);
        SignalCollector collector = (SignalCollector) ((LazyProvider) this.tertiary).provide();
        // Each call builds a new SignalSource from the application, the executor and the
        // collector.
        return new SignalSource(application, executor, collector, false);
    }

    @Override
    public void onFailure(AdError error) {
        // Kind 12 reports to the mediation callback in primary and names the adapter held in
        // secondary. Other kinds pass the error to the app-open callback in primary.
        switch (this.kind) {
            case 12:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    String adapterName = ((Adapter) this.secondary).getClass().getCanonicalName();
                    int code = error.getCode();
                    String message = error.getMessage();
                    String domain = error.getDomain();
                    // 41, 17 and 16 are the lengths of the three literal separators, so the
                    // builder needs no regrowth.
                    int capacity = String.valueOf(adapterName).length() + 41 + String.valueOf(code).length() + 17
                            + String.valueOf(message).length() + 16 + String.valueOf(domain).length();
                    zzo.zzd(new StringBuilder(capacity).append(adapterName)
                            .append("failed to load mediation ad: ErrorCode = ").append(code)
                            .append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain)
                            .toString());
                    MediationCallbackProxy callback = (MediationCallbackProxy) this.primary;
                    // The callback gets the failure three ways, in this order: the full error,
                    // then the code with the message, then the code alone.
                    callback.onAdFailedToLoadError(error.zza());
                    callback.onAdFailedToLoadMessage(error.getCode(), error.getMessage());
                    callback.onAdFailedToLoad(error.getCode());
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }
                return;
            default:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((AppOpenCallbackProxy) this.primary).onFailure(error.zza());
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }
                return;
        }
    }

    /**
     * Returns true only when H5 ads are enabled, the text is within the configured length, and
     * scheme, host and path all match exactly. The length check runs before any parsing.
     */
    public static final boolean isH5AdsUrl(String url) {
        FlagKey enabledFlag = AdFlags.H5_ADS_ENABLED;
        if ((Boolean) zzba.zzc().a(enabledFlag)) {
            // This null check is reached only while the flag is on. With the flag off, a null url
            // returns false.
            CommonUtils.checkNotNull(url);
            int length = url.length();
            FlagKey maxLength = AdFlags.H5_GMSG_MAX_LENGTH;
            // For example, a limit of 1000 rejects a 1001-character url before Uri.parse runs.
            if (length > ((Integer) zzba.zzc().a(maxLength)).intValue()) {
                zzo.zzd("H5 GMSG exceeds max length");
                return false;
            }

            Uri uri = Uri.parse(url);
            // The query string is not compared, so extra parameters still match. A path of /h5ads/
            // with a trailing slash does not match.
            if ("gmsg".equals(uri.getScheme()) && "mobileads.google.com".equals(uri.getHost()) && "/h5ads".equals(uri.getPath())) {
                return true;
            }
        }

        return false;
    }
}
