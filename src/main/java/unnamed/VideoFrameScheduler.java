/*
 * Decides, for each video frame, whether the owning VideoRenderer should render it now, release it
 * at a computed time, drop or skip it, or try later, and writes the timing into a TimeWindow. The
 * release time starts from how early the frame is. It is then smoothed against a FrameSync
 * prediction built from recent frame intervals and snapped to a display vsync. onStarted and
 * onStopped toggle enabled and attach or detach display tracking. join opens a 5-second hold.
 * setFrameRate and setPlaybackSpeed reset the prediction state.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.view.Display;

public final class VideoFrameScheduler {
   public final VideoRenderer owner;
   public final FrameSync frameSync;
   public int mode;
   public boolean enabled;
   public boolean seekPending;
   /**
    * A deadline in elapsedRealtime milliseconds set by join, or the unset sentinel. While it is
    * set and no seek is pending, the mode switch is bypassed and late frames count as skipped.
    */
   public long holdUntil;
   public long lastPosition;
   /**
    * The framePosition last fed to the interval tracker, so repeated calls for the same frame add
    * no sample.
    */
   public long lastFrameTime;
   /**
    * Microseconds of elapsedRealtime at onStarted. Mode 3 waits until more than 100000 of them
    * have passed.
    */
   public long startTime;
   public float playbackRate;
   public Clock clock;

   public VideoFrameScheduler(Context context, VideoRenderer owner) {
      super();
      this.owner = owner;
      this.frameSync = new FrameSync(context);
      this.mode = 0;
      this.lastPosition = -9223372036854775807L;
      this.lastFrameTime = -9223372036854775807L;
      this.holdUntil = -9223372036854775807L;
      this.playbackRate = 1.0F;
      this.clock = Clock.DEFAULT;
   }

   public final int schedule(long framePosition, long position, long elapsedRealtime, long streamStartPosition, boolean isLastFrame, TimeWindow releaseInfo) {
      // Paths that return before the release time is computed leave releaseTimeNs unset.
      releaseInfo.earlyUs = -9223372036854775807L;
      releaseInfo.releaseTimeNs = -9223372036854775807L;
      if (this.lastPosition == -9223372036854775807L) {
         this.lastPosition = position;
      }

      if (this.lastFrameTime != framePosition) {
         FrameSync sync = this.frameSync;
         if (sync.lastCounter != -1L) {
            sync.anchorCounter = sync.lastCounter;
            sync.anchorTime = sync.lastTimeNs;
         }

         ++sync.counter;
         // framePosition is in microseconds; the tracker works in nanoseconds.
         long frameTimeNs = framePosition * 1000L;
         SyncTracker tracker = sync.tracker;
         tracker.primary.addSample(frameTimeNs);
         if (tracker.primary.isStable()) {
            tracker.switched = false;
         } else if (tracker.lastTimestamp != -9223372036854775807L) {
            if (tracker.switched) {
               long sampleCount = tracker.secondary.sampleCount;
               boolean lastJitter = sampleCount != 0L ? tracker.secondary.jitterFlags[(int)((sampleCount - 1L) % 15L)] : false;
               if (lastJitter) {
                  tracker.secondary.reset();
                  tracker.secondary.addSample(tracker.lastTimestamp);
               }
            } else {
               tracker.secondary.reset();
               tracker.secondary.addSample(tracker.lastTimestamp);
            }

            tracker.switched = true;
            tracker.secondary.addSample(frameTimeNs);
         }

         if (tracker.switched && tracker.secondary.isStable()) {
            JitterTracker previous = tracker.primary;
            tracker.primary = tracker.secondary;
            tracker.secondary = previous;
            tracker.switched = false;
         }

         tracker.lastTimestamp = frameTimeNs;
         tracker.count = tracker.primary.isStable() ? 0 : tracker.count + 1;
         sync.reset();
         this.lastFrameTime = framePosition;
      }

      // Example: a frame at 1000000 us, position 960000 us and rate 2 give an earlyUs of 20000.
      // When enabled, the microseconds elapsed since the caller's elapsedRealtime are subtracted.
      long earlyUs = (long)((double)(framePosition - position) / this.playbackRate);
      if (this.enabled) {
         earlyUs -= Util.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtime;
      }

      releaseInfo.earlyUs = earlyUs;
      boolean renderNow;
      // Mode picks immediate rendering: mode 0 when enabled, mode 1 always, mode 2 once position
      // reaches streamStartPosition, and mode 3 when enabled, more than 30000 us late and over
      // 100000 us after onStarted.
      if (this.holdUntil == -9223372036854775807L || this.seekPending) {
         switch (this.mode) {
            case 0:
               renderNow = this.enabled;
               break;
            case 1:
               renderNow = true;
               break;
            case 2:
               renderNow = position >= streamStartPosition;
               break;
            case 3:
               long sinceStart = Util.msToUs(SystemClock.elapsedRealtime()) - this.startTime;
               renderNow = this.enabled && earlyUs < -30000L && sinceStart > 100000L;
               break;
            default:
               Logger.unexpectedState();
               return 0;
         }
      } else {
         renderNow = false;
      }

      if (renderNow) {
         return 0;
      } else if (!this.enabled || position == this.lastPosition) {
         return 5;
      } else {
         long nanoTime = System.nanoTime();
         long releaseTimeNs = releaseInfo.earlyUs * 1000L + nanoTime;
         FrameSync sync = this.frameSync;
         // The prediction is anchorTime plus the frames since the anchor times the average
         // interval, divided by speed. For example, 3 frames of 16666666 ns at speed 1 add
         // 49999998 ns. A prediction within 20 ms replaces the computed time; a larger gap clears
         // the counters so that a new anchor forms.
         if (sync.anchorCounter != -1L && sync.tracker.primary.isStable()) {
            SyncTracker tracker = sync.tracker;
            long averageInterval;
            if (tracker.primary.isStable()) {
               JitterTracker primary = tracker.primary;
               long stableCount = primary.stableCount;
               averageInterval = stableCount == 0L ? 0L : primary.intervalSum / stableCount;
            } else {
               averageInterval = -9223372036854775807L;
            }
            long predicted = sync.anchorTime + (long)((sync.counter - sync.anchorCounter) * averageInterval / sync.playbackRate);
            if (Math.abs(releaseTimeNs - predicted) <= 20000000L) {
               releaseTimeNs = predicted;
            } else {
               sync.counter = 0L;
               sync.anchorCounter = -1L;
               sync.lastCounter = -1L;
            }
         }

         sync.lastCounter = sync.counter;
         sync.lastTimeNs = releaseTimeNs;
         if (sync.handler != null && sync.vsyncInterval != -9223372036854775807L) {
            long baseTime = sync.handler.baseTime;
            if (baseTime != -9223372036854775807L) {
               // Snap the release time to the closest vsync
               long interval = sync.vsyncInterval;
               // Example: interval 16666667, baseTime 0 and a release at 40000000 give candidates
               // 33333334 and 50000001. The earlier one is closer, so 33333334 minus offset is
               // used. Ties pick the earlier vsync.
               long nextVsync = (releaseTimeNs - baseTime) / interval * interval + baseTime;
               long previousVsync;
               if (releaseTimeNs <= nextVsync) {
                  previousVsync = nextVsync - interval;
               } else {
                  previousVsync = nextVsync;
                  nextVsync = interval + nextVsync;
               }

               releaseTimeNs = (nextVsync - releaseTimeNs >= releaseTimeNs - previousVsync ? previousVsync : nextVsync) - sync.offset;
            }
         }

         releaseInfo.releaseTimeNs = releaseTimeNs;
         releaseInfo.earlyUs = (releaseTimeNs - nanoTime) / 1000L;
         // Late frames count as skipped rather than dropped while a join hold is active and no
         // seek is pending.
         boolean treatAsSkipped = this.holdUntil != -9223372036854775807L && !this.seekPending;
         // If a non-final frame is more than 500 ms late, the sample stream skips ahead. If
         // anything was skipped, counters update, the codec is flushed and reinitialized when
         // flushCodec returns true, the listener is told, and 4 is returned. If nothing was
         // skipped, the checks below apply.
         if (releaseInfo.earlyUs < -500000L && !isLastFrame) {
            int dropped = this.owner.sampleStream.skipData(position - this.owner.streamOffset);
            if (dropped != 0) {
               DecoderCounters counters = this.owner.decoderCounters;
               if (treatAsSkipped) {
                  counters.skippedInputBuffers += dropped;
                  counters.skippedOutputBuffers += this.owner.pendingBuffers;
               } else {
                  ++counters.droppedToKeyframe;
                  this.owner.updateDroppedFrameCounters(dropped, this.owner.pendingBuffers);
               }

               if (this.owner.flushCodec()) {
                  this.owner.initCodec();
               }

               if (this.owner.frameListener != null) {
                  this.owner.frameListener.notifyCallback(false);
               }

               return 4;
            }
         }

         // A non-final frame more than 30 ms late returns 3 or 2. Otherwise the result is 1 when
         // the frame is at most 50 ms early, else 5.
         if (releaseInfo.earlyUs < -30000L && !isLastFrame) {
            return treatAsSkipped ? 3 : 2;
         } else {
            return releaseInfo.earlyUs <= 50000L ? 1 : 5;
         }
      }
   }

   /**
    * In mode 3 an otherwise-ready caller ends any hold and is ready. Otherwise it is ready only
    * while the join hold lasts, and an expired hold is cleared on the first check after it ends.
    */
   public final boolean isReady(boolean otherwiseReady) {
      if (otherwiseReady && this.mode == 3) {
         this.holdUntil = -9223372036854775807L;
         return true;
      } else if (this.holdUntil == -9223372036854775807L) {
         return false;
      } else {
         boolean holding = SystemClock.elapsedRealtime() < this.holdUntil;
         if (!holding) {
            this.holdUntil = -9223372036854775807L;
            return false;
         } else {
            return true;
         }
      }
   }

   public final void join(boolean seekPending) {
      this.seekPending = seekPending;
      this.holdUntil = SystemClock.elapsedRealtime() + 5000L;
   }

   public final void lowerMode(int mode) {
      this.mode = Math.min(this.mode, mode);
   }

   public final void onStarted() {
      this.enabled = true;
      this.startTime = Util.msToUs(SystemClock.elapsedRealtime());
      FrameSync sync = this.frameSync;
      sync.active = true;
      sync.counter = 0L;
      sync.anchorCounter = -1L;
      sync.lastCounter = -1L;
      DisplayChangeListener listener = sync.displayListener;
      if (listener != null) {
         DisplayManager displayManager = listener.displayManager;
         sync.handler.handler.sendEmptyMessage(2);
         displayManager.registerDisplayListener(listener, Util.createHandler(null));
         FrameSync.updateDisplay(listener.owner, displayManager.getDisplay(Display.DEFAULT_DISPLAY));
      }

      sync.applyRate(false);
   }

   public final void onStopped() {
      this.enabled = false;
      this.holdUntil = -9223372036854775807L;
      FrameSync sync = this.frameSync;
      sync.active = false;
      DisplayChangeListener listener = sync.displayListener;
      if (listener != null) {
         listener.displayManager.unregisterDisplayListener(listener);
         sync.handler.handler.sendEmptyMessage(3);
      }

      sync.clearRate();
   }

   public final void setFrameRate(float frameRate) {
      FrameSync sync = this.frameSync;
      sync.frameRate = frameRate;
      SyncTracker tracker = sync.tracker;
      tracker.primary.reset();
      tracker.secondary.reset();
      tracker.switched = false;
      tracker.lastTimestamp = -9223372036854775807L;
      tracker.count = 0;
      sync.reset();
   }

   public final void setPlaybackSpeed(float rate) {
      // Rejects non-positive rates, since earlyUs divides by the rate. An unchanged rate keeps the
      // prediction state.
      Checks.checkArgument(rate > 0.0F);
      if (rate != this.playbackRate) {
         this.playbackRate = rate;
         FrameSync sync = this.frameSync;
         sync.playbackRate = rate;
         sync.counter = 0L;
         sync.anchorCounter = -1L;
         sync.lastCounter = -1L;
         sync.applyRate(false);
      }
   }
}
