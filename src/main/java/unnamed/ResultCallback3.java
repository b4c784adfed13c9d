package unnamed;

/**
 * Callback that receives a result value together with its ResultDetail in one call.
 */
public interface ResultCallback3 {
    void onResult(Object value, ResultDetail detail);
}
