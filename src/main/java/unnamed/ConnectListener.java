package unnamed;

/** The progress receiver of a connection with the stored credentials. */
public interface ConnectListener extends ProgressListener {
}
