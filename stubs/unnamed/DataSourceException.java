/* Stand-in for the media library's data source exception, under the name the data sources throw. */
package unnamed;

public class DataSourceException extends BaseException {
    public DataSourceException(Throwable cause, int reason) {
        super(cause, reason);
    }
}
