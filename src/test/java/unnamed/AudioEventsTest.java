package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRouting;
import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioEventsTest {
    private static AudioTrack track() {
        return new AudioTrack.Builder()
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                .setBufferSizeInBytes(4096)
                .build();
    }

    @Test
    public void streamEventsOfTheCurrentTrackWakeTheActivePlayer() {
        AudioTrack current = track();
        PlayerHost host = new PlayerHost();
        host.audioPlayer = new AudioPlayer();
        host.audioPlayer.track = current;
        host.audioPlayer.adapter = new AudioPlayer.Listener();
        SessionState state = new SessionState();
        int[] wakeups = new int[1];
        state.playerWrapper = () -> wakeups[0]++;
        host.audioPlayer.adapter.state = state;
        PlaybackEventCallback callback = new PlaybackEventCallback(host);

        callback.onDataRequest(current, 1024);
        assertEquals(0, wakeups[0]);
        host.audioPlayer.active = true;
        callback.onDataRequest(current, 1024);
        callback.onTearDown(current);
        callback.onDataRequest(track(), 1024);
        assertEquals(2, wakeups[0]);
        callback.onPresentationEnded(current);
        assertTrue(host.audioPlayer.ended);
    }

    @Test
    public void routingChangesReachTheSinkUntilReleased() {
        List<AudioDeviceInfo> routes = new ArrayList<>();
        RoutingMonitor monitor = new RoutingMonitor(track(), routes::add);
        AudioDeviceInfo device = org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder().build();
        AudioRouting routing = TestMedia.recorder(AudioRouting.class, new ArrayList<>(), device);

        monitor.listener.onRoutingChanged(routing);
        monitor.release();
        RoutingMonitor.onRouteChanged(monitor, routing);

        assertEquals(1, routes.size());
        assertEquals(device, routes.get(0));
    }
}
