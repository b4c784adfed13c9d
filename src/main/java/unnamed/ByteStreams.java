/*
 * Reads an entire InputStream into one byte array. readAllBytes fills a queue of growing buffers,
 * and concatChunks joins them, cut to the number of bytes actually read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
   static {
      new IoDefaults();
   }

   /**
    * Copies chunks in queue order up to totalLength bytes. If the first chunk already has exactly
    * that length, it is returned without copying. For example, with chunks of 128 and 512 bytes
    * and totalLength 300, the first 128 bytes are kept and 172 more come from the second chunk.
    */
   public static byte[] concatChunks(ArrayDeque chunks, int totalLength) {
      if(chunks.isEmpty())
         return new byte[0];
      byte[] result = (byte[])chunks.remove();
      if(result.length == totalLength)
         return result;
      int remaining = totalLength - result.length;
      result = Arrays.copyOf(result, totalLength);
      int copyLength;
      for(; remaining > 0; remaining -= copyLength) {
         byte[] chunk = (byte[])chunks.remove();
         copyLength = Math.min(remaining, chunk.length);
         System.arraycopy(chunk, 0, result, totalLength - remaining, copyLength);
      }
      return result;
   }

   public static byte[] readAllBytes(InputStream stream) throws IOException {
      int defaultCapacity = 8192;
      ArrayDeque buffers = new ArrayDeque<>(1 + 16 + 3);
      int remaining = Integer.MAX_VALUE - 8;
      // Because highestOneBit(0) is 0, the first buffer holds 128 bytes. Buffer sizes then grow
      // fourfold below 4096 and double after that: 128, 512, 2048, 8192, 16384.
      int nextCapacity = Math.min(defaultCapacity, Math.max(128, Integer.highestOneBit(0) * 2));
      for(int totalLength = 0; totalLength < remaining; nextCapacity = Ints.clampToInt((long)nextCapacity * (nextCapacity < 4096 ? 4 : 2))) {
         int bufferLength = Math.min(nextCapacity, remaining - totalLength);
         byte[] buf = new byte[bufferLength];
         buffers.add(buf);
         for(int offset = 0; offset < bufferLength;) {
            int read = stream.read(buf, offset, bufferLength - offset);
            if(read == -1)
               return concatChunks(buffers, totalLength);
            offset += read;
            totalLength += read;
         }
      }
      // Reached only when the Integer.MAX_VALUE - 8 cap is filled. One further byte means the
      // input cannot fit.
      if(stream.read() == -1)
         return concatChunks(buffers, remaining);
      throw new OutOfMemoryError("input is too large to fit in a byte array");
   }
}
