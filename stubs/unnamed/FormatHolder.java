/* Stand-in for the media library's format holder: the format that a sample stream read hands back with a format result. */
package unnamed;

public class FormatHolder {
    public Object format;
}
