package unnamed;

/** Receives the progress texts of a long operation (connecting, loading the catalogue). */
public interface ProgressListener {
    /**
     * Called once for each progress step, with the text to report.
     */
    void onProgress(String message);
}
