/* Stand-in for the media library's Matroska track: what a TrackEntry says of a track, and the output its samples go to. */
package unnamed;

public final class MatroskaTrack {
    public TrackOutput output;
    public int number;
    /** 1 video, 2 audio, 17 subtitles. */
    public int type;
    public String codecId;
    public byte[] codecPrivate;
    public byte[] sampleStrippedBytes;
    public ContentKey cryptoData;
    public int defaultSampleDurationNs;
    public boolean flagDefault = true;
    public boolean flagForced;
    public int width = -1;
    public int height = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int stereoMode = -1;
    public int projectionType = -1;
    public byte[] projectionData;
    public boolean hasColorInfo;
    public int bitsPerChannel = -1;
    public int colorRange = -1;
    public int colorTransfer = -1;
    public int colorSpace = -1;
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public int blockAddIdType;
    public int maxBlockAdditionId;
    public byte[] dolbyVisionConfigBytes;
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public long codecDelayNs;
    public long seekPreRollNs;
}
