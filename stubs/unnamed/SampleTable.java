/* Stand-in for the media library's MP4 track sample table: the track and the flags of its samples. */
package unnamed;

public final class SampleTable {
    public final Mp4Track track;
    public final int[] flags;

    public SampleTable(Mp4Track track, int[] flags) {
        this.track = track;
        this.flags = flags;
    }

    /** An MP4 track: its format and the encryption box of each sample description. */
    public static final class Mp4Track {
        public final MediaFormat format;
        public final EncryptionBox[] encryptionBoxes;

        public Mp4Track(MediaFormat format, EncryptionBox[] encryptionBoxes) {
            this.format = format;
            this.encryptionBoxes = encryptionBoxes;
        }
    }
}
