/* Stand-in for the media library's seek mapping: the sample that a time (us) falls on. */
package unnamed;

public interface TimeMapper {
    long getSamplePosition(long timeUs);
}
