/*
 * Runnable whose actionId picks one of four jobs on the ViewOwner: 0 hides the overlay, 1 hides
 * the hint label, 2 opens a volume dialog, and any other value opens the channel settings dialog.
 * The two hide actions act only when the player is not released, not scrubbing, reports playback
 * state 3 and has no error. Action 0 also requires that no dialog is open. Otherwise these actions
 * do nothing, and the task never posts itself again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.streamplayplus.tv.MainActivity;

import j$.util.Objects;

public final class PlayerOverlayTask implements Runnable {
   public final int actionId;
   public final ViewOwner player;

   public PlayerOverlayTask(ViewOwner player, int actionId) {
      this.actionId = actionId;
      this.player = player;
   }

   @Override
   public final void run() {
      switch(this.actionId) {
      case 0:
         if (this.player.released || this.player.activeDialog != null) {
            return;
         }

         if (!this.player.scrubbing && this.player.player.getPlaybackState() == 3 && this.player.player.getPlayerError() == null) {
            this.player.hideOverlay();
            return;
         }
         break;
      case 1:
         if (this.player.released) {
            return;
         }

         if (!this.player.scrubbing && this.player.player.getPlaybackState() == 3 && this.player.player.getPlayerError() == null) {
            // View.INVISIBLE keeps the label's layout space.
            this.player.hintLabel.setVisibility(View.INVISIBLE);
            return;
         }
         break;
      case 2:
         // Builds a label above a SeekBar for the music stream, and VolumeChangeListener receives
         // the audio manager and the label. Example: volume 7 of 15 first shows "Volume: 7 / 15".
         MainActivity activity = this.player.activity;
         AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
         ChoiceDialog volumeDialog = new ChoiceDialog(activity, "Volume");
         StyledTextView volumeLabel = this.player.factory.createText("", 18.0F, -328449);
         LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-1, this.player.factory.dp(38.0F));
         volumeDialog.content.addView(volumeLabel, labelParams);
         SeekBar slider = new SeekBar(activity);
         slider.setTag("live-volume-slider");
         // The slider spans the music stream's range and starts at the current volume.
         slider.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
         slider.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
         volumeLabel.setText("Volume: " + slider.getProgress() + " / " + slider.getMax());
         slider.setProgressTintList(ColorStateList.valueOf(Colors.accent));
         slider.setThumbTintList(ColorStateList.valueOf(Colors.HEADER));
         slider.setOnSeekBarChangeListener(new VolumeChangeListener(audioManager, volumeLabel));
         volumeDialog.content.addView(slider, new LinearLayout.LayoutParams(-1, this.player.factory.dp(54.0F)));
         Dialog dialog = volumeDialog.dialog;
         // Fails with NullPointerException here if the wrapped Dialog is null, before the close
         // button captures it.
         Objects.requireNonNull(dialog);
         volumeDialog.addButton("Fechar", new PostRunnable(dialog, 7));
         volumeDialog.show(slider);
         // Recording the dialog as activeDialog stops action 0 from hiding the overlay while it is
         // open. Both dialogs get a TargetAction with code 7 as their dismiss action.
         this.player.activeDialog = volumeDialog;
         volumeDialog.dismissAction = new TargetAction(this.player, volumeDialog, 7);
         return;
      default:
         ViewOwner controls = this.player;
         // Selections go to a ChoiceCallback with code 2 on the same ViewOwner.
         ChoiceDialog settingsDialog = ChoiceDialog.choice(controls.activity, "Configurações do canal", new String[]{"Áudio", "Legendas", "Qualidade do vídeo", "Guia de programação (EPG)", "Tentar novamente"}, "settings", 0, new ChoiceCallback(controls, 2));
         controls.activeDialog = settingsDialog;
         settingsDialog.dismissAction = new TargetAction(this.player, settingsDialog, 7);
         return;
      }

   }
}
