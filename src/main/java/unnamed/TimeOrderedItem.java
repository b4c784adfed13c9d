/*
 * An abstract, immutable record of item metadata: title, source, times, size, payload and a
 * default flag. It orders by timeUs against a bare Long rather than against another item, which
 * allows comparison with a raw timestamp.
 */
package unnamed;

public abstract class TimeOrderedItem implements Comparable {
    public final String id;
    public final String label;
    public final long startTime;
    public final long timeUs;
    public final String title;
    public final long duration;
    public final SourceInfo source;
    public final boolean isDefault;
    public final long size;
    public final PayloadData payload;
    public final int index;

    public TimeOrderedItem(String title, SourceInfo source, long startTime, int index, long timeUs, PayloadData payload, String id, String label, long size, long duration, boolean isDefault) {
        this.title = title;
        this.source = source;
        this.startTime = startTime;
        this.index = index;
        this.timeUs = timeUs;
        this.payload = payload;
        this.id = id;
        this.label = label;
        this.size = size;
        this.duration = duration;
        this.isDefault = isDefault;
    }

    @Override
    public final int compareTo(Object o) {
        // The argument must be a Long; another TimeOrderedItem throws ClassCastException and null
        // throws NullPointerException on unboxing. Example: timeUs 5000 against 3000 gives 1.
        Long other = (Long) o;
        return timeUs > other ? 1 : (timeUs < other ? -1 : 0);
    }
}
