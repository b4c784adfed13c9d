/* Stand-in for the media library's media item, as far as the media files name it: what a timeline window plays. */
package unnamed;

public class MediaItem {
}
