/*
 * Wraps a long read as a 64-bit unsigned value, with unsigned ordering, equality on the raw bits,
 * and unsigned decimal text.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        long other = ((UnsignedLong) obj).value;
        // Flipping the sign bit maps unsigned order onto signed order: 0 becomes Long.MIN_VALUE
        // and -1 (2^64-1) becomes Long.MAX_VALUE, so a signed compare gives the unsigned result.
        long signBit = Long.MIN_VALUE;
        long left = this.value ^ signBit;
        long right = signBit ^ other;
        if (left < right) {
            return -1;
        }
        return left == right ? 0 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedLong) && this.value == ((UnsignedLong) obj).value;
    }

    @Override
    public final int hashCode() {
        long bits = this.value;
        // Folds the high and low halves together, the same formula as Long.hashCode.
        return (int) ((bits >>> 32) ^ bits);
    }

    @Override
    public final String toString() {
        long bits = this.value;
        // Values below 2^63 print directly as signed.
        if (bits >= 0) {
            CoroutineResultUtils.requireValidRadix(10);
            return Long.toString(bits, 10);
        }
        // Unsigned division by 10: halve first so the dividend fits a signed long.
        long step = 1;
        long quotient = ((bits >>> 1) / 10) << 1;
        // For -1 (2^64-1), bits>>>1 is 9223372036854775807, /10 gives 922337203685477580, and
        // doubling gives 1844674407370955160; the remainder is
        // 18446744073709551615-18446744073709551600=15, so the correction makes it 5 with quotient
        // 1844674407370955161.
        long remainder = bits - (quotient * 10);
        // Halving and doubling lose at most one step of ten, so the remainder is in 0..19 and one
        // correction suffices.
        if (remainder >= 10) {
            remainder -= 10;
            quotient += step;
        }
        CoroutineResultUtils.requireValidRadix(10);
        String head = Long.toString(quotient, 10);
        CoroutineResultUtils.requireValidRadix(10);
        String tail = Long.toString(remainder, 10);
        // The remainder is a single digit, so joining gives the full number, e.g.
        // 18446744073709551615.
        return head.concat(tail);
    }
}
