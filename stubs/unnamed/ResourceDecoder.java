/* Stand-in for the image library's resource decoder: says whether it takes a source and decodes it to a resource of at most the given size. */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Frame decode(Object source, int width, int height, Options options) throws IOException;
}
