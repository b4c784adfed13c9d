/* Stand-in for the media library's per-selector capability check that its audio track candidates share. */
package unnamed;

public final class CapabilityCheck {
    public final TrackPicker picker;

    public CapabilityCheck(TrackPicker picker) {
        this.picker = picker;
    }
}
