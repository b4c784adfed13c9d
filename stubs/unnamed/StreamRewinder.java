/* Stand-in for the image library's stream rewinder: gives the stream again from its start, and fixes how far it can be rewound. */
package unnamed;

import java.io.IOException;

public interface StreamRewinder {
    Object resetAndGet() throws IOException;

    void flush();
}
