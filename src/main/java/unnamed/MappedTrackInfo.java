/*
 * Holds per-renderer track-group arrays, track types and support levels, together with the groups
 * mapped to no renderer.
 */
package unnamed;

public final class MappedTrackInfo {

    public final int rendererCount;
    public final TrackGroupArray trackGroups[];
    public final TrackGroupArray unmappedTrackGroups;
    public final int mixedAdaptationSupport[];
    public final int trackSupport[][][];
    public final int rendererTrackTypes[];

    public MappedTrackInfo(int trackTypes[], TrackGroupArray groups[], int adaptationSupport[], int support[][][], TrackGroupArray unmappedGroups) {
        super();
        rendererTrackTypes = trackTypes;
        trackGroups = groups;
        trackSupport = support;
        mixedAdaptationSupport = adaptationSupport;
        unmappedTrackGroups = unmappedGroups;
        // rendererCount comes only from trackTypes.length; the other arrays are stored as given,
        // with no length check.
        rendererCount = trackTypes.length;
    }
}
