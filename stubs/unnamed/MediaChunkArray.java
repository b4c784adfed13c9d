/* Stand-in for the media library's media chunk iterator, as track selections are handed it: the chunks ahead in each track. */
package unnamed;

public interface MediaChunkArray {
    boolean isEnded();

    boolean next();

    long getStartTime();

    long getEndTime();
}
