/*
 * Renders a metadata track. render reads samples into metadataBuffer, decodes them with the
 * decoder made for the current stream, unwraps entries that carry another supported format, and
 * holds at most one result in pendingMetadata until the playback position reaches its time. Due
 * metadata reaches processMetadata through a message on the handler when a looper was given, or
 * directly otherwise; there it is merged into the player's dynamic metadata and queued to
 * listeners. Sample times are converted with streamOffsetUs, which onStreamChanged sets and
 * onDisabled resets to the unset value -9223372036854775807.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public final MetadataDecoderFactory decoderFactory;
    public MetadataDecoder decoder;
    public final Handler handler;
    public boolean inputStreamEnded;
    public final MetadataBuffer metadataBuffer;
    public final PlaybackController output;
    public boolean outputStreamEnded;
    public TimedMetadata pendingMetadata;
    public long streamOffsetUs;
    public long subsampleOffsetUs;

    @Override // unnamed.BaseRenderer
    public final boolean isReady() {
        return true;
    }

    public MetadataRenderer(PlaybackController playbackController, Looper looper) {
        super(5);
        MetadataDecoderFactory factory = MetadataDecoderFactory.DEFAULT;
        this.output = playbackController;
        // Without a looper there is no handler, and render calls processMetadata itself on the
        // rendering thread.
        this.handler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = factory;
        this.metadataBuffer = new MetadataBuffer(1);
        this.streamOffsetUs = -9223372036854775807L;
    }

    public final void decodeMetadata(TimedMetadata timedMetadata, ArrayList arrayList) {
        int i = 0;
        while (true) {
            MetadataEntry[] metadataEntryArr = timedMetadata.entries;
            if (i >= metadataEntryArr.length) {
                return;
            }
            MetadataEntry metadataEntry = metadataEntryArr[i];
            MediaFormat format = metadataEntry.getWrappedFormat();
            MetadataDecoderFactory resourceCache = this.decoderFactory;
            // An entry with no wrapped format, or with one the factory cannot decode, is kept as
            // it is. A wrapping entry is replaced, recursively, by whatever its bytes decode to,
            // so a wrapper holding two plain entries contributes those two.
            if (format != null && resourceCache.supportsFormat(format)) {
                MetadataDecoder metadataDecoder = resourceCache.createDecoder(format);
                byte[] bytes = metadataEntryArr[i].getWrappedBytes();
                // Throws a NullPointerException if a wrapped format comes without bytes.
                bytes.getClass();
                // Reuses the renderer's sample buffer, overwriting whatever render had read into
                // it.
                MetadataBuffer buffer = this.metadataBuffer;
                buffer.clear();
                buffer.ensureSpaceForWrite(bytes.length);
                buffer.data.put(bytes);
                buffer.flip();
                TimedMetadata nested = metadataDecoder.decode(buffer);
                // A null decode drops the wrapping entry without adding anything.
                if (nested != null) {
                    decodeMetadata(nested, arrayList);
                }
            } else {
                arrayList.add(metadataEntry);
            }
            i++;
        }
    }

    /**
     * Both times must be set: with timeUs 10000000 and offset 1000000 the result is 9000000.
     */
    public final long toRendererTime(long timeUs) {
        Checks.checkArgument(timeUs != -9223372036854775807L);
        Checks.checkArgument(this.streamOffsetUs != -9223372036854775807L);
        return timeUs - this.streamOffsetUs;
    }

    public final void processMetadata(TimedMetadata timedMetadata) {
        PlaybackController playbackController = this.output;
        PlayerImpl player = playbackController.player;
        PlaybackMetadata dynamicMetadata = player.dynamicMetadata;
        ListenerSet listenerSet = player.listeners;
        MetadataOutput builder = dynamicMetadata.buildUpon();
        int i = 0;
        while (true) {
            MetadataEntry[] metadataEntryArr = timedMetadata.entries;
            if (i >= metadataEntryArr.length) {
                break;
            }
            metadataEntryArr[i].populateMetadata(builder);
            i++;
        }
        // The merged dynamic metadata is stored before the combined playback metadata is rebuilt.
        // Event 14 is queued only when that combined value changed, while event 28 with the raw
        // entries is queued every time; both are then flushed.
        player.dynamicMetadata = new PlaybackMetadata(builder);
        PlaybackMetadata updated = player.buildPlaybackMetadata();
        if (!updated.equals(player.playbackMetadata)) {
            player.playbackMetadata = updated;
            listenerSet.queueEvent(14, new EventRunnable(playbackController, 11));
        }
        listenerSet.queueEvent(28, new EventRunnable(timedMetadata, 12));
        listenerSet.flushEvents();
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            processMetadata((TimedMetadata) message.obj);
            return true;
        }
        Diagnostics.logUnhandled();
        return false;
    }

    @Override // unnamed.BaseRenderer
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override // unnamed.BaseRenderer
    public final boolean isEnded() {
        return this.outputStreamEnded;
    }

    @Override // unnamed.BaseRenderer
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        // With the offset unset, toRendererTime fails its check until onStreamChanged runs again.
        this.streamOffsetUs = -9223372036854775807L;
    }

    @Override // unnamed.BaseRenderer
    public final void onPositionReset(long positionUs, boolean joining) {
        // Pending metadata is dropped and both end flags are cleared, so samples after the new
        // position are read again; the decoder is kept.
        this.pendingMetadata = null;
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
    }

    @Override // unnamed.BaseRenderer
    public final void onStreamChanged(TrackFormat[] formats, long startPositionUs, long offsetUs, MediaPeriodId periodId) {
        TrackFormat format = formats[0];
        MetadataDecoderFactory resourceCache = this.decoderFactory;
        this.decoder = resourceCache.createDecoder(format);
        TimedMetadata timedMetadata = this.pendingMetadata;
        if (timedMetadata != null) {
            long presentationTimeUs = timedMetadata.presentationTimeUs;
            // Pending times are relative to the old offset, so they are shifted to the new one:
            // 2000000 with old offset 1000000 and new offset 3000000 becomes 0.
            long adjustedTimeUs = (presentationTimeUs + this.streamOffsetUs) - offsetUs;
            if (presentationTimeUs != adjustedTimeUs) {
                timedMetadata = new TimedMetadata(adjustedTimeUs, timedMetadata.entries);
            }
            this.pendingMetadata = timedMetadata;
        }
        this.streamOffsetUs = offsetUs;
    }

    @Override // unnamed.BaseRenderer
    public final void render(long positionUs, long elapsedRealtimeUs) {
        boolean z;
        MetadataBuffer buffer;
        boolean z2 = true;
        // Loops while the previous pass delivered something, so several due samples can go out in
        // one call.
        while (z2) {
            boolean z3 = this.inputStreamEnded;
            TimedMetadata timedMetadata = this.pendingMetadata;
            // A new sample is read only when nothing is pending, so at most one decoded item waits
            // at a time.
            if (!z3 && timedMetadata == null) {
                buffer = this.metadataBuffer;
                buffer.clear();
                ValueHolder formatHolder = this.formatHolder;
                formatHolder.clear();
                int readSource = readSource(formatHolder, buffer, 0);
                // -4 means a sample was read into buffer and -5 means a format was read into
                // formatHolder; other results are not acted on, and the pass goes straight to the
                // delivery check.
                if (readSource == -4) {
                    if (buffer.getFlag(4)) {
                        this.inputStreamEnded = true;
                    } else {
                        long sampleTimeUs = buffer.timeUs;
                        // Samples timed before the last reset position are skipped without
                        // decoding.
                        if (sampleTimeUs >= this.lastResetPositionUs) {
                            buffer.subsampleOffsetUs = this.subsampleOffsetUs;
                            buffer.flip();
                            MetadataDecoder metadataDecoder = this.decoder;
                            TimedMetadata decoded = metadataDecoder.decode(buffer);
                            if (decoded != null) {
                                MetadataEntry[] metadataEntryArr = decoded.entries;
                                ArrayList arrayList = new ArrayList(metadataEntryArr.length);
                                decodeMetadata(decoded, arrayList);
                                if (!arrayList.isEmpty()) {
                                    timedMetadata = new TimedMetadata(toRendererTime(sampleTimeUs), (MetadataEntry[]) arrayList.toArray(new MetadataEntry[0]));
                                    this.pendingMetadata = timedMetadata;
                                }
                            }
                        }
                    }
                } else if (readSource == -5) {
                    TrackFormat format = (TrackFormat) formatHolder.second;
                    format.getClass();
                    this.subsampleOffsetUs = format.subsampleOffsetUs;
                }
            }
            // An item is due when its time is at or before the position in renderer time: with
            // offset 1000000 and position 5000000, metadata at 3500000 is delivered and metadata
            // at 4200000 waits.
            if (timedMetadata == null || timedMetadata.presentationTimeUs > toRendererTime(positionUs)) {
                z = false;
            } else {
                TimedMetadata timedMetadata2 = this.pendingMetadata;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.obtainMessage(1, timedMetadata2).sendToTarget();
                } else {
                    processMetadata(timedMetadata2);
                }
                z = true;
                this.pendingMetadata = null;
            }
            // The output ends only after input has ended and the last pending item has been
            // delivered.
            if (this.inputStreamEnded && this.pendingMetadata == null) {
                this.outputStreamEnded = true;
            }
            z2 = z;
        }
    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        if (this.decoderFactory.supportsFormat(format)) {
            // A supported format yields support level 4 when drmType is 0 and level 2 otherwise;
            // an unsupported format yields 0.
            return MediaSupport.create(format.drmType == 0 ? 4 : 2, 0, 0, 0);
        }
        return MediaSupport.create(0, 0, 0, 0);
    }
}
