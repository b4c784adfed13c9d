/* Stand-in for the payload type a media item names; no caller reads it. */
package unnamed;

public final class PayloadData {
}
