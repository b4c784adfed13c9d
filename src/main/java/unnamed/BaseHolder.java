/*
 * Abstract subtype of ThreadUtils that declares no members of its own.
 */
package unnamed;

public abstract class BaseHolder extends ThreadUtils {}
