/*
 * Callback interface that receives a result value together with the ResultDetail describing it.
 */
package unnamed;

public interface DetailedResultCallback {
    void onResult(Object value, ResultDetail detail);
}
