/* Stand-in for the media library's media chunk iterator, as track selections are handed it: the chunks ahead in each track. */
package unnamed;

public interface MediaChunkArray {
    boolean isEnded();

    boolean next();

    long getStartTime();

    long getEndTime();

    /** An iterator over no chunks: ended from the start. */
    MediaChunkArray EMPTY = new MediaChunkArray() {
        @Override
        public boolean isEnded() {
            return true;
        }

        @Override
        public boolean next() {
            return false;
        }

        @Override
        public long getStartTime() {
            throw new java.util.NoSuchElementException();
        }

        @Override
        public long getEndTime() {
            throw new java.util.NoSuchElementException();
        }
    };
}
