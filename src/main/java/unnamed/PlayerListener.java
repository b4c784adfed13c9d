package unnamed;

import java.util.List;

/**
 * mode sets the target type and the reaction. 0 expects PlaybackCallbacks and any other value
 * expects ViewOwner; a wrong target fails with ClassCastException when a handled callback first
 * runs. Callbacks that only read mode do nothing in either mode.
 */
public final class PlayerListener implements PlayerEventListener {

    public final int mode;

    public final Object target;

    public PlayerListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void A(int n, int n2) {
        int n3 = this.mode;
    }

    @Override
    public final void B(PlaybackException playbackException) {
        int n = this.mode;
    }

    @Override
    public final void C(PlaybackParameters playbackParameters) {
        int n = this.mode;
        Object object = this.target;
        // Mode 0 releases. Otherwise the view is reset and shows the failure text.
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).release();
                break;
            }
            default: {
                ViewOwner viewOwner = (ViewOwner)object;
                viewOwner.reset();
                viewOwner.messageView.setText("Falha de reprodução: ".concat(playbackParameters.describe()));
                break;
            }
        }
    }

    @Override
    public final void D(TrackGroups trackGroups) {
        int n = this.mode;
        Object object = this.target;
        // Mode 0 refreshes the callbacks. Otherwise the view is shown.
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).refresh();
                break;
            }
            default: {
                ((ViewOwner)object).show();
                break;
            }
        }
    }

    @Override
    public final void E(PlaybackParameters playbackParameters) {
        int n = this.mode;
    }

    @Override
    public final void F(boolean bl) {
        int n = this.mode;
        Object object = this.target;
        switch (n) {
            case 0: {
                ((PlaybackCallbacks)object).refresh();
                break;
            }
            default: {
                ViewOwner viewOwner = (ViewOwner)object;
                // The view is reset only when the flag is false, and shown in both cases.
                if (!bl) {
                    viewOwner.reset();
                }
                viewOwner.show();
                break;
            }
        }
    }

    @Override
    public final void a(int n) {
        int n2 = this.mode;
    }

    @Override
    public final void b(PlaybackState playbackState) {
        int n = this.mode;
    }

    @Override
    public final void c(int n, PositionInfo2 previous, PositionInfo2 current) {
        int n2 = this.mode;
    }

    @Override
    public final void d(int n) {
        int n2 = this.mode;
    }

    @Override
    public final void e(MediaItem mediaItem) {
        int n = this.mode;
    }

    @Override
    public final void h(Metadata metadata) {
        // Only mode 0 reacts, with a refresh.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: 
        }
        ((PlaybackCallbacks)this.target).refresh();
    }

    @Override
    public final void i(Commands commands) {
        int n = this.mode;
    }

    @Override
    public final void j(int n) {
        int n2 = this.mode;
    }

    @Override
    public final void k(boolean bl) {
        int n = this.mode;
    }

    @Override
    public final void l() {
        int n = this.mode;
    }

    @Override
    public final void n(boolean bl) {
        int n = this.mode;
    }

    @Override
    public final void o(List list) {
        int n = this.mode;
    }

    @Override
    public final void p(int n, boolean bl) {
        int n2 = this.mode;
    }

    @Override
    public final void q(int n, boolean bl) {
        int n2 = this.mode;
    }

    @Override
    public final void s(PlayerError playerError) {
        int n = this.mode;
    }

    @Override
    public final void t(TrackSelectionParameters trackSelectionParameters) {
        int n = this.mode;
    }

    @Override
    public final void u(VideoSize videoSize) {
        int n = this.mode;
    }

    @Override
    public final void v(int n) {
        // Only mode 0 reacts, with a release.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: 
        }
        ((PlaybackCallbacks)this.target).release();
    }

    @Override
    public final void x(MediaPeriodInfo mediaPeriodInfo, int n) {
        int n2 = this.mode;
    }

    @Override
    public final void y(boolean bl) {
        int n = this.mode;
    }
}
