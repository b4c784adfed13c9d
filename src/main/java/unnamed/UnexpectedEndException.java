/*
 * An IOException with a fixed message, signalling that input ended before reading was finished.
 */
package unnamed;

import java.io.IOException;

public final class UnexpectedEndException extends IOException {
   public UnexpectedEndException() {
      super("Unexpectedly reached end of a file");
   }
}
