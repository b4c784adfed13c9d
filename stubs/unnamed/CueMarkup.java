/* Stand-in for the media library's WebVTT cue parser: cue settings and cue text markup (bold, italic, underline tags and entities). */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class CueMarkup {
    private CueMarkup() {
    }

    /** Reads "name:value" settings separated by spaces; unknown or bad ones are skipped. */
    public static void parseSettings(String settings, CueParserBuilder builder) {
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1);
            try {
                switch (name) {
                    case "line":
                        // A line value like 50%,start fails Integer.parseInt and is skipped; the
                        // media library reads its percentage and anchor, and also the vertical
                        // setting ignored here.
                        builder.line = value.endsWith("%") ? percentage(value) : Integer.parseInt(value.split(",")[0]);
                        break;
                    case "position":
                        builder.position = percentage(value.split(",")[0]);
                        break;
                    case "size":
                        builder.size = percentage(value);
                        break;
                    case "align":
                        builder.textAlignment = "start".equals(value) || "left".equals(value) ? Layout.Alignment.ALIGN_NORMAL
                                : "end".equals(value) || "right".equals(value) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Log.w("WebvttCueParser", "Skipping bad cue setting: " + setting);
            }
        }
    }

    private static float percentage(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException("Percentages must end with %");
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100;
    }

    /** Cue text with b, i and u tags as spans, other tags dropped and entities decoded. */
    public static SpannableStringBuilder parseText(String id, String markup, List<String> styles) {
        // Unlike the media library's parser, id and styles are unused.
        SpannableStringBuilder text = new SpannableStringBuilder();
        Deque<int[]> open = new ArrayDeque<>();
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            if (c == '<') {
                int end = markup.indexOf('>', i);
                if (end == -1) {
                    break;
                }
                String tag = markup.substring(i + 1, end).trim();
                i = end + 1;
                boolean closing = tag.startsWith("/");
                String name = (closing ? tag.substring(1) : tag).split("[ .\\t]")[0];
                int style = "b".equals(name) ? 1 : "i".equals(name) ? 2 : "u".equals(name) ? 3 : 0;
                if (style == 0) {
                    continue;
                }
                if (!closing) {
                    open.push(new int[] {style, text.length()});
                } else if (!open.isEmpty() && open.peek()[0] == style) {
                    int start = open.pop()[1];
                    Object span = style == 3 ? new UnderlineSpan() : new StyleSpan(style == 1 ? Typeface.BOLD : Typeface.ITALIC);
                    text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (c == '&') {
                int end = markup.indexOf(';', i);
                String entity = end == -1 ? "" : markup.substring(i + 1, end);
                String replacement = "lt".equals(entity) ? "<" : "gt".equals(entity) ? ">" : "amp".equals(entity) ? "&" : "nbsp".equals(entity) ? " " : null;
                if (replacement == null) {
                    text.append(c);
                    i++;
                } else {
                    text.append(replacement);
                    i = end + 1;
                }
            } else {
                text.append(c);
                i++;
            }
        }
        return text;
    }
}
