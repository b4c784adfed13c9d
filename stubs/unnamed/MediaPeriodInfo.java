/* Stand-in for the media library's media item as a source and an ad hold it, as far as the media files name it. */
package unnamed;

public class MediaPeriodInfo {
}
