/*
 * Receives AudioTrack stream events and acts only when the event's track is the owner's current
 * audio track, so events from any other track are ignored. A data request and a teardown both wake
 * the wrapped player, but only if the audio player has an adapter and is active. The end of
 * presentation just sets the player's ended flag.
 */
package unnamed;

import android.media.AudioTrack;

/** Eventos do AudioTrack: pedido de dados e desmontagem acordam o player; fim da apresentação é marcado. */
public final class PlaybackEventCallback extends AudioTrack.StreamEventCallback {
    public final PlayerHost owner;
    public PlaybackEventCallback(PlayerHost host) {
        owner = host;
    }

   @Override
   public final void onDataRequest(AudioTrack audioTrack, int sizeInFrames) {
      if (audioTrack.equals(this.owner.audioPlayer.track)) {
         final AudioPlayer audioPlayer = this.owner.audioPlayer;
         if (audioPlayer.adapter != null && audioPlayer.active) {
            // The adapter state is cast to SessionState. If it holds no player wrapper, the event
            // is dropped.
            ExoPlayerAdapter exoPlayer = ((SessionState) audioPlayer.adapter.state).playerWrapper;
            if (exoPlayer != null) {
               exoPlayer.notifyPlayer();
            }
         }
      }
   }

   @Override
   public final void onPresentationEnded(AudioTrack audioTrack) {
      if (!audioTrack.equals(this.owner.audioPlayer.track)) {
         return;
      }
      this.owner.audioPlayer.ended = true;
   }

   @Override
   public final void onTearDown(AudioTrack audioTrack) {
      if (audioTrack.equals(this.owner.audioPlayer.track)) {
         final AudioPlayer audioPlayer = this.owner.audioPlayer;
         if (audioPlayer.adapter != null && audioPlayer.active) {
            ExoPlayerAdapter exoPlayer = ((SessionState) audioPlayer.adapter.state).playerWrapper;
            if (exoPlayer != null) {
               exoPlayer.notifyPlayer();
            }
         }
      }
   }
}
