/* Stand-in for the media library's track format: MIME type, audio and video properties and codec setup data. */
package unnamed;

import java.util.List;
import java.util.Objects;

public class MediaFormat {
    public final String id;
    public final String sampleMimeType;
    public final String language;
    public final int groupId;
    public final int bitrate;
    public final int averageBitrate;
    public final int channelCount;
    public final int sampleRate;
    public final int width;
    public final int height;
    public final int roleFlags;
    public final int drmType;
    /** Long.MAX_VALUE when sample times are not relative to a subsample offset. */
    public final long subsampleOffsetUs;
    public final List<byte[]> initializationData;

    public MediaFormat(FormatBuilder builder) {
        id = builder.id;
        sampleMimeType = builder.sampleMimeType;
        language = builder.language;
        groupId = builder.groupId;
        bitrate = builder.bitrate;
        averageBitrate = builder.averageBitrate;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        width = builder.width;
        height = builder.height;
        roleFlags = builder.roleFlags;
        drmType = builder.drmType;
        subsampleOffsetUs = builder.subsampleOffsetUs;
        initializationData = builder.initializationData;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.id = id;
        builder.sampleMimeType = sampleMimeType;
        builder.language = language;
        builder.groupId = groupId;
        builder.bitrate = bitrate;
        builder.averageBitrate = averageBitrate;
        builder.channelCount = channelCount;
        builder.sampleRate = sampleRate;
        builder.width = width;
        builder.height = height;
        builder.roleFlags = roleFlags;
        builder.drmType = drmType;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        builder.initializationData = initializationData;
        return builder;
    }

    /** This format with the id, language, bitrates and role flags that another (a manifest's) format adds. */
    public MediaFormat mergeWith(MediaFormat other) {
        if (this == other) {
            return this;
        }
        FormatBuilder builder = buildUpon();
        builder.id = other.id;
        // Only a missing language is taken here, where the library takes the manifest's language
        // for audio and text tracks whenever it has one.
        if (language == null) {
            builder.language = other.language;
        }
        if (bitrate == -1) {
            builder.bitrate = other.bitrate;
        }
        if (averageBitrate == -1) {
            builder.averageBitrate = other.averageBitrate;
        }
        builder.roleFlags = roleFlags | other.roleFlags;
        return new MediaFormat(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaFormat other = (MediaFormat) obj;
        // Leaves out the DRM type, subsample offset and initialization data, where the library's
        // equality also compares DRM data, subsample offset and initialization data.
        return groupId == other.groupId && bitrate == other.bitrate && averageBitrate == other.averageBitrate
                && channelCount == other.channelCount && sampleRate == other.sampleRate && width == other.width
                && height == other.height && roleFlags == other.roleFlags && Objects.equals(id, other.id)
                && Objects.equals(sampleMimeType, other.sampleMimeType) && Objects.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sampleMimeType, language, channelCount, sampleRate, width, height, bitrate);
    }
}
