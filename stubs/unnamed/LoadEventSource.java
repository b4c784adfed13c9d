/* Stand-in for the media library's media source event dispatcher, under the name the load event bindings use: the window index (id) and period id (name). */
package unnamed;

public final class LoadEventSource {
    public final int id;
    public final MediaPeriodId name;

    public LoadEventSource(int id, MediaPeriodId name) {
        this.id = id;
        this.name = name;
    }
}
