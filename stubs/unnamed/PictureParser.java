/* Stand-in for the media library's picture frame: a FLAC PICTURE block (as in a Vorbis METADATA_BLOCK_PICTURE comment). */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class PictureParser {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final byte[] pictureData;

    public PictureParser(int pictureType, String mimeType, String description, int width, int height, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.pictureData = pictureData;
    }

    public static PictureParser parse(ParsableByteArray data) {
        int pictureType = data.readInt();
        String mimeType = data.readString(data.readInt(), StandardCharsets.US_ASCII);
        String description = data.readString(data.readInt(), StandardCharsets.UTF_8);
        int width = data.readInt();
        int height = data.readInt();
        // The skipped eight bytes are the block's colour depth and colour count; this stub drops
        // both, while the library's picture frame keeps them.
        data.skipBytes(8);
        byte[] pictureData = new byte[data.readInt()];
        data.readBytes(pictureData, 0, pictureData.length);
        return new PictureParser(pictureType, mimeType, description, width, height, pictureData);
    }
}
