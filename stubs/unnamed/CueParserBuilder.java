/* Stand-in for the media library's WebVTT cue info builder: the cue settings read so far; a WebVTT cue is centred and full width unless set. */
package unnamed;

import android.text.Layout;

public final class CueParserBuilder {
    public CharSequence text;
    public Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    public float line = -3.4028235E38F;
    public float position = 0.5F;
    public float size = 1.0F;

    public CueBuilder build() {
        CueBuilder builder = new CueBuilder();
        builder.text = text;
        builder.textAlignment = textAlignment;
        builder.line = line;
        builder.position = position;
        builder.size = size;
        return builder;
    }
}
