/* Stand-in for the image library's data rewinder: gives the data again from its start, then gives back what it holds. */
package unnamed;

import java.io.IOException;

public interface StreamWrapper {
    Object rewindAndGet() throws IOException;

    void cleanup();
}
