package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

/** Reenvía al sink los cambios de dispositivo de salida de un {@link AudioTrack}. */
public final class RoutingMonitor {

    public final AudioTrack track;
    public final AudioRouteSink sink;
    public RoutingChangeListener listener;

    public RoutingMonitor(AudioTrack audioTrack, AudioRouteSink sink) {
        this.track = audioTrack;
        this.sink = sink;

        // Crear y registrar listener
        listener = new RoutingChangeListener(this);
        // Events arrive on the looper of the constructing thread, which therefore must have one.
        Handler h = new Handler(Looper.myLooper()); // hilo actual
        audioTrack.addOnRoutingChangedListener(listener, h);
    }

    /* ───── dispatcher del evento ───── */
    public static void onRouteChanged(RoutingMonitor monitor, AudioRouting routing) {
        // A cleared listener means release already ran, so late events are ignored; a null routed
        // device is never forwarded.
        if (monitor.listener != null && routing.getRoutedDevice() != null) {
            monitor.sink.onRoutingChanged(routing.getRoutedDevice());
        }
    }

    /* ───── clean-up ───── */
    public final void release() {
        // Calling release twice throws, because the listener is already null.
        track.removeOnRoutingChangedListener(Objects.requireNonNull(listener));
        listener = null;
    }
}
