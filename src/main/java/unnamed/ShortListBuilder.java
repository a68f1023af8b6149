/*
 * Collects shorts in a growable buffer; position counts the used slots, and build returns a copy
 * trimmed to that count.
 */
package unnamed;

import java.util.Arrays;

public final class ShortListBuilder extends ArrayBuilderBase {
   public short[] buffer;
   public int position;

   @Override
   public final Object build() {
      return Arrays.copyOf(this.buffer, this.position);
   }

   @Override
   public final void ensureCapacity(int minCapacity) {
      short[] buffer = this.buffer;
      if (buffer.length < minCapacity) {
         // Grows to at least double the length: a length of 4 with minCapacity 5 gives 8, and with
         // minCapacity 20 gives 20.
         int doubled = buffer.length * 2;
         this.buffer = Arrays.copyOf(buffer, minCapacity < doubled ? doubled : minCapacity);
      }

   }

   @Override
   public final int getPosition() {
      return this.position;
   }
}
