/*
 * Immutable holder of key parameters (a key variant, a BigInteger, hex bytes and a cofactor), with
 * the variant, bytes and cofactor exposed through the base class's getters.
 */
package unnamed;

import java.math.BigInteger;

public final class KeyParams extends KeyParamsBase {
    public final KeyVariant key;
    public final BigInteger value;
    public final HexBytes field;
    public final Integer cofactor;

    /**
     * Stores the arguments as given with no checks, so any of them, including the cofactor, may be
     * null.
     */
    public KeyParams(KeyVariant keyVariant, BigInteger bigInteger, HexBytes hexBytes, Integer num) {
        this.key = keyVariant;
        this.value = bigInteger;
        this.field = hexBytes;
        this.cofactor = num;
    }

    @Override
    public final KeyType getKey() {
        return this.key;
    }

    @Override
    public final Integer getCofactor() {
        return this.cofactor;
    }

    @Override
    public final HexBytes getField() {
        return this.field;
    }
}
