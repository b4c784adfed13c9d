/* Stand-in for the media library's playlist tracker listener: the callback adapter whose session holds the playlist loaders. */
package unnamed;

public final class LoaderHolder {
    public final CallbackAdapter adapter;

    public LoaderHolder(CallbackAdapter adapter) {
        this.adapter = adapter;
    }
}
