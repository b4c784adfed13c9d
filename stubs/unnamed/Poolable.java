/* Stand-in for the image library's poolable object: one that carries a state verifier, which the pool marks on release and on reuse. */
package unnamed;

public interface Poolable {
    StateVerifier getVerifier();
}
