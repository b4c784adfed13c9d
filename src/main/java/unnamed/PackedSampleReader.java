package unnamed;

/**
 * Each instance reads from either a BoxReader's buffer or a raw byte array, held as source (the array
 * wrapped in a buffer).
 */
public final class PackedSampleReader implements SampleReader {
   public final int width;
   public final int bitDepth;
   public int nibblePhase;
   public int lastByte;
   public final Object source;

   PackedSampleReader(BoxReader reader) {
      source = reader.buffer;
      ParsableByteArray buffer = (ParsableByteArray)source;
      // The bit depth sits at offset 12 of the buffer, with the width in the byte right after it.
      buffer.skip(12);
      bitDepth = buffer.readByte() & 0xFF;
      width = buffer.readByte();
   }

   @Override
   public int getLeftover() {
      return -1;
   }

   @Override
   public int getWidth() {
      return width;
   }

   @Override
   public int readSample() {
      ParsableByteArray source = (ParsableByteArray)this.source;
      int bitDepth = this.bitDepth;
      // Any bit depth other than 8 or 16 is read as packed 4-bit samples.
      if(bitDepth == 8)
         return source.readUnsignedByte();
      if(bitDepth == 16)
         return source.readUnsignedShort();
      // 4-bit samples: two per byte, high nibble first
      if(nibblePhase++ % 2 == 0) {
         // On even phases a fresh byte is fetched and kept, so the following odd call can return
         // its low nibble.
         lastByte = source.readUnsignedByte();
         return (lastByte & 0xF0) >> 4;
      }
      return lastByte & 0xF;
   }

   public PackedSampleReader(int type, int width, int bitDepth, int nibblePhase, int lastByte, byte[] data) {
      this.width = width;
      this.bitDepth = bitDepth;
      this.nibblePhase = nibblePhase;
      this.lastByte = lastByte;
      this.source = new ParsableByteArray(data);
   }
}
