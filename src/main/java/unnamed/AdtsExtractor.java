/*
 * Reads a raw audio elementary stream. sniff skips any leading ID3 tags and accepts the input only
 * if four frame sync words follow back to back, starting within 8192 bytes of where the tags end.
 * read feeds chunks of up to 16384 bytes straight into one AudioFrameReader. init declares that
 * single track and an unseekable map. seek only clears the initialized flag and resets the reader,
 * so the next read sets the reader's timeUs back to 0.
 */
package unnamed;

import java.util.List;

public final class AdtsExtractor implements Extractor {
   public final AudioFrameReader payloadReader;
   public final ParsableByteArray scratch;
   public boolean initialized;

   public AdtsExtractor() {
      super();
      this.payloadReader = new AudioFrameReader(0, 1, null);
      this.scratch = new ParsableByteArray(16384);
   }

   @Override
   public final void release() {
   }

   @Override
   public final boolean sniff(ExtractorInput input) {
      ParsableByteArray header = new ParsableByteArray(10);
      int startPosition = 0;

      while (true) {
         PeekableInput peekable = (PeekableInput)input;
         peekable.peekFully(header.data, 0, 10, false);
         header.setPosition(0);
         // 4801587 is the "ID3" tag marker
         if (header.readUInt24() != 4801587) {
            peekable.peekPosition = 0;
            peekable.advancePeek(startPosition, false);
            int position = startPosition;

            while (true) {
               int frames = 0;

               while (true) {
                  int headerSize = 7;
                  peekable.peekFully(header.data, 0, 7, false);
                  header.setPosition(0);
                  int syncWord = header.readUShort();
                  // A start that is neither accepted sync word moves the candidate one byte
                  // forward and restarts the frame count at zero. The search gives up once 8192
                  // candidates past startPosition have failed.
                  if (syncWord != 44096 && syncWord != 44097) {
                     peekable.peekPosition = 0;
                     ++position;
                     if (position - startPosition < 8192) {
                        peekable.advancePeek(position, false);
                        break;
                     }

                     return false;
                  }

                  if (++frames >= 4) {
                     return true;
                  }

                  byte[] data = header.data;
                  int frameSize;
                  if (data.length < 7) {
                     frameSize = -1;
                  } else {
                     // The frame size is big-endian in bytes 2 and 3. The value 65535 is an
                     // escape: the size is then the 24-bit value in bytes 4 to 6 and the header
                     // counts as 7 bytes, otherwise 4. The second sync word adds 2 more. Example:
                     // the first sync word with bytes 2-3 giving 1000 yields a frameSize of 1004.
                     int size = (data[2] & 255) << 8 | data[3] & 255;
                     if (size == 65535) {
                        size = (data[4] & 255) << 16 | (data[5] & 255) << 8 | data[6] & 255;
                     } else {
                        headerSize = 4;
                     }

                     if (syncWord == 44097) {
                        headerSize += 2;
                     }

                     frameSize = size + headerSize;
                  }

                  if (frameSize == -1) {
                     return false;
                  }

                  // Seven bytes were already peeked, so advancing by frameSize minus 7 lands on
                  // the next frame start: 997 for the 1004-byte example.
                  frameSize -= 7;
                  peekable.advancePeek(frameSize, false);
               }
            }
         }

         // After the 3 marker bytes, skips 3 more and reads the tag size. The whole tag spans
         // tagSize plus its 10-byte header, and the header is already peeked.
         header.skip(3);
         int tagSize = header.readSyncSafeInt();
         startPosition += tagSize + 10;
         peekable.advancePeek(tagSize, false);
      }
   }

   @Override
   public final Extractor getUnderlying() {
      return this;
   }

   @Override
   public final void seek(long position, long timeUs) {
      this.initialized = false;
      this.payloadReader.reset();
   }

   @Override
   public final List sniffFailures() {
      return FixedList.EMPTY;
   }

   @Override
   public final int read(ExtractorInput input, PositionHolder seekPosition) throws LoadException, ReadFailureException, PlaybackFailure, ObjectBuffer, RenderException, DataSourceException {
      ParsableByteArray buffer = this.scratch;
      // Returns -1 once the input reports end of data. Any other count, including a short read, is
      // consumed and 0 is returned.
      int bytesRead = input.read(buffer.data, 0, 16384);
      if (bytesRead == -1) {
         return -1;
      } else {
         this.scratch.setPosition(0);
         this.scratch.setLimit(bytesRead);
         if (!this.initialized) {
            this.payloadReader.timeUs = 0L;
            this.initialized = true;
         }

         this.payloadReader.consume(this.scratch);
         return 0;
      }
   }

   @Override
   public final void init(OggSetupReader output) {
      TrackIdGenerator idGenerator = new TrackIdGenerator(0, 1);
      this.payloadReader.initTrack(output, idGenerator);
      output.endTracks();
      output.seekMap(new UnseekableMap(-9223372036854775807L));
   }
}
