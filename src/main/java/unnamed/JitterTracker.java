/*
 * Checks timing regularity: the gap between the first two samples becomes a fixed reference, and
 * each later gap that strays beyond the threshold marks a slot in a 15-entry ring.
 */
package unnamed;

import java.util.Arrays;

/** Tracks whether successive timestamps keep arriving at the interval seen between the first two. */
public final class JitterTracker {
	private static final int WINDOW = 15;
	private static final long JITTER_THRESHOLD = 1_000_000L;

	public long firstTimestamp;
	public long lastInterval;
	public long lastTime;
	public long sampleCount;
	public long stableCount;
	public long intervalSum;
	public int jitterCount;
	public final boolean[] jitterFlags = new boolean[WINDOW];

	public final boolean isStable() {
		return sampleCount > WINDOW && jitterCount == 0;
	}

	public final void addSample(long timestamp) {
		if (sampleCount == 0) {
			firstTimestamp = timestamp;
		} else if (sampleCount == 1) {
			lastInterval = timestamp - firstTimestamp;
			intervalSum = lastInterval;
			stableCount = 1;
		} else {
			long interval = timestamp - lastTime;
			// Example: with samples at 0 and 33,000,000, the reference is 33,000,000. A sample at
			// 67,500,000 gives a gap of 34,500,000 and a diff of 1,500,000, so slot 2 is marked
			// until an in-range gap reuses it.
			int index = (int) (sampleCount % WINDOW);
			long diff = Math.abs(interval - lastInterval);
			if (diff <= JITTER_THRESHOLD) {
				stableCount++;
				intervalSum += interval;
				if (jitterFlags[index]) {
					jitterFlags[index] = false;
					jitterCount--;
				}
			} else if (!jitterFlags[index]) {
				jitterFlags[index] = true;
				jitterCount++;
			}
		}
		sampleCount++;
		lastTime = timestamp;
	}

	/**
	 * The other fields are overwritten by the next two samples.
	 */
	public final void reset() {
		sampleCount = 0;
		stableCount = 0;
		intervalSum = 0;
		jitterCount = 0;
		Arrays.fill(jitterFlags, false);
	}
}
