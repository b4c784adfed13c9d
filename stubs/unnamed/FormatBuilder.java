/* Stand-in for the media library's format builder: the fields of a track format before it is built; -1 and null mean unset. */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FormatBuilder {
    public String id;
    public String sampleMimeType;
    public String language;
    public int groupId = -1;
    public int bitrate = -1;
    public int averageBitrate = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int width = -1;
    public int height = -1;
    public int roleFlags;
    public int drmType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
    public List<byte[]> initializationData = Collections.emptyList();
}
