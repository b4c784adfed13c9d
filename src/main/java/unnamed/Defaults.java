/*
 * Declares a single shared CallbackAdapter constant created with argument 7.
 */
package unnamed;

public interface Defaults {
    final CallbackAdapter EMPTY_FILTER = new CallbackAdapter(7);

}
