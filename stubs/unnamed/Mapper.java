/* Stand-in for the collections library's function: maps one object to another (the transformed and wrapped lists take it). */
package unnamed;

public interface Mapper {
    Object apply(Object input);
}
