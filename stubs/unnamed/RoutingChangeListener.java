/* Stand-in for the media library's routing change listener: hands an audio track's routing changes to its monitor. */
package unnamed;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final RoutingMonitor monitor;

    public RoutingChangeListener(RoutingMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        RoutingMonitor.onRouteChanged(monitor, router);
    }
}
