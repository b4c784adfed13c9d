/* Stand-in for the collection library's function, under the name the transformed list takes. */
package unnamed;

public interface Mapper {
    Object apply(Object input);
}
