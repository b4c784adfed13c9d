/* Stand-in for the media library's video frame hooks: the first frame was shown, or the output surface went away. */
package unnamed;

public interface FrameListener {
    void renderFirstFrame();

    void onSurfaceLost();
}
