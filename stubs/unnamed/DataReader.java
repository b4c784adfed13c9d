/* Stand-in for the media library's extractor input over a data source, under the name the chunk loads use. */
package unnamed;

public final class DataReader extends PeekableInput {
    public DataReader(DataSource upstream, long position, long length) {
        super(upstream, position, length);
    }
}
