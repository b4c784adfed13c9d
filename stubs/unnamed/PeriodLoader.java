/*
 * Stand-in for the player's progressive media period, as far as its loads and sample streams use
 * it: it hands out a sample queue per track and holds the load's state. The playback engine that
 * drives it is the player's own stand-in.
 */
package unnamed;

import android.os.Handler;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class PeriodLoader implements OggSetupReader, Processor {
    /** Asks servers for ICY metadata. */
    public static final Map HEADERS = Collections.singletonMap("Icy-MetaData", "1");
    public static final MediaFormat METADATA_FORMAT;

    static {
        FormatBuilder builder = new FormatBuilder();
        builder.id = "icy";
        builder.sampleMimeType = "application/x-icy";
        METADATA_FORMAT = new MediaFormat(builder);
    }

    public final Handler handler = Util.createHandler(null);
    public final LoadErrorHolder loadErrorHolder;
    public final ErrorPolicy errorPolicy;
    public final int dataType;
    /** Bytes a load reads before it waits to be continued. */
    public final long bufferAhead;
    public Runnable progressUpdater = () -> { };
    public Track[] tracks = new Track[0];
    public ContainerInfo containerInfo;
    public SeekMap seekMap;
    public boolean tracksEnded;
    public boolean lengthKnown;
    public boolean loadingFinished;
    public boolean readSuppressed;
    public boolean released;

    public PeriodLoader(LoadErrorHolder loadErrorHolder, ErrorPolicy errorPolicy, int dataType, long bufferAhead) {
        this.loadErrorHolder = loadErrorHolder;
        this.errorPolicy = errorPolicy;
        this.dataType = dataType;
        this.bufferAhead = bufferAhead;
    }

    private Track addTrack(Track track) {
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = track;
        return track;
    }

    /** The ICY track is a metadata track (type 5). */
    public TrackOutput createTrackOutput(TrackOptions options) {
        return addTrack(new Track(options.isIcyTrack ? 5 : -1));
    }

    @Override
    public TrackOutput track(int id, int type) {
        // This stub ignores id and adds a new track on every call, but the library returns the
        // queue it already made for a repeated id.
        return addTrack(new Track(type));
    }

    @Override
    public void endTracks() {
        tracksEnded = true;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    public boolean isReadSuppressed() {
        return readSuppressed || released;
    }

    /** Nothing to prepare before a read here: the queue delivers its format itself. */
    public void prepareTrack(int track) {
    }

    /** An empty read would restart a deferred load in the engine; nothing waits here. */
    public void onEmptyRead(int track) {
    }

    /** The load learned the stream's length. */
    @Override
    public void process() {
        lengthKnown = true;
    }

    @Override
    public void release(boolean forced) {
        released = true;
    }

    /** The output that the loaded samples go to. */
    public OutputSink sink;

    public void attachSink(OutputSink outputSink) {
        sink = outputSink;
    }
}
