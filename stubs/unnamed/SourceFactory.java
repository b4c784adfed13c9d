/* Stand-in for the media library's data source factory: a new data source each call. */
package unnamed;

public interface SourceFactory {
    DataSource create();
}
