/*
 * Wraps an InputStream in a BufferedStreamWrapper that draws its buffers from a shared BufferPool.
 */
package unnamed;

import java.io.InputStream;

public final class StreamEncoderFactory implements StreamWrapperFactory {
   public final BufferPool bufferPool;

   public StreamEncoderFactory(BufferPool bufferPool) {
      this.bufferPool = bufferPool;
   }

   @Override
   public final Class getResourceClass() {
      return InputStream.class;
   }

   @Override
   public final StreamWrapper build(Object data) {
      // data must be an InputStream, the type getResourceClass reports.
      return new BufferedStreamWrapper((InputStream)data, this.bufferPool);
   }
}
