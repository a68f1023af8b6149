/*
 * Orders two TypedValue objects of the same type, choosing the comparison in a switch. The options
 * are an equality-only check, numeric comparison of longs or doubles, byte-by-byte comparison of
 * byte sequences, or element-wise recursive comparison of item lists. Values of different types
 * are reported through DurationErrors and treated as equal. A ValueException from any accessor is
 * also reported and yields 0. The ascending flag never reverses an order; it only gates the
 * equality-only branches.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

public final class MessageComparator implements Comparator
{
    public MessageComparator(final boolean ascending) {
        this.ascending = ascending;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final int[] parts = {};
        final int part0 = parts[0];
        final int part1 = parts[1];
        final int part2 = parts[2];
        final int part3 = parts[3];
        final int part4 = parts[4];
        final int part5 = parts[5];
        final int part6 = parts[6];
        final int part7 = parts[7];
        final int mixed = IntMixer.mix(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
        final int remainder = part7 % 496612959;
        final TypedValue first = (TypedValue)o;
        final TypedValue second = (TypedValue)o2;
        final int type = first.type;
        // Values of mismatched types never reach the switch; they are reported and compare as
        // equal.
        if (type != second.type) {
            DurationErrors.fail();
            return 0;
        }
        final int offset = remainder ^ mixed;
        try {
            if (type == 0) {
                throw null;
            }
            final boolean ascending = this.ascending;
            switch (type + offset) {
                default: {
                    return 0;
                }
                // Equality-only comparison: it returns 1 for any difference, so it separates equal
                // from unequal but gives no order. It requires ascending to be true.
                case 1: {
                    if (!ascending) {
                        throw new IllegalArgumentException();
                    }
                    if (first.getSimpleValue() == second.getSimpleValue()) {
                        return 0;
                    }
                    return 1;
                }
                case 2: {
                    // Long.compare gives numeric order without the overflow that subtracting the
                    // two values could cause.
                    return Long.compare(first.getLongValue(), second.getLongValue());
                }
                case 3: {
                    final ByteSequence firstBytes = first.getByteSequence();
                    final ByteSequence secondBytes = second.getByteSequence();
                    int i = 0;
                    int j = 0;
                    while (true) {
                        // Compares from the start, byte by byte. On a shared prefix the shorter
                        // sequence sorts first: [1,2] against [1,2,3] reaches index 2 and returns
                        // Integer.compare(2, 3) = -1.
                        final int length = firstBytes.bytes.length;
                        if (i >= length || j >= secondBytes.bytes.length) {
                            return Integer.compare(length, secondBytes.bytes.length);
                        }
                        final int compare = Integer.compare(ByteSequence.toInt(firstBytes.byteAt(i)), ByteSequence.toInt(secondBytes.byteAt(j)));
                        if (compare != 0) {
                            return compare;
                        }
                        ++i;
                        ++j;
                    }
                }
                case 4: {
                    final Iterable firstItems = first.getItems();
                    final Iterable secondItems = second.getItems();
                    final Iterator iterator = firstItems.iterator();
                    final Iterator iterator2 = secondItems.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator2.hasNext()) {
                            return 1;
                        }
                        // Recursion applies this same comparator to each pair, so nested lists are
                        // ordered lexicographically, and a list that is a prefix of the other
                        // sorts first.
                        final int compare = this.compare(iterator.next(), iterator2.next());
                        if (compare != 0) {
                            return compare;
                        }
                    }
                    if (iterator2.hasNext()) {
                        return -1;
                    }
                    return 0;
                }
                case 5: {
                    if (!ascending) {
                        throw new IllegalArgumentException();
                    }
                    if (first.getTagValue() == second.getTagValue()) {
                        return 0;
                    }
                    return 1;
                }
                case 6: {
                    // Double.compare puts NaN above every other value and -0.0 below 0.0.
                    return Double.compare(first.getDoubleValue(), second.getDoubleValue());
                }
            }
        }
        catch (ValueException ex) {
            // Accessor failures collapse to 0, so the pair compares as equal after the report.
            ErrorReporter.report(ReportTag.of(""), ex);
            return 0;
        }
    }
    
    public final boolean ascending;
}
