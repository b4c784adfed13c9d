/* Stand-in for the media library's subtitle cue: its text and where it is shown (-3.4028235E38 for unset). */
package unnamed;

import android.text.Layout;

public final class Cue {
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final float line;
    public final float position;
    public final float size;

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, float position, float size) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.line = line;
        this.position = position;
        this.size = size;
    }
}
