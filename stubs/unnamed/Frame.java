/* Stand-in for the image library's resource (a decoded frame) that transformations take and give. */
package unnamed;

public interface Frame {
}
