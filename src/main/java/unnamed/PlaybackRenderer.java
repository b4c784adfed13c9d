/*
 * Declares a contract over indexed tracks and formats: readiness per index, pause, speed, stop,
 * reset, prepare and release, plus format lookup, chunk counting and reading over caller-supplied
 * lists, and a range update that also takes a MediaChunkArray array.
 */
package unnamed;

import java.util.List;

public interface PlaybackRenderer {
    boolean isReady(int index, long positionUs);

    void setPaused(boolean paused);

    void stop();

    int getState();

    boolean skipTo(int type, long time);

    int getSupportedCount(int index);

    TrackGroupArray getTrackGroups();

    MediaFormat getFormat(int index);

    void reset();

    void prepare();

    Object getClock();

    boolean readData(long timeUs, Chunk formatHolder, List list);

    int getTrackType(int index);

    int getBufferedCount();

    int getIndex();

    int indexOfFormat(MediaFormat format);

    int length();

    int countChunks(long startPosition, List chunks);

    MediaFormat getCurrentFormat();

    void release();

    void updateRange(long positionUs, long startTime, long endTime, List chunks, MediaChunkArray[] output);

    void setSpeed(float speed);
}
