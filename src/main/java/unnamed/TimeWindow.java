/*
 * Holds two long values, both starting at -9223372036854775807.
 */
package unnamed;

public final class TimeWindow {
    public long earlyUs = -9223372036854775807L;
    public long releaseTimeNs = -9223372036854775807L;
}
