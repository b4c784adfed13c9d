/* Stand-in for the media library's data source helper: closing a data source quietly. */
package unnamed;

import java.io.IOException;

public final class DataSources {
    private DataSources() {
    }

    /** Closes a data source, dropping any error from the close. */
    public static void closeSource(DataSource source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeQuietly(DataSource source) {
        closeSource(source);
    }
}
