/*
 * Checks, behind remote ad flags, whether a configured class in the app's class loader declares a
 * method whose name matches a configured pattern, and reports the outcome as a one-character code.
 * The class name comes from a JSON map keyed by client jar version and the pattern from another
 * flag, both Base64 encoded and XOR masked with a key flag. fetchCachedValue only hands out a
 * value already held in cachedValue and otherwise schedules background work; getCheckResult
 * performs the check itself.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JarClassChecker {
    public final Context context;
    public final VersionInfoParcel versionInfo;
    public final AdExecutor executor;
    /**
     * Starts as the empty string, which fetchCachedValue treats as not yet available.
     */
    public final AtomicReference cachedValue;
    

    public JarClassChecker(Context context, VersionInfoParcel versionInfoParcel, AdExecutor executor) {
        cachedValue = new AtomicReference("");
        this.context = context;
        versionInfo = versionInfoParcel;
        this.executor = executor;
    }

    /**
     * Returns null unless the enable flag is true and the class map, method pattern and key flags
     * are all non-empty; with an empty cache it queues AdTask type 18 on the executor and returns
     * null for this call.
     */
    public final String fetchCachedValue() {
        FlagKey flagKey = AdFlags.classCheckEnabled;
        if (((Boolean) zzba.zzc().a(flagKey))) {
            flagKey = AdFlags.classCheckClassMap;
            if (!((String) zzba.zzc().a(flagKey)).isEmpty()) {
                flagKey = AdFlags.classCheckMethodPattern;
                if (!((String) zzba.zzc().a(flagKey)).isEmpty()) {
                    flagKey = AdFlags.classCheckKey;
                    if (!((String) zzba.zzc().a(flagKey)).isEmpty()) {
                        String string = (String) this.cachedValue.get();
                        if (string.isEmpty()) {
                            executor.execute(new AdTask(this, (byte) 18));
                            return null;
                        }
                        return string;
                    }
                }
            }
        }
        return null;
    }

    public final String getCheckResult() {
        String clazzName;
        if (versionInfo.isClientJar) {
            clazzName = ClientJarMarker.class.getName();
        } else {
            try {
                FlagKey flagKey = AdFlags.classCheckClassMap;
                String decoded = decodeXorBase64((String) zzba.zzc().a(flagKey));
                // The map key is the version as a decimal string, so version 3 reads key "3"; a
                // missing key throws JSONException and a non-string value ClassCastException.
                clazzName = (String) new JSONObject(decoded).get(Integer.toString(versionInfo.clientJarVersion));
            } catch (IllegalArgumentException | JSONException | ClassCastException | NullPointerException e) {
                FlagKey flagKey = AdFlags.classCheckReportErrors;
                if ((Boolean) zzba.zzc().a(flagKey)) {
                    zzt.zzh().f("SdkIE", e);
                }
                clazzName = null;
            }
        }

        // Result codes: 2 no class name, 3 no usable pattern, 1 a declared method matches, 0 none
        // matches, and 4 to 7 for the load or pattern failures caught below.
        if (TextUtils.isEmpty(clazzName)) {
            return "2";
        }

        FlagKey flagKey;
        String methodPattern;

        try {
            flagKey = AdFlags.classCheckMethodPattern;
            methodPattern = decodeXorBase64((String) zzba.zzc().a(flagKey));
        } catch (IllegalArgumentException e) {
            flagKey = AdFlags.classCheckReportErrors;
            if ((Boolean) zzba.zzc().a(flagKey)) {
                zzt.zzh().f("SdkIE", e);
            }
            methodPattern = null;
        }

        if (TextUtils.isEmpty(methodPattern)) {
            return "3";
        }

        try {
            Class clazz = context.getClassLoader().loadClass(clazzName);

            // Only methods declared directly on the class are tested, not inherited ones, and the
            // whole name must match the pattern.
            Method[] methods = clazz.getDeclaredMethods();

            for (Method m : methods) {
                if (m.getName().matches(methodPattern)) {
                    return "1";
                }
            }

            return "0";
        } catch (ClassNotFoundException exception) {
            return "4";

        } catch (PatternSyntaxException exception) {
            return "5";

        } catch (NoClassDefFoundError exception) {
            return "6";

        } catch (SecurityException exception) {
            return "7";
        }
    }

    /**
     * Decodes the key flag with Base64 flags 10 (URL-safe, no wrap) and the input with default
     * flags, then XORs each character with the key character at its index modulo key length; with
     * a 3-character key, character 4 is masked by key character 1.
     */
    public static String decodeXorBase64(String str) {
        FlagKey flagKey = AdFlags.classCheckKey;
        byte[] decoded = Base64.decode((String) zzba.zzc().a(flagKey), 10);
        String keyStr = new String(decoded, StandardCharsets.UTF_8);
        byte[] decodedBytes = Base64.decode(str, 0);
        String substr = new String(decodedBytes);
        SharedHandler handler = zzs.zza;
        char[] charArray = substr.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ keyStr.charAt(i % keyStr.length()));
        }

        return new String(charArray);
    }
}
