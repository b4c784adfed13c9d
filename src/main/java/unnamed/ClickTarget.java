package unnamed;

/** What a ClickDispatcher hands a click to. */
public interface ClickTarget {
    void handle();
}
