/*
 * Pairs one target object with a kind code in a single callback that serves several player and UI
 * interfaces. accept and dispatch switch on kind, while create, score and getSamplePosition read
 * target as one fixed type, and writeSamples does the same parse for any kind. Constructors that
 * take event details keep only the target and set kinds 4 and 5, which match dispatch's format and
 * no-op branches.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class TaskDispatcher implements TrackInfoFactory, DecoderCallback, ListenerEvent, FormatScorer, TimeMapper {
   public final int kind;
   public final Object target;

   /**
    * Only data is kept; the event time, details, error and cancelled flag are dropped.
    */
   public TaskDispatcher(EventTime eventTime, LoadEventDetails details, LoadResult data, IOException error, boolean cancelled) {
      this.kind = 4;
      this.target = data;
   }

   public TaskDispatcher(EventTime eventTime, Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public TaskDispatcher(EventTime eventTime, Object target, long timeUs) {
      this.kind = 5;
      this.target = target;
   }

   public TaskDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public ImmutableList create(int rendererIndex, TrackGroupArray group, int[] support) {
      TrackParameters parameters = (TrackParameters)this.target;
      ListBuilder builder = ImmutableList.builder();

      // support needs at least group.length entries, one support value per track.
      for(int index = 0; index < group.length; ++index) {
         builder.add(new VideoTrackCandidate(rendererIndex, group, index, parameters, support[index]));
      }

      return builder.build();
   }

   @Override
   public void accept(Object item) {
      switch(this.kind) {
      case 17: {
         BaseScreen screen = (CategoryScreen)this.target;
         Category entry = (Category)item;
         DispatchRunnable task = new DispatchRunnable(screen, entry, 3);
         // Names that isAdult flags run the kind 3 category load only through runAfterUnlock;
         // others load at once.
         if (TextNormalizer.isAdult(entry.name)) {
            screen.activity.runAfterUnlock(task);
         } else {
            task.run();
         }
         return;
      }
      case 22: {
         CueBuffer buffer = (CueBuffer)this.target;
         TimedCueBatch batch = (TimedCueBatch)item;
         TimedCues cues = new TimedCues(batch.startTimeUs, CueUtil.combine(batch.cues, batch.durationUs));
         buffer.pending.add(cues);
         long startTime = buffer.startTime;
         // The cues are always queued, and are also emitted when the buffer's start time equals
         // the value in both ends of TimeRange.UNSET_RANGE or the batch starts at or after it.
         if (startTime == -9223372036854775807L || batch.startTimeUs >= startTime) {
            buffer.emit(cues);
         }
         return;
      }
      default:
         ((ListBuilder)this.target).add((TimedCueBatch)item);
      }
   }

   @Override
   public void dispatch(Object listener) {
      switch(this.kind) {
      case 2: {
         FrameCounters counters = (FrameCounters)this.target;
         SessionStats stats = (SessionStats)listener;
         // Frame counts add up across events instead of replacing earlier totals.
         stats.totalDroppedFrames += counters.droppedFrames;
         stats.totalSkippedFrames += counters.skippedFrames;
         return;
      }
      case 3: {
         ErrorInfo error = (ErrorInfo)this.target;
         ((SessionStats)listener).lastError = error;
         return;
      }
      case 4: {
         LoadResult data = (LoadResult)this.target;
         SessionStats stats = (SessionStats)listener;
         stats.currentFormat = data.trackFormat;
         return;
      }
      case 5:
         // nothing to record for this event
         return;
      case 8: {
         MediaItem mediaItem = (MediaItem)this.target;
         ((PlayerEventListener)listener).onMediaItemChanged(mediaItem);
         return;
      }
      case 9: {
         Commands commands = (Commands)this.target;
         ((PlayerEventListener)listener).onCommandsChanged(commands);
         return;
      }
      case 10: {
         PlaybackException error = (PlaybackException)this.target;
         ((PlayerEventListener)listener).onPlayerError(error);
         return;
      }
      case 11: {
         PlaybackController state = (PlaybackController)this.target;
         ((PlayerEventListener)listener).onMediaItemChanged(state.info.mediaItem);
         return;
      }
      case 12: {
         VideoSize size = (VideoSize)this.target;
         ((PlayerEventListener)listener).onVideoSizeChanged(size);
         return;
      }
      // Any kind not listed above reads target as a cue list.
      default: {
         List cues = (List)this.target;
         ((PlayerEventListener)listener).onCuesChanged(cues);
      }
      }
   }

   @Override
   public int score(Object candidate) {
      MediaFormat format = (MediaFormat)this.target;
      DecoderInfo info = (DecoderInfo)candidate;
      String mimeType = info.mimeType;
      // A decoder scores 0 when its MIME type matches neither the format's sample type nor the
      // alternative, and 1 only when it also supports the format with the false flag.
      if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(DecoderUtil.alternativeMimeType(format))) {
         return 0;
      }

      if (info.supportsFormat(format, false)) {
         return 1;
      }

      return 0;
   }

   public void writeSamples(long timeUs, ParsableByteArray data) {
      switch(this.kind) {
      case 16:
         CaptionParser.consume(timeUs, data, ((ReaderState)this.target).outputs);
         return;
      default:
         CaptionParser.consume(timeUs, data, ((ReaderState)this.target).outputs);
      }
   }

   @Override
   public long getSamplePosition(long timeUs) {
      StreamMetadata metadata = (StreamMetadata)this.target;
      // Multiplying before dividing keeps precision: at 44100 Hz, 500000 microseconds gives sample
      // 22050, and results clamp to 0 through totalSamples - 1.
      return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
   }
}
