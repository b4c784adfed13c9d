package unnamed;

import java.util.Comparator;

/** Orders items by their normalized title, the home screen's tie-break after the added time. */
public final class TitleOrder implements Comparator<StreamItem> {
    public final int kind;

    public TitleOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(StreamItem a, StreamItem b) {
        // Items whose titles normalize to the same text compare as equal (0).
        return TextNormalizer.normalize(a.title).compareTo(TextNormalizer.normalize(b.title));
    }
}
