/*
 * Unchecked IllegalStateException subtype with no added fields, so it can be caught on its own.
 */
package unnamed;

public final class PlayerStateException extends IllegalStateException {}
