/* Stand-in for the I/O library's null output stream: discards what it is given. */
package unnamed;

import java.io.OutputStream;

public final class IoDefaults extends OutputStream {
    @Override
    public void write(int b) {
    }
}
