/* Stand-in for the media library's track id in a progressive period: an id and whether it is the ICY metadata track. */
package unnamed;

public final class TrackOptions {
    public final int id;
    public final boolean isIcyTrack;

    public TrackOptions(int id, boolean isIcyTrack) {
        this.id = id;
        this.isIcyTrack = isIcyTrack;
    }
}
