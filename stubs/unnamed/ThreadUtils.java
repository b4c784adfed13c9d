/* Stand-in for the library helpers gathered in one class (the base of BaseHolder). */
package unnamed;

public abstract class ThreadUtils {
}
