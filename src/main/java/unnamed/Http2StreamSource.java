/*
 * Reading end of one stream whose shared state lives in a Pipe; each read and close step that
 * touches that state holds the pipe's monitor. read takes bytes from readBuffer, waiting on the
 * pipe's monitor while it is empty. It sends a window update once enough bytes have been consumed.
 * close marks the stream closed, discards unread bytes and wakes waiting readers, which then fail
 * with "stream closed".
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class Http2StreamSource implements Source {
   public final long streamId;
   public final Buffer receiveBuffer;
   public final Buffer readBuffer;
   public boolean closed;
   /**
    * When true, pipe errors are ignored and an empty buffer returns -1 at once instead of waiting.
    */
   public boolean discardMode;
   public final Pipe pipe;

   public Http2StreamSource(Pipe pipe, long streamId, boolean discardMode) {
      super();
      this.pipe = pipe;
      this.streamId = streamId;
      this.discardMode = discardMode;
      this.receiveBuffer = new Buffer();
      this.readBuffer = new Buffer();
   }

   /**
    * Returns at most byteCount bytes, and no more than 8192, per call and blocks while empty,
    * unless in discard mode or an error is set. Buffered bytes are returned before a stored error is
    * thrown; with no error it returns -1.
    */
   @Override
   public final long read(long byteCount, Buffer sink) {
      try {
         // Throws NullPointerException for a null sink before any state is touched.
         sink.getClass();
         IOException error;
         boolean waited;
         long bytesRead;
         do {
            Pipe pipe = this.pipe;
            synchronized (pipe) {
               // The timeout is entered and, in the finally block, exited around each pass,
               // including passes that throw or wait.
               pipe.timeout.enter();
               try {
                  int errorCode = pipe.readErrorCode();
                  error = null;
                  if (errorCode != 0 && !this.discardMode) {
                     error = pipe.errorException;
                     if (error == null) {
                        error = new ErrorCodeException(pipe.readErrorCode());
                     }
                  }

                  if (this.closed) {
                     throw new IOException("stream closed");
                  }

                  Buffer buffer = this.readBuffer;
                  long available = buffer.size;
                  waited = false;
                  if (available > 0L) {
                     // Example: with 20000 bytes buffered and byteCount 100000, this reads 8192.
                     // Unacknowledged bytes are those read since the last window update. Once they
                     // reach half of connection.window.size() and no error is pending, their count
                     // is sent for this pipe id and the acknowledged mark catches up.
                     bytesRead = buffer.read(Math.min(Math.min(8192L, byteCount), available), sink);
                     long unacknowledged = (pipe.bytesRead += bytesRead) - pipe.bytesAcknowledged;
                     if (error == null && unacknowledged >= pipe.connection.window.size() / 2) {
                        pipe.connection.writeWindowUpdate(pipe.id, unacknowledged);
                        pipe.bytesAcknowledged = pipe.bytesRead;
                     }
                  } else {
                     if (!this.discardMode && error == null) {
                        try {
                           pipe.wait();
                           waited = true;
                        } catch (InterruptedException interrupted) {
                           Thread.currentThread().interrupt();
                           throw new InterruptedIOException();
                        }
                     }

                     bytesRead = -1L;
                  }
               } finally {
                  pipe.timeout.exit();
               }
            }
         } while (waited);

         if (bytesRead != -1L) {
            // Bytes returned are reported to the connection outside the pipe lock.
            this.pipe.connection.releaseConnection(bytesRead);
            return bytesRead;
         }

         if (error != null) {
            throw error;
         }

         return -1L;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final Timeout timeout() {
      return this.pipe.timeout;
   }

   @Override
   public final void close() {
      Pipe pipe = this.pipe;
      long discarded;
      synchronized (pipe) {
         this.closed = true;
         Buffer buffer = this.readBuffer;
         discarded = buffer.size;
         buffer.skip(discarded);
         pipe.notifyAll();
      }

      if (discarded > 0L) {
         this.pipe.connection.releaseConnection(discarded);
      }

      this.pipe.closeIfDone();
   }
}
