/* Stand-in for the media library's cue builder. */
package unnamed;

import android.text.Layout;

public final class CueBuilder {
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public float line = -3.4028235E38F;
    public float position = -3.4028235E38F;
    public float size = -3.4028235E38F;

    /**
     * Only five fields are settable; the rest stay unset.
     */
    public Cue build() {
        return new Cue(text, textAlignment, line, position, size);
    }
}
