/* Stand-in for the item type that a payload output's selection callback names; no caller reads it. */
package unnamed;

public final class ListItem {
}
