/*
 * Runs one media load: opens the stream at the saved seek position, hands it to the extractor
 * holder, then pulls data step by step. It stops when the extractor finishes, asks for a seek, or
 * cancel is called. Reading pauses on loadCondition whenever the extractor moves bufferAhead bytes
 * past the last checkpoint, and resumes once another thread opens the condition. Each pass closes
 * the data source and stores where to reopen.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

public final class ExtractorLoadTask implements Loadable {
   public final StatsDataSource dataSource;
   public final Uri uri;
   public final PositionHolder seekPosition;
   public boolean needsSeek;
   /**
    * Volatile so that a cancel from another thread is seen by the running load loop.
    */
   public volatile boolean canceled;
   public boolean paused;
   public final PeriodLoader loader;
   public final LoadErrorHolder extractor;
   public final PeriodLoader eventListener;
   public final LoadConditionVariable loadCondition;
   public long position;
   public DataSpec dataSpec;
   public TrackOutput trackOutput;

   /**
    * Builds a request from the given byte position with unbounded length (-1). The uri must be
    * non-null.
    */
   public final DataSpec buildDataSpec(long position) {
      Map emptyHeaders = Collections.EMPTY_MAP;
      Map httpRequestHeaders = PeriodLoader.HEADERS;
      Uri uri = this.uri;
      Checks.checkNotNull(uri, "The uri must be set.");
      return new DataSpec(uri, 1, null, httpRequestHeaders, position, -1, null, 6);
   }

   public final void cancel() {
      canceled = true;
   }

   public final void load() throws IOException {
      // Extractor result: 0 continue, 1 seek requested
      int result = 0;
      while(result == 0 && !canceled) {
         try {
            long position = seekPosition.position;
            DataSpec dataSpec = buildDataSpec(position);
            this.dataSpec = dataSpec;
            long length = dataSource.open(dataSpec);
            // Checking here lets a cancel made while connecting skip extraction.
            if(canceled)
               break;
            // A known length is turned into an absolute end offset, and the loader's process step
            // is queued on its handler.
            if(length != -1) {
               length += position;
               loader.handler.post(new ProcessorTask(loader, 0));
            }
            loader.containerInfo = ContainerInfo.fromMetadata(dataSource.upstream.getResponseHeaders());
            DataSource source;
            ContainerInfo metadata = loader.containerInfo;
            int trackIndex;
            // When the response headers yield a track index, reads go through ResumableDataSource
            // and a metadata track output is created.
            if(metadata != null && (trackIndex = metadata.trackIndex) != -1) {
               source = new ResumableDataSource(dataSource, trackIndex, this);
               trackOutput = loader.createTrackOutput(new TrackOptions(0, true));
               trackOutput.setFormat(PeriodLoader.METADATA_FORMAT);
            } else
               source = dataSource;
            extractor.load(source, uri, dataSource.upstream.getResponseHeaders(), position, length, eventListener);
            if(loader.containerInfo != null) {
               Extractor current = (Extractor)extractor.extractor;
               if(current != null) {
                  Extractor unwrapped = current.getUnderlying();
                  if(unwrapped instanceof ChunkExtractor) {
                     ((ChunkExtractor)unwrapped).prepared = true;
                  }
               }
            }
            // needsSeek is true only from the constructor, so the extractor is seeked once, on the
            // first pass.
            if(needsSeek) {
               Extractor current = (Extractor)extractor.extractor;
               current.seek(position, this.position);
               needsSeek = false;
            }
            while(result == 0 && !canceled) {
               try {
                  LoadConditionVariable conditionVariable = loadCondition;
                  // Blocks while the condition is closed. An interrupt is turned into
                  // InterruptedIOException.
                  synchronized(conditionVariable) {
                     while(!conditionVariable.opened)
                        conditionVariable.wait();
                  }
               } catch(InterruptedException e) {
                  throw new InterruptedIOException();
               }
               Extractor current = (Extractor)extractor.extractor;
               ExtractorInput extractorInput = (ExtractorInput)extractor.input;
               result = current.read(extractorInput, seekPosition);
               long currentPosition = extractor.getPosition();
               // For example, with bufferAhead 1000 and a checkpoint of 0, reaching 1500 closes
               // the condition, posts a progress update and moves the checkpoint to 1500. The next
               // step then waits until the condition is opened.
               if(currentPosition > loader.bufferAhead + position) {
                  loadCondition.close();
                  loader.handler.post(loader.progressUpdater);
                  position = currentPosition;
               }
            }
         } finally {
            // A seek request (1) is reset to 0 so the outer loop reopens at the position the
            // extractor wrote into seekPosition. Otherwise the extractor's current position is
            // saved. The source is closed on every exit, including exceptions.
            if(result == 1)
               result = 0;
            else if(extractor.getPosition() != -1)
               seekPosition.position = extractor.getPosition();
            DataSources.closeSource(dataSource);
         }
      }
   }

   public ExtractorLoadTask(PeriodLoader periodLoader, Uri uri, DataSource dataSource, LoadErrorHolder extractor, PeriodLoader eventListener, LoadConditionVariable loadCondition) {
      loader = periodLoader;
      this.uri = uri;
      this.dataSource = new StatsDataSource(dataSource);
      this.extractor = extractor;
      this.eventListener = eventListener;
      this.loadCondition = loadCondition;
      seekPosition = new PositionHolder(0);
      needsSeek = true;
      RequestId.ID_SOURCE.getAndIncrement();
      dataSpec = buildDataSpec(0);
   }
}
