/* Stand-in for the collection library's ASCII case helper. */
package unnamed;

public final class TextCase {
    private TextCase() {
    }

    /** Lower-cases ASCII letters only, whatever the locale. */
    public static String lowerCase(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                builder.setCharAt(i, (char) (c + 32));
            }
        }
        return builder.toString();
    }
}
