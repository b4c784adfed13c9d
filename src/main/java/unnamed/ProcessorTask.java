/*
 * Runnable posted to a handler. Mode 0 calls process on the target, and any other mode calls
 * release(false).
 */
package unnamed;

public final class ProcessorTask implements Runnable {
   public final int mode;
   public final Processor target;

   public final void run() {
      int op = mode;
      Processor processor = target;
      switch(op) {
      case 0: processor.process(); break;
      default: processor.release(false);
      }
   }

   public ProcessorTask(Processor target, int mode) {
      this.mode = mode;
      this.target = target;
   }
}
