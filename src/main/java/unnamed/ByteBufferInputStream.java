/*
 * Reads bytes from a sequence of ByteBuffers as one continuous InputStream, without moving each
 * buffer's own position. The constructor counts the buffers, and advanceBuffer then moves to the
 * next buffer and caches either its backing array and offset or its native address. The read
 * methods take bytes at the cached position, and advancePosition steps to the next buffer when the
 * current limit is reached. The stream ends once currentIndex equals bufferCount.
 */
package unnamed;

import com.google.protobuf.Internal;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ByteBufferInputStream extends InputStream {
   public final Iterator iterator;
   public ByteBuffer currentBuffer;
   public long currentAddress;
   public int currentPosition;
   public int currentIndex;
   public boolean hasArray;
   public byte[] array;
   public int arrayOffset;
   public int bufferCount;

   public ByteBufferInputStream(Iterable data) {
      this.iterator = data.iterator();
      this.bufferCount = 0;

      // Counting uses a second iterator, so the Iterable must yield the same buffers on each pass;
      // bufferCount is the index that marks end of stream.
      for(Iterator it = data.iterator(); it.hasNext(); ++this.bufferCount) {
         it.next();
      }

      // Starting at -1 lets advanceBuffer's increment give the first buffer index 0. With no
      // buffers the index is 0, which equals a bufferCount of 0, so reads return -1 at once.
      this.currentIndex = -1;
      if (!this.advanceBuffer()) {
         this.currentBuffer = Internal.EMPTY_BYTE_BUFFER;
         this.currentIndex = 0;
         this.currentPosition = 0;
         this.currentAddress = 0L;
      }

   }

   public final boolean advanceBuffer() {
      // The index is incremented even when no buffer is left, so after the last buffer it equals
      // bufferCount and read reports end of stream.
      ++this.currentIndex;
      if (!this.iterator.hasNext()) {
         return false;
      } else {
         this.currentBuffer = (ByteBuffer)this.iterator.next();
         this.currentPosition = this.currentBuffer.position();
         if (this.currentBuffer.hasArray()) {
            this.hasArray = true;
            this.array = this.currentBuffer.array();
            this.arrayOffset = this.currentBuffer.arrayOffset();
         } else {
            this.hasArray = false;
            this.currentAddress = UnsafeAccess.addressOf(this.currentBuffer);
            this.array = null;
         }

         return true;
      }
   }

   public final void advancePosition(int amount) {
      this.currentPosition += amount;
      // Only an exact match with the limit moves to the next buffer; the bulk read clamps its
      // length so the position never passes the limit.
      if (this.currentPosition == this.currentBuffer.limit()) {
         this.advanceBuffer();
      }

   }

   @Override
   public final int read() {
      if (this.currentIndex == this.bufferCount) {
         return -1;
      } else if (this.hasArray) {
         // Masking gives 0..255, so a byte such as 0xFF is returned as 255 and is not confused
         // with the end-of-stream value -1.
         int result = this.array[this.currentPosition + this.arrayOffset] & 255;
         this.advancePosition(1);
         return result;
      } else {
         long addr = this.currentPosition + this.currentAddress;
         int result = UnsafeAccess.memory.getByte(addr) & 255;
         this.advancePosition(1);
         return result;
      }
   }

   @Override
   public final int read(byte[] output, int offset, int length) {
      if (this.currentIndex == this.bufferCount) {
         return -1;
      } else {
         // A bulk read never spans buffers: with 3 bytes left and a length of 10, only 3 bytes are
         // copied and returned, and the next call continues in the next buffer.
         int remaining = this.currentBuffer.limit() - this.currentPosition;
         if (length > remaining) {
            length = remaining;
         }

         if (this.hasArray) {
            System.arraycopy(this.array, this.currentPosition + this.arrayOffset, output, offset, length);
            this.advancePosition(length);
         } else {
            // For direct buffers the position is moved only to use the bulk get, then restored, so
            // the buffer's own position is unchanged.
            int oldPos = this.currentBuffer.position();
            this.currentBuffer.position(this.currentPosition);
            this.currentBuffer.get(output, offset, length);
            this.currentBuffer.position(oldPos);
            this.advancePosition(length);
         }

         return length;
      }
   }
}
