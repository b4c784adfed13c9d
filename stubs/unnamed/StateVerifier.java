/* Stand-in for the image library's state verifier: throws when an object is used after it went back to its pool. */
package unnamed;

public final class StateVerifier {
    public volatile boolean released;

    public void verify() {
        if (released) {
            throw new IllegalStateException("Already released");
        }
    }

    public void setReleased(boolean released) {
        this.released = released;
    }
}
