/* Stand-in for a library part that redraws its items when asked (refresh). */
package unnamed;

public interface ItemRefresher {
    void refresh();
}
