/* Stand-in for the collection library's function, under the name the wrapped list takes. */
package unnamed;

public interface Function {
    Object apply(Object input);
}
