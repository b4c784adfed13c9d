/* Stand-in for the payload type TimeOrderedItem names; no caller reads it. */
package unnamed;

public final class PayloadData {
}
