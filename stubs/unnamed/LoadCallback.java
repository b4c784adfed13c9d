/* Stand-in for the media library's loader callback: a source asks to continue loading. */
package unnamed;

public interface LoadCallback {
    void onSourceInfo(LoadableSource source);
}
