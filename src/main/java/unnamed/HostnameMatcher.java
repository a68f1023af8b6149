/*
 * Checks a TLS peer against a host name. verify takes the first peer certificate and matches the
 * host against its subject alternative names. IP addresses are compared with the IP entries after
 * canonicalizing both sides. Other names are compared with the DNS entries, exactly or through a
 * single leading wildcard. utf8Length guards both paths by rejecting or skipping names whose UTF-8
 * length differs from their char count.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    /**
     * Collects the string values of the alternative names whose type tag, element 0, equals i;
     * element 1 holds the name. Entries with fewer than two elements or a null value are skipped.
     * A parsing failure or a certificate without the extension gives EmptyValues.LIST.
     */
    public static List getSubjectAltNames(X509Certificate x509Certificate, int i) {
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames != null) {
                ArrayList arrayList = new ArrayList();
                for (List<?> list2 : subjectAlternativeNames) {
                    if (list2 != null && list2.size() >= 2 && WidgetHelper.equalObjects(list2.get(0), i)) {
                        Object obj2 = list2.get(1);
                        if (obj2 != null) {
                            arrayList.add((String) obj2);
                        }
                    }
                }
                return arrayList;
            }
        } catch (CertificateParsingException unused) {
        }
        return EmptyValues.LIST;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        // A host with any non-ASCII character is rejected before any certificate is read.
        if (utf8Length(str)) {
            try {
                // Index 0 of getPeerCertificates is the peer's own certificate; an SSLException,
                // such as an unverified peer, gives false.
                Certificate certificate = sSLSession.getPeerCertificates()[0];
                return matchesCertificate(str, (X509Certificate) certificate);
            } catch (SSLException unused) {
                return false;
            }
        }
        return false;
    }

    public static boolean matchesCertificate(String str, X509Certificate x509Certificate) {
        if (HostPatterns.IP_ADDRESS.matches(str)) {
            // IP addresses are compared against the IP address entries (type 7)
            String canonicalHost = HostNames.canonicalize(str);
            for (Object altName : getSubjectAltNames(x509Certificate, 7)) {
                // Both sides go through the same canonicalize call before comparing.
                if (WidgetHelper.equalObjects(canonicalHost, HostNames.canonicalize((String) altName))) {
                    return true;
                }
            }
            return false;
        }
        String host = str;
        // verify already ensures the ASCII check passes; a caller of matchesCertificate with other
        // text keeps its case.
        if (utf8Length(host)) {
            host = host.toLowerCase(Locale.US);
        }
        // Host names are compared against the DNS name entries (type 2)
        for (Object altName : getSubjectAltNames(x509Certificate, 2)) {
            String pattern = (String) altName;
            // Empty names, names that start with a dot and names that end with two dots are
            // skipped on either side, so a malformed host skips every entry and ends in false.
            if (host.length() == 0 || TextMatch.startsWith(host, ".", false) || host.endsWith("..")
                    || pattern == null || pattern.length() == 0
                    || TextMatch.startsWith(pattern, ".", false) || pattern.endsWith("..")) {
                continue;
            }
            // Both sides are made absolute with a trailing dot, so "a.b" and "a.b." compare the
            // same.
            String absoluteHost = host.endsWith(".") ? host : host.concat(".");
            if (!pattern.endsWith(".")) {
                pattern = pattern.concat(".");
            }
            if (utf8Length(pattern)) {
                pattern = pattern.toLowerCase(Locale.US);
            }
            // Without a '*', the names must be equal after dot and case normalization.
            if (!TextSearch.contains(pattern, "*", false)) {
                if (absoluteHost.equals(pattern)) {
                    return true;
                }
                continue;
            }
            // Only a single leading wildcard label is accepted, matching exactly one host label
            if (TextMatch.startsWith(pattern, "*.", false) && TextSearch.indexOf(pattern, '*', 1, 4) == -1
                    && absoluteHost.length() >= pattern.length() && !"*.".equals(pattern)) {
                // The suffix keeps the leading dot, as in ".b.c." from "*.b.c.".
                String suffix = pattern.substring(1);
                if (absoluteHost.endsWith(suffix)) {
                    // prefixLength is the part the '*' covers, and a '.' inside it would mean more
                    // than one label. Example: "a.b.c." against "*.b.c." leaves "a" and matches,
                    // while "x.a.b.c." leaves "x.a" and fails.
                    int prefixLength = absoluteHost.length() - suffix.length();
                    if (prefixLength <= 0 || TextSearch.lastIndexOf(absoluteHost, '.', prefixLength - 1, 4) == -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts the UTF-8 byte length of str and returns true only when it equals the char count. A
     * char below 128 counts 1, below 2048 counts 2, a valid surrogate pair counts 4 for two chars,
     * an unpaired surrogate counts 1, and any other char counts 3. Example: "ab" gives 2 against 2
     * and true; "é" gives 2 against 1 and false.
     */
    public static boolean utf8Length(String str) {
        long j;
        int length = str.length();
        int length2 = str.length();
        if (length2 < 0) {
            TypeCheckAdapter.failIllegalArgument(ExceptionFactory.message(length2, "endIndex < beginIndex: ", " < 0"));
            return false;
        }
        if (length2 > str.length()) {
            throw new IllegalArgumentException(("endIndex > string.length: " + length2 + " > " + str.length()).toString());
        }
        int i = 0;
        long j2 = 0;
        while (i < length2) {
            char charAt = str.charAt(i);
            if (charAt < 128) {
                j2++;
            } else {
                if (charAt < 2048) {
                    j = 2;
                } else if (55296 <= charAt && charAt < 57344) {
                    int i2 = i + 1;
                    char charAt2 = i2 < length2 ? str.charAt(i2) : (char) 0;
                    if (charAt <= 56319 && 56320 <= charAt2 && charAt2 < 57344) {
                        j2 += 4;
                        i += 2;
                        continue;
                    }
                    j2++;
                    i = i2;
                    continue;
                } else {
                    j = 3;
                }
                j2 += j;
            }
            i++;
        }
        return length == ((int) j2);
    }
}
