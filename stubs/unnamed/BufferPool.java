/* Stand-in for the image library's byte array pool: hands out kept arrays of at least the asked size and keeps returned ones up to a byte budget. */
package unnamed;

import java.util.ArrayList;

public final class BufferPool {
    public final int maxBytes;
    public final ArrayList<byte[]> arrays = new ArrayList<>();
    public int currentBytes;

    public BufferPool(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public synchronized byte[] get(int size) {
        for (int i = 0; i < arrays.size(); i++) {
            byte[] array = arrays.get(i);
            if (array.length >= size) {
                arrays.remove(i);
                currentBytes -= array.length;
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        // Dropped when over budget; the library evicts older arrays instead.
        if (currentBytes + array.length <= maxBytes) {
            arrays.add(array);
            currentBytes += array.length;
        }
    }
}
