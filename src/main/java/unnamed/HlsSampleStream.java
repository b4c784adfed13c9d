/*
 * Exposes one track group of a media period as a SampleStream by binding it to one of the parent's
 * sample queues. bindTrack must run first: it maps the track index to a queue index and claims
 * that queue in the parent's bound array, or records why it could not. readData, isReady and
 * skipData then forward to the bound queue, honoring the parent's pending reset and its media
 * chunk list. maybeThrowError reports binding or loading errors. An optional group without a queue
 * acts as a stream that is always ready and at end of stream.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HlsSampleStream implements SampleStream {

    public int bindingState; // SampleQueue index, or -1 (unbound), -2 (binding failed), -3 (optional track group without a queue)
    public final MediaPeriodHost parent;
    public final int trackIndex;

    public HlsSampleStream(MediaPeriodHost parent, int trackIndex) {
        this.parent = parent;
        this.trackIndex = trackIndex;
        bindingState = -1;
    }

    @Override
    public final void maybeThrowError() {
        try {
            int state = this.bindingState;
            MediaPeriodHost parent = this.parent;

            // A failed binding reports the MIME type of the group's first format. An unbound
            // stream only rethrows the parent's pending error, and state -3 throws nothing.
            if(state < 0) {
                if(state == -2) {
                    parent.ensurePrepared();
                    String mime = parent.trackGroups.get(trackIndex).formats[0].sampleMimeType;
                    throw new TrackBindingException("Unable to bind a sample queue to TrackGroup with MIME type " + mime + ".");
                } else if (state == -1) {
                    parent.throwPendingError();
                }
            } else {
                parent.throwPendingError();
                parent.sampleQueues[state].maybeThrowError(); // forward the sample queue's own error
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the parent or the queue are rethrown unchanged through the
            // helper below, since this override declares none.
            throw throwUnchecked(thrown);
        }
    }

    public final void bindTrack() {
        // Binding happens once: a second call, even after a failed binding, trips this state
        // check.
        Checks.checkState(this.bindingState == -1);
        MediaPeriodHost parent = this.parent;
        parent.ensurePrepared();

        parent.trackToSampleQueue.getClass(); // trackToSampleQueue must be initialized before this is called
        int queueIndex = parent.trackToSampleQueue[trackIndex];

        int val = -2; // binding fails unless a free queue or an optional group is found
        if(queueIndex == -1) {
            if (parent.optionalTrackGroups.contains(parent.trackGroups.get(trackIndex))) {
                val = -3;
            }
        } else if(!parent.bound[queueIndex]) {
            parent.bound[queueIndex] = true;
            val = queueIndex;
        }
        this.bindingState = val;
    }

    public final boolean isBound() {
        int state = this.bindingState;
        // Only a non-negative queue index counts as bound.
        return state != -1 && state != -3 && state != -2;
    }

    @Override
    public final int readData(FormatHolder decoderInput, DecoderBuffer decoderBuffer, int flags) {
        if(bindingState == -3) { // optional track group without a sample queue
            decoderBuffer.setFlags(4); // end of stream
            return -4;
        } else if(!this.isBound()) {
            return -3; // nothing to read; just try again later
        } else { // forward readData() to the sample queue
            int state = this.bindingState; // SampleQueue index
            MediaPeriodHost parent = this.parent;
            ArrayList chunks = parent.mediaChunks;
            // While the parent waits for a reset, reads are deferred so that samples from before
            // the reset are not delivered.
            if(parent.isPendingReset()) {
				return -3;
            }

            if(!chunks.isEmpty()) {
                // Discard leading chunks that no bound sample queue reads from, keeping at least one
                int upstreamFormatIndex = 0;
                // Example: with chunk track types [audio, text, video] and only a video queue
                // bound, the index stops at 2 and the first two chunks are removed. The last chunk
                // is never removed.
                frameOutput: while(upstreamFormatIndex < chunks.size() - 1) {
                    int trackType = ((MediaChunk) chunks.get(upstreamFormatIndex)).trackType;
                    for(int i = 0, len = parent.sampleQueues.length; i < len; i++) {
                        if(parent.bound[i] && parent.sampleQueues[i].getTrackType() == trackType) {
                            break frameOutput;
                        }
                    }
                    upstreamFormatIndex++;
                }
                Util.removeRange(chunks, 0, upstreamFormatIndex);

                MediaChunk firstItem = (MediaChunk) chunks.get(0);
                MediaFormat mediaFormat = firstItem.format;
                // An event is sent only when the first chunk's format differs from the last one
                // reported; the format is stored in either case.
                if(!mediaFormat.equals(parent.downstreamFormat)) {
                    parent.eventDispatcher.downstreamFormatChanged(parent.id, mediaFormat, firstItem.selectionType, firstItem.selectionReason, firstItem.selectionData);
                }
                parent.downstreamFormat = mediaFormat;
            }

            // Samples are read only when no chunk is queued or the first chunk has finished
            // loading; otherwise -3 tells the caller to retry.
            if(chunks.isEmpty() || ((MediaChunk) chunks.get(0)).loadCompleted) {
                int result = parent.sampleQueues[state].readData(decoderInput, decoderBuffer, flags, parent.pendingSeek);
                // On -5 the holder carries a format rather than a sample, and that format is
                // adjusted before it is returned.
                if(result == -5) {
                    MediaFormat values = (MediaFormat) decoderInput.format;
                    values.getClass();

                    // For the primary track group, the queue's format is merged with the format of
                    // the first queued chunk of the matching primary type. With no such chunk
                    // queued, it is merged with the parent's upstream format instead.
                    if(state == parent.primaryTrackGroupIndex) {
                        // Merge with the format of the first chunk of the primary track type
                        int trackType = parent.sampleQueues[state].getTrackType();
                        int primaryTrackType = TrackTypes.toTrackType(trackType);

                        int i = 0;
                        for(; i < chunks.size() && ((MediaChunk) chunks.get(i)).trackType != primaryTrackType; i++) {}

                        MediaFormat upstreamFormat;
                        if (i < chunks.size()) {
                            upstreamFormat = ((MediaChunk) chunks.get(i)).format;
                        } else {
                            upstreamFormat = parent.upstreamFormat;
                            upstreamFormat.getClass();
                        }
                        values = values.mergeWith(upstreamFormat);
                    }
                    decoderInput.format = values;
                    return result;
                } else {
                    return result;
                }
            } else { // nothing to read; just try again later
                return -3;
            }
        }
    }

    @Override
    public final boolean isReady() {
        // An optional group without a queue is always ready, since its reads return end of stream
        // at once.
        if(this.bindingState != -3) {
            if(!this.isBound()) {
                return false;
            } else {
                int state = this.bindingState;
                MediaPeriodHost parent = this.parent;
                return !parent.isPendingReset() && parent.sampleQueues[state].isReady(parent.pendingSeek) ? true : false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int skipData(long positionUs) {
        int state = this.bindingState;
        if(this.isBound()) {
            MediaPeriodHost parent = this.parent;
            if(!parent.isPendingReset()) {
                Track track = parent.sampleQueues[state];
                int skipCount = track.findSampleIndex(positionUs, parent.pendingSeek);

                Object lastChunk;
                ArrayList<MediaChunk> chunkBuffer = parent.mediaChunks;
                if(chunkBuffer != null) {
                    lastChunk = !chunkBuffer.isEmpty() ? chunkBuffer.get(chunkBuffer.size() - 1) : null;
                } else {
                    Iterator<MediaChunk> chunks = chunkBuffer.iterator(); // pluck the last MediaChunk
                    MediaChunk last = null;
                    while(chunks.hasNext()) {
                        last = chunks.next();
                    }
                    lastChunk = last;
                }
                MediaChunk lastItem = ((MediaChunk)lastChunk);

                // Do not skip past the end of a chunk that is still loading
                if(lastItem != null && !lastItem.loadCompleted) {
                    int readIndex = track.getReadIndex();
                    // Example: read index 10, a loading last chunk ending at sample 14 and 20
                    // samples found gives min(20, 14 - 10) = 4 samples skipped.
                    skipCount = Math.min(skipCount, lastItem.getEndPosition(state) - readIndex);
                }

                track.skipSamples(skipCount);
                return skipCount;
            }
        }
        // Unbound streams, and streams whose parent is waiting for a reset, skip nothing.
        return 0;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
