/* Stand-in for the collection library's predicate. */
package unnamed;

public interface Predicate {
    boolean apply(Object input);
}
