/*
 * Builds two ChaCha20CipherCore instances from one key: mode 1 as primaryCipher and mode 0 as
 * secondaryCipher. A FIPS check runs first and stops construction with an exception when it fails.
 * modeVariant 0 selects core variant 0, and any other value selects variant 1.
 */
package unnamed;

public final class ChaCha20Poly1305Factory extends NotificationStyle {

    public final byte modeVariant;

    public ChaCha20Poly1305Factory(byte[] bArr, byte variant) {
        super(0);
        this.modeVariant = variant;
        if (!WidgetMath.isFipsCompliant(1)) {
            Logger2.reportFailure("Can not use ChaCha20Poly1305 in FIPS-mode.");
            throw null;
        }
        // modeVariant is assigned above before these calls because createCipher reads it.
        primaryCipher = createCipher(1, bArr);
        secondaryCipher = createCipher(0, bArr);
    }

    @Override
    public final ChaCha20CipherCore createCipher(int i, byte[] bArr) {
        switch (this.modeVariant) {
            case 0:
                return new ChaCha20CipherCore(bArr, i, (byte) 0);
            default:
                return new ChaCha20CipherCore(bArr, i, (byte) 1);
        }
    }
}
