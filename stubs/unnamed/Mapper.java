/* Stand-in for the collections library's function: maps one object to another. */
package unnamed;

public interface Mapper {
    Object apply(Object input);
}
