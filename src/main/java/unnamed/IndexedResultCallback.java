/*
 * Receives a result paired with an integer index.
 */
package unnamed;

public interface IndexedResultCallback {
   void onResult(int i, Object result);
}
