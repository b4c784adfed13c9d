/*
 * Source that also maps an Options requirement to an int index.
 */
package unnamed;

public interface TrackIndexer extends Source {
    int indexOf(Options requirements);

}
