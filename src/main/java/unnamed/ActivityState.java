package unnamed;

/** The activity's shared options object (MainActivity.defaultOptions); its readers take nothing from it yet. */
public final class ActivityState {
}
