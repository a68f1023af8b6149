/*
 * An immutable X-AES-GCM parameter value made of a variant and a salt size in bytes. create
 * accepts only salt sizes from 8 to 12 inclusive and otherwise logs an error and returns null. The
 * public constructor performs no such check. equals and hashCode both depend on the variant and
 * the salt size.
 */
package unnamed;

import java.util.Objects;

public final class XAesGcmParameters extends Parameters
{
    public final XAesGcmVariant variant;
    public final int saltSizeBytes;
    
    public XAesGcmParameters(final XAesGcmVariant variant, final int saltSizeBytes) {
        this.variant = variant;
        this.saltSizeBytes = saltSizeBytes;
    }
    
    public static XAesGcmParameters create(final XAesGcmVariant xAesGcmVariant, final int saltSize) {
        XAesGcmParameters xAesGcmParameters;
        // Example: 8, 10 and 12 are accepted, while 7 or 13 log an error and return null, so
        // callers of create must handle null.
        if (saltSize >= 8 && saltSize <= 12) {
            xAesGcmParameters = new XAesGcmParameters(xAesGcmVariant, saltSize);
        }
        else {
            Logger2.error("Salt size must be between 8 and 12 bytes");
            xAesGcmParameters = null;
        }
        return xAesGcmParameters;
    }
    
    @Override
    public final boolean hasIdRequirement() {
        // Every variant other than NO_PREFIX, including a null variant, reports an ID requirement.
        return this.variant != XAesGcmVariant.NO_PREFIX;
    }
    
    @Override
    public final boolean equals(final Object o) {
        XAesGcmParameters xAesGcmParameters;
        if (o instanceof XAesGcmParameters) {
            xAesGcmParameters = (XAesGcmParameters)o;
        }
        else {
            xAesGcmParameters = null;
        }
        // A null argument or another type gives false; the variant is compared by identity.
        return xAesGcmParameters != null && xAesGcmParameters.variant == this.variant && xAesGcmParameters.saltSizeBytes == this.saltSizeBytes;
    }
    
    @Override
    public final int hashCode() {
        // The class object is hashed together with both fields, and equal objects share those
        // fields, so their hashes agree.
        return Objects.hash(new Object[] { XAesGcmParameters.class, this.variant, this.saltSizeBytes });
    }
    
    @Override
    public final String toString() {
        // Reads the variant's name field, so a null variant throws here.
        final String variantName = this.variant.name;
        final int saltSizeBytes = this.saltSizeBytes;
        return "X-AES-GCM Parameters (variant: " + variantName + "salt_size_bytes: " + saltSizeBytes + ")";
    }
}
