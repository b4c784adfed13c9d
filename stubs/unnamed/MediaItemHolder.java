/* Stand-in for the media library's track group of what plays: the group, its track type and which of its tracks play. */
package unnamed;

public final class MediaItemHolder {
    public final TrackGroupArray group;
    public final int type;
    public final boolean[] selected;

    public MediaItemHolder(TrackGroupArray group, boolean[] selected) {
        this.group = group;
        this.type = typeOf(group.formats[0]);
        this.selected = selected;
    }

    /** 1 audio, 2 video, 3 text, from the format's mime type; 0 when unknown. */
    public static int typeOf(MediaFormat format) {
        String mime = format.sampleMimeType == null ? "" : format.sampleMimeType;
        if (mime.startsWith("audio/")) {
            return 1;
        }
        if (mime.startsWith("video/")) {
            return 2;
        }
        // All application/ types count as text; the library treats application/id3 as metadata.
        return mime.startsWith("text/") || mime.startsWith("application/") ? 3 : 0;
    }

    /** A line that names the track for a list: its label, else its language, else its size. */
    public String label(int index) {
        MediaFormat format = group.formats[index];
        if (format.width > 0 && format.height > 0) {
            return format.height + "p";
        }
        return format.language == null || format.language.isEmpty() ? "Faixa " + (index + 1) : format.language;
    }
}
