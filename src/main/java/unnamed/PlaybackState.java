/*
 * Equality and hash use the flags alone, so two states that differ only in disabled types or
 * overrides compare equal.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A set of player event flags, and the player's track selection state: the track types turned off
 * and the tracks pinned in a group (PlaybackStateBuilder makes a changed copy).
 */
public final class PlaybackState {
   public final FlagSet flags;
   public final Set<Integer> disabledTypes;
   public final Map<TrackGroupArray, TrackOverride> overrides;

   /**
    * Returns true when any listed flag is set in the sparse array. An empty argument list gives
    * false.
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
      if(this == other)
         return true;
      if(!(other instanceof PlaybackState))
         return false;
      PlaybackState o = (PlaybackState)other;
      return flags.equals(o.flags);
   }

   @Override
   public final int hashCode() {
      return flags.hashCode();
   }

   /**
    * The track settings default to empty immutable collections.
    */
   public PlaybackState(FlagSet flags) {
      this.flags = flags;
      this.disabledTypes = Collections.emptySet();
      this.overrides = Collections.emptyMap();
   }

   /**
    * Copies the builder's collections into unmodifiable ones, so later builder changes do not
    * reach this state. The flags start empty.
    */
   public PlaybackState(PlaybackStateBuilder builder) {
      this.flags = new FlagSet(new SparseBooleanArray());
      this.disabledTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTypes));
      this.overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
   }
}
