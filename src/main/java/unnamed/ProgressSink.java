package unnamed;

/** The progress receiver under the name the list switching uses. */
public interface ProgressSink extends ProgressListener {
}
