/* Stand-in for a target that a dispatched runnable drives: mode 0 processes, others release. */
package unnamed;

public interface Processor {
    void process();

    void release(boolean forced);
}
