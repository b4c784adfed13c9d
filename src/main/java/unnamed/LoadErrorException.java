/*
 * A StreamLoadException subtype that passes type, cause and detail straight to its parent.
 */
package unnamed;

import java.io.IOException;

public final class LoadErrorException extends StreamLoadException {
   public LoadErrorException(int type, IOException cause, String detail) {
      super(type, cause, detail);
   }
}
