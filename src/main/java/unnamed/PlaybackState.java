package unnamed;

public final class PlaybackState {
   public final FlagSet flags;

   /**
    * True when any listed flag is set. An empty argument list gives false.
    */
   public final boolean anyFlagSet(int... flags) {
      var found = this.flags.sparseFlags;
      int i = 0;
      for(int n = flags.length; i < n; i++) {
         int t = flags[i];
         if(found.get(t))
            return true;
      }
      return false;
   }

   @Override
   public final boolean equals(Object other) {
      // Equality and hash depend only on the flag set.
      if(this == other)
         return true;
      if(!(other instanceof PlaybackState))
         return false;
      PlaybackState o = (PlaybackState)other;
      FlagSet p = flags;
      return p.equals(o.flags);
   }

   @Override
   public final int hashCode() {
      return flags.hashCode();
   }

   public PlaybackState(FlagSet flags) {
      this.flags = flags;
   }
}
