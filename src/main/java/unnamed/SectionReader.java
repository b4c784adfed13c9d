/*
 * Reassembles sections from the payload chunks passed to consume and hands each complete section
 * to the output. init creates the output's tracks and turns on discard mode, so reading starts
 * only at a chunk whose flags bit 0 marks a unit start. seek turns discard mode back on. The byte
 * count, the parsed header and the discard flag carry over between calls, so chunks must arrive in
 * stream order.
 */
package unnamed;

public final class SectionReader implements PayloadReader {
   public final PayloadOutput output;
   public final ParsableByteArray buffer;
   public boolean sectionSyntax;
   public int bytesRead;
   public boolean discardUntilStart;
   public int sectionLength;

   public SectionReader(PayloadOutput payloadOutput) {
      this.output = payloadOutput;
      this.buffer = new ParsableByteArray(32);
   }

   @Override
   public final void init(TimestampSource timestampSource, OggSetupReader pesInfo, TrackIdGenerator idSource) {
      this.output.createTracks(timestampSource, pesInfo, idSource);
      this.discardUntilStart = true;
   }


   @Override
   public final void consume(int flags, ParsableByteArray data) {
      boolean flagSet = (flags & 1) != 0;
      int payloadStart = -1;
      boolean payloadUnitStart;
      if (flagSet) {
         payloadUnitStart = true;
      } else {
         payloadUnitStart = false;
      }

      // início de unidade: o primeiro byte aponta onde a seção começa
      if (payloadUnitStart) {
         // The left operand reads first, so position is already past the pointer byte. For
         // example, a pointer at position 4 holding 2 gives a section start of 5 + 2 = 7.
         payloadStart = data.readUnsignedByte() + data.position;
      }

      if (this.discardUntilStart) {
         if (!payloadUnitStart) {
            return;
         }

         this.discardUntilStart = false;
         // The jump happens only on resync. When already in sync, the bytes up to payloadStart are
         // read as the tail of the section in progress.
         data.setPosition(payloadStart);
         this.bytesRead = 0;
      }

      int count;
      while(data.bytesRemaining() > 0) {
         count = this.bytesRead;
         if (count < 3) {
            if (count == 0) {
               int tableId = data.readUnsignedByte();
               // This step only peeks. Stepping back keeps the table id byte inside the 3-byte
               // header read below.
               data.setPosition(data.position - 1);
               // 0xFF: o resto do pacote é enchimento
               if (tableId == 255) {
                  this.discardUntilStart = true;
                  return;
               }
            }

            // lê os 3 bytes do cabeçalho da seção
            flagSet = false;
            count = Math.min(data.bytesRemaining(), 3 - this.bytesRead);
            ParsableByteArray header = this.buffer;
            data.readBytes(header.data, this.bytesRead, count);
            this.bytesRead += count;
            if (this.bytesRead == 3) {
               header.setPosition(0);
               header.setLimit(3);
               header.skipBytes(1);
               int firstByte = header.readUnsignedByte();
               int secondByte = header.readUnsignedByte();
               if ((firstByte & 128) != 0) {
                  flagSet = true;
               }

               this.sectionSyntax = flagSet;
               // The length is the low 4 bits of byte 1 joined with byte 2, plus the 3 header
               // bytes. For example, 0xB0 and 0x0D give 13 + 3 = 16 bytes, and the 0x80 bit of
               // 0xB0 sets the syntax flag.
               this.sectionLength = (firstByte & 15) << 8 | secondByte;
               this.sectionLength += 3;
               if (header.data.length < this.sectionLength) {
                  // The 12-bit maximum of 4095 plus 3 equals 4098. The cap therefore never cuts
                  // off a section, while doubling limits how often the buffer is reallocated.
                  header.ensureCapacity(Math.min(4098, Math.max(this.sectionLength, header.data.length * 2)));
               }
            }
         } else {
            count = Math.min(data.bytesRemaining(), this.sectionLength - this.bytesRead);
            data.readBytes(this.buffer.data, this.bytesRead, count);
            this.bytesRead += count;
            if (this.bytesRead == this.sectionLength) {
               if (this.sectionSyntax) {
                  // CRC inválido: descarta até o próximo início de unidade
                  if (Util.checksum(0, this.sectionLength, -1, this.buffer.data) != 0) {
                     this.discardUntilStart = true;
                     return;
                  }

                  // The limit hides the trailing 4 checksum bytes from the output, but the 3
                  // header bytes stay visible at position 0.
                  this.buffer.setLimit(this.sectionLength - 4);
               } else {
                  this.buffer.setLimit(this.sectionLength);
               }

               this.buffer.setPosition(0);
               this.output.consume(this.buffer);
               // Resetting the count lets any bytes left in the same chunk begin a new section
               // header.
               this.bytesRead = 0;
            }
         }
      }

   }

   @Override
   public void seek() {
      this.discardUntilStart = true;
   }


}
