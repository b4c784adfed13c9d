/* Stand-in for the image library's data rewinder factory: wraps data of one class in a rewinder. */
package unnamed;

public interface StreamWrapperFactory {
    Class getResourceClass();

    StreamWrapper build(Object data);
}
