package unnamed;

import android.widget.TextView;

/** Shows a text that work delivered (its failure, for example) in a view. */
public final class ViewCallback implements ResultCallback {
    public final TextView view;
    public final int kind;

    public ViewCallback(TextView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void accept(Object text) {
        // The value must be a String or null. Anything else throws ClassCastException.
        view.setText((String) text);
    }
}
