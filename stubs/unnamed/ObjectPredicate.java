/* Stand-in for the collections library's predicate: a yes or no for one object. */
package unnamed;

public interface ObjectPredicate {
    boolean apply(Object object);
}
