/*
 * Pairs a Cue with the start and end values it applies between.
 */
package unnamed;

public final class TimedCue {
   public final Cue params;
   public final long start;
   public final long end;

   public TimedCue(Cue params, long start, long end) {
      this.params = params;
      this.start = start;
      this.end = end;
   }
}
